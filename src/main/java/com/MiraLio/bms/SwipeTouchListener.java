/*
 * Turns fling gestures on a view into left, right, up or down callbacks. A GestureDetector fed by
 * onTouch calls the inner SwipeListener, which picks the dominant axis and then checks distance
 * and speed thresholds before calling a callback.
 */
package com.MiraLio.bms;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// Methods to detect swipe on a view
class SwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector detector;

    public SwipeTouchListener (Context ctx) {
        detector = new GestureDetector(ctx, new SwipeListener());
    }

    /**
     * Empty by default, so a horizontal swipe has no effect unless this is overridden.
     */
    public void onSwipeRight() {}

    public void onSwipeLeft() {}

    public void onSwipeUp() {
        throw null;
    }

    public void onSwipeDown() {
        throw null;
    }

    /**
     * The detector's result becomes the view's result, so a true from onDown keeps the rest of the
     * touch stream coming here.
     */
    public boolean onTouch(View v, MotionEvent event) {return detector.onTouchEvent(event); }

    private final class SwipeListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Distance is in pixels and velocity in pixels per second, both as GestureDetector reports
         * them.
         */
        private static final int SWIPE_DISTANCE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown (MotionEvent down) {
            // Returning true claims the ACTION_DOWN, without which the view would not receive the
            // later events that produce a fling.
            return true;
        }

        @Override
        public boolean onFling (MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
            boolean result = false; // true to conserve the event

            try {
                float diffY = up.getY() - down.getY();
                float diffX = up.getX() - down.getX();

                // Determine if the swipe direction is horizontal or vertical
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    // Example: down at (10,50), up at (160,70) gives diffX 150 and diffY 20, so
                    // the swipe is horizontal; with velocityX 800 both limits pass and diffX > 0
                    // calls onSwipeRight.
                    if (Math.abs(diffX) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else { // Vertical swipe
                    // Ties such as |diffX| == |diffY| land here and are judged as vertical.
                    if (Math.abs(diffY) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) {
                            onSwipeDown();
                        } else {
                            onSwipeUp();
                        }
                    }
                }

                // Any fling that is classified counts as handled, even one below the thresholds;
                // only an exception leaves the result false.
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }
}
