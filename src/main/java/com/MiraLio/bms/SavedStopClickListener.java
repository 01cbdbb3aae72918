package com.MiraLio.bms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

// Acción que tiene que realizarse al hacerle click a una parada guardada
// Redirige a la versión extendida de la parada
class SavedStopClickListener implements AdapterView.OnItemClickListener
{
    final mystops activity;
    /**
     * names and codes are parallel lists, so the same position gives a stop's name and its code.
     */
    final ArrayList<String> names;
    final ArrayList<String> codes;
    SavedStopClickListener(mystops activity, ArrayList<String> names, ArrayList<String> codes)
    {
        this.activity = activity;
        this.names = names;
        this.codes = codes;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
    {
        // De esta forma se obtiene tanto la id como el código de la parada, es realmente relevante tenerlos a ambos
        final Intent stopIntent = new Intent(activity, stopFull.class);
        // The intent carries no extras, so the selected stop reaches stopFull only through these
        // static fields, set before startActivity.
        StopData.selectedStopName = names.get(position); // Important in order to know which one is the stop name when it's full shown
        StopData.selectedStopCode = codes.get(position); // Important in order to know which one is the stop code when it's full shown
        activity.analytics = FirebaseAnalytics.getInstance(activity.getApplicationContext());
        Bundle bundle = new Bundle();
        // item_id is a fixed prefix plus the stop name, so each stop is reported as its own item.
        bundle.putString("item_id", "Android - Parada guardada pulsada: " + StopData.selectedStopName);
        bundle.putString("content_type", "text");
        activity.analytics.logEvent("select_content", bundle);
        activity.startActivity(stopIntent);
    }
}
