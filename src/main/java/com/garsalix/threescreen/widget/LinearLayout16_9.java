/*
 * Forces an exact height of width × 9 / 16 before LinearLayout measures its children, whatever
 * height the parent offers.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose height is always 9/16 of its width, the shape of the teacher's video.
 */
public class LinearLayout16_9 extends LinearLayout {

    public LinearLayout16_9(Context context) {
        super(context);
    }

    public LinearLayout16_9(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayout16_9(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Integer arithmetic truncates: a width of 1080 gives 607, not 607.5.
        int height = width * 9 / 16;
        // EXACTLY makes children that match the parent fill exactly this height.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
