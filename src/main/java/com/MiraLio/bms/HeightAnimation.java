/*
 * Animates a view's height linearly from a start value to a target value by rewriting the view's
 * layout height on every frame and requesting a new layout pass.
 */
package com.MiraLio.bms;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class HeightAnimation extends Animation {
    final int targetHeight;
    View targetView;
    int startHeight;

    public HeightAnimation(View targetView, int targetHeight, int viewHeight) {
        this.targetView = targetView;
        this.targetHeight = targetHeight;
        this.startHeight = viewHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The height is interpolated linearly and truncated to int. For example, going from 100 to
        // 300 at time 0.25 gives 150.
        int newHeight = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
        targetView.getLayoutParams().height = newHeight;
        targetView.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
