/*
 * Dialog button listener that finishes the notices activity it was built with, whichever button or
 * index is pressed.
 */
package com.MiraLio.bms;

import android.content.DialogInterface;

class NoticeCloseClickListener implements DialogInterface.OnClickListener
{
    final notices activity;

    NoticeCloseClickListener(notices activity)
    {
        this.activity = activity;
    }

    // Close the activity
    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        activity.finish();
    }
}
