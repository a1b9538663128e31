/*
 * App bar behavior that, after a nested fling starts, skips the base class's stop-nested-scroll
 * handling until fling-driven scrolling reaches the bar. onNestedFling raises the flag, and the
 * first non-touch pre-scroll lowers it.
 */
package com.garsalix.classschedule.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class WhlBehavior extends AppBarLayout.Behavior {

    /**
     * Set when a nested fling begins and cleared by the first non-touch pre-scroll.
     */
    private boolean isFlinging = false;

    public WhlBehavior() {
        super();
    }

    public WhlBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        // While the flag is set, the base stop handling, such as snapping, is not run for that
        // stop.
        if (!isFlinging) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type);
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        // TYPE_NON_TOUCH marks scrolling driven by a fling rather than a finger, so the fling has
        // reached the app bar.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            isFlinging = false;
        }
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        isFlinging = true;
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}
