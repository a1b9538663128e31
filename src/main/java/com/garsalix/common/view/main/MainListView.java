/*
 * A ListView that lays out at the full height of all its rows, so it can sit inside a scrolling
 * parent.
 */
package com.garsalix.common.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView inside a scrolling parent: it measures to the height of all its rows.
 */
public class MainListView extends ListView {

    public MainListView(Context context) {
        super(context);
    }

    public MainListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets the list grow to fit every row. MAX_VALUE is shifted right
        // by two because a MeasureSpec keeps its mode in the top two bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
