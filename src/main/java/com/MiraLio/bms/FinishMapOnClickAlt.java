package com.MiraLio.bms;

import android.content.DialogInterface;

// Cierra la actividad del mapa en el caso de que el usuario pulse un botón en el diálogo, que se mostrará si no tiene internet
// (igual que el anterior pero para cuando no está activa la opción de PRO)
class FinishMapOnClickAlt implements DialogInterface.OnClickListener
{
    final MapProCheckedListener owner;

    /**
     * Used from the free branch of the map switch. The owner is kept only to reach the activity it
     * finishes.
     */
    FinishMapOnClickAlt(MapProCheckedListener owner)
    {
        this.owner = owner;
    }

    // Cierra la actividad
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.activity.finish();
    }
}
