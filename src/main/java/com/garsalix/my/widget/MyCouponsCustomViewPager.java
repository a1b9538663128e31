package com.garsalix.my.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping is off by default; pages then change only from code.
 */
public class MyCouponsCustomViewPager extends ViewPager {

    private boolean scrollable = false;//默认不滚动
    public MyCouponsCustomViewPager(Context context) {
        super(context);
    }

    public MyCouponsCustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable){
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When not scrollable, super is skipped, so the pager's own drag handling is bypassed.
        // Otherwise the pager decides whether events are intercepted and consumed.
        return scrollable && super.onInterceptTouchEvent(event);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollable && super.onTouchEvent(event);
    }
}
