package com.garsalix.common.view.index;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 字母索引条 for lists whose screen shows the touched letter in a bubble: the listener gets the
 * touch state with each letter (0 first touch, 2 moving) and when the finger is lifted (1), so
 * the screen can show the bubble and hide it shortly after.
 */
public class WaveSideBarAdjustLetter extends WaveSideBar {

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index, int stateType);

        void onSelectIndexUp(int stateType);
    }

    private OnSelectIndexItemListener letterListener;

    public WaveSideBarAdjustLetter(Context context) {
        super(context);
    }

    public WaveSideBarAdjustLetter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveSideBarAdjustLetter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.letterListener = listener;
    }

    @Override
    protected void onIndexSelected(String letter, int state) {
        super.onIndexSelected(letter, state);
        if (letterListener != null) {
            letterListener.onSelectIndexItem(letter, state);
        }
    }

    @Override
    protected void onIndexReleased(int state) {
        super.onIndexReleased(state);
        if (letterListener != null) {
            letterListener.onSelectIndexUp(state);
        }
    }
}
