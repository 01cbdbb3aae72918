package com.MiraLio.bms;

import android.content.DialogInterface;

// Acción que tiene que realizarse al pulsar en el botón 'aceptar de confirmar el guardado de parada
class ConfirmStopClickListener implements DialogInterface.OnClickListener
{
    final map activity;
    final String stopName;
    final int position;

    /**
     * stopName and position are captured when the dialog is built and passed unchanged to
     * requestPermission on accept.
     */
    ConfirmStopClickListener(map activity, String stopName, int position)
    {
        this.activity = activity;
        this.stopName = stopName;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Llamamos a la función que pedirá permiso para guardar todo
        activity.requestPermission(stopName, position);
    }
}
