/*
 * Makes the base fling scroller work on the vertical axis: positions come from the Scroller's Y
 * values and the touch's Y, and every motion starts at Y 0 with X held at 0.
 */
package com.garsalix.my.view.feedback;

import android.content.Context;
import android.view.MotionEvent;

public class VerticalFlingScroller extends FlingScroller {
    public VerticalFlingScroller(Context context, FlingScroller.FlingListener flingListener) {
        super(context, flingListener);
    }

    @Override
    protected int getCurrentPosition() {
        return this.scroller.getCurrY();
    }

    @Override
    protected int getFinalPosition() {
        return this.scroller.getFinalY();
    }

    @Override
    protected float getTouchPosition(MotionEvent motionEvent) {
        return motionEvent.getY();
    }

    @Override
    protected void startScroll(int distance, int duration) {
        // The motion runs from Y 0 to Y distance, so the base handler reports deltas summing to
        // -distance.
        this.scroller.startScroll(0, 0, 0, distance, duration);
    }

    @Override
    protected void fling(int startPosition, int velocityX, int velocityY) {
        // The velocity is negated, so a downward flick moves Y negative. The base class's
        // previous-minus-current delta then turns that into positive deltas, the same sign a
        // downward drag reports. The Y bounds are kept as wide as an int allows.
        this.scroller.fling(0, startPosition, 0, -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
