package com.garsalix.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 快捷入口的横向滚动条: reports how far it has been scrolled, so a progress bar can follow.
 */
public class FastHorizontalScrollView extends HorizontalScrollView {

    public interface OnFastScrollChager {
        /**
         * @param showWidth the horizontal scroll offset, in px
         */
        void chage(int showWidth);
    }

    private OnFastScrollChager listener;

    public FastHorizontalScrollView(Context context) {
        super(context);
    }

    public FastHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFastScrollChanger(OnFastScrollChager listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.chage(l);
        }
    }
}
