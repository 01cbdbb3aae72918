package com.MiraLio.bms;

import android.util.Log;

// A Runnable that logs when the time remaining could not be loaded.
class TimeRemainingLogRunnable implements Runnable {
    final TimeRemainingLoader owner;
    TimeRemainingLogRunnable(TimeRemainingLoader instance) {
        owner = instance;
    }

    // This is where the logging occurs.
    @Override
    public void run() {
        if(StopData.timeRemainingLoadFailed){
            Log.i("BMS INFO", "failToReturnTimeRemaining = TRUE");
        }
    }
}
