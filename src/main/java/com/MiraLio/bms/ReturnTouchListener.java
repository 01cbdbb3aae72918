package com.MiraLio.bms;

import android.view.MotionEvent;
import android.view.View;

// Pasa los toques a la lista de vuelta de stopFull
class ReturnTouchListener implements View.OnTouchListener
{
    final stopFull activity;

    ReturnTouchListener(stopFull activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // Allow ScrollView to intercept touch events, and hand the event to the list itself
        view.getParent().requestDisallowInterceptTouchEvent(false);
        view.onTouchEvent(event);
        return true;
    }
}
