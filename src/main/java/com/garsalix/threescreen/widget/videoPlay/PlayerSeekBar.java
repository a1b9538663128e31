/*
 * SeekBar whose touch input can be switched off with setCanTouch. Progress can still be set from
 * code either way.
 */
package com.garsalix.threescreen.widget.videoPlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class PlayerSeekBar extends SeekBar {
    private boolean touchEnabled = true;

    public PlayerSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerSeekBar(Context context) {
        super(context);
    }

    public void setCanTouch(boolean b) {
        touchEnabled = b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When touchEnabled is false, the event is reported as unhandled and super never sees it,
        // so the thumb cannot be dragged.
        return touchEnabled && super.onTouchEvent(event);
    }
}
