package com.MiraLio.bms;

import android.view.MotionEvent;
import android.view.View;

// Pasa los toques a la vista que los recibe
class PlacesTouchListener implements View.OnTouchListener
{
    final places activity;

    PlacesTouchListener(places activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        int action = event.getAction();
        // Only DOWN and UP are handled, both passing false, so the parent can still intercept.
        // Other actions change nothing here.
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                // Allow ScrollView to intercept touch events
                view.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                // Allow ScrollView to intercept touch events
                view.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The event is fed to the view directly and true is returned, so this listener consumes
        // every touch while the view still reacts.
        view.onTouchEvent(event);
        // Handle GridView touches
        return true;
    }
}
