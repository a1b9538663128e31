/*
 * A ViewPager that ignores swipes, so its pages can only be switched from code.
 */
package com.garsalix.threescreen.widget.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager{

    private boolean swipeEnabled = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        this(context, null);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // swipeEnabled is false and nothing here changes it, so the && short-circuits. The pager
        // never intercepts child touches, and ViewPager's drag handling never runs.
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }
}
