package com.MiraLio.bms;

import android.content.DialogInterface;

// Cierra la actividad del mapa en el caso de que el usuario pulse un botón en el diálogo, que se mostrará si no tiene internet
class FinishMapOnClick implements DialogInterface.OnClickListener
{
    final MapProCheckedListener owner;
    FinishMapOnClick(MapProCheckedListener owner)
    {
        this.owner = owner;
    }

    /**
     * Any button finishes the activity, whatever index arrives in which.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.activity.finish();
    }
}
