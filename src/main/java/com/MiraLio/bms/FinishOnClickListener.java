/*
 * Closes the given improveArea activity when the dialog reports a click, whichever button was
 * pressed.
 */
package com.MiraLio.bms;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    final improveArea activity;

    FinishOnClickListener(improveArea activityInstance){
        this.activity = activityInstance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
