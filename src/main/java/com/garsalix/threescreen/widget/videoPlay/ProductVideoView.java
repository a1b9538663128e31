package com.garsalix.threescreen.widget.videoPlay;

import android.content.Context;
import android.util.AttributeSet;

import com.garsalix.threescreen.widget.LiveVideoView;

/**
 * The video view of a product's introduction video.
 */
public class ProductVideoView extends LiveVideoView {

    /**
     * Makes the media player for the introduction video.
     */
    public abstract static class PlayerAgent extends LiveVideoView.PlayerAgent {
    }

    public ProductVideoView(Context context) {
        super(context);
    }

    public ProductVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param clearTargetState true to forget a pending start as well
     */
    public void releasePlayer(boolean clearTargetState) {
        release(clearTargetState);
    }
}
