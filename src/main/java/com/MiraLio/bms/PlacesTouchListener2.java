package com.MiraLio.bms;

import android.view.MotionEvent;
import android.view.View;

// Pasa los toques a la vista que los recibe
class PlacesTouchListener2 implements View.OnTouchListener
{
    final places activity;

    PlacesTouchListener2(places activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        int action = event.getAction();
        switch (action)
        {
            // Both handled actions pass false, so the parent scroll container keeps its right to
            // intercept the gesture.
            case MotionEvent.ACTION_DOWN:
                // Allow ScrollView to intercept touch events
                view.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                // Allow ScrollView to intercept touch events
                view.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The event is passed straight to the view, and returning true consumes it whether or not
        // the view handled it.
        view.onTouchEvent(event);
        // Handle GridView touches
        return true;
    }
}
