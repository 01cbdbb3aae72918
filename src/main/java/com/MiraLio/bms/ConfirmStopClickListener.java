package com.MiraLio.bms;

import android.content.DialogInterface;

// Acción que tiene que realizarse al pulsar en el botón 'aceptar' del diálogo que vuelve a pedir permiso para guardar el mapa
class ConfirmStopClickListener implements DialogInterface.OnClickListener
{
    final map activity;
    final String permission;
    final int requestId;

    /**
     * permission and requestId are captured when the dialog is built and passed unchanged to
     * requestPermission on accept.
     */
    ConfirmStopClickListener(map activity, String permission, int requestId)
    {
        this.activity = activity;
        this.permission = permission;
        this.requestId = requestId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Llamamos a la función que pedirá permiso para guardar todo
        activity.requestPermission(permission, requestId);
    }
}
