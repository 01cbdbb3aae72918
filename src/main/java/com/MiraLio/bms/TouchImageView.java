/*
 * Image view that scales itself with a two-finger pinch. Every touch goes to a
 * ScaleGestureDetector, whose listener updates one running zoom factor and applies it to the
 * view's scale and pivot.
 */
package com.MiraLio.bms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

// ImageView cuya imagen se amplía con dos dedos (el mapa de la línea)
public class TouchImageView extends ImageView {

    // The picture is never shown smaller than it fits, nor more than five times larger
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 5f;

    private final ScaleGestureDetector scaleDetector;
    /**
     * Kept between gestures, so a new pinch continues from the last scale instead of from 1.
     */
    private float zoom = MIN_ZOOM;

    public TouchImageView(Context context) {
        // Passes null attributes so that both constructors end up creating the detector.
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Always true, so single-finger touches are consumed as well and have no effect.
        return true;
    }

    private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor is relative to the previous scale event, so multiplying accumulates. At
            // zoom 4, a factor of 1.5 gives 6, which is clamped to 5.
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
            // Zoom around the point between the two fingers
            setPivotX(detector.getFocusX());
            setPivotY(detector.getFocusY());
            setScaleX(zoom);
            setScaleY(zoom);
            return true;
        }
    }
}
