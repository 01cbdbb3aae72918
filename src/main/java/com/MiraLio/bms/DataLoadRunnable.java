package com.MiraLio.bms;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

class DataLoadRunnable implements Runnable{

    final FeesLoader loader;

    DataLoadRunnable(FeesLoader invoker){
        loader = invoker;
    }

    /**
     * This does nothing unless the download failed. It then reloads from raw data and logs one
     * event per pass, repeating until StopData.validityText is non-null.
     */
    @Override
    public void run() {
        if (StopData.feesLoadFailed){
            while (StopData.validityText == null){
                loader.loadFeesFromRaw();
                //Get the FirebaseAnalytics instance.
                loader.analytics = FirebaseAnalytics.getInstance(loader.context);

                //Log the local data load as an event.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Carga de Datos Via local");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
                loader.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        }
    }

}
