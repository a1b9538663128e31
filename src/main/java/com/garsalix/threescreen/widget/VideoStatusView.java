/*
 * Maps a VideoStatus to what the layer shows, and hides the whole view for HIDDEN. setStatus picks
 * the message, shows the spinner only while loading, and shows the refresh button only when the
 * stream or the network is missing. Text size depends on the full-screen flag passed to setStatus
 * and on the orientation given to setScreenMode, so either call re-applies it. Tapping refresh
 * only calls the listener; the status stays as it is until the caller sets another.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.garsalix.threescreen.listener.RefreshVideoListener;

/**
 * The layer over the live video that tells why nothing plays: loading, class over, no class, no
 * stream or no network. The last two offer a refresh.
 */
public class VideoStatusView extends VideoStatusLayer {

    /**
     * HIDDEN hides the view; each other value has its own message in setStatus.
     */
    public enum VideoStatus {
        HIDDEN,
        PREPAREING,
        CLASS_OVER,
        NO_COURSE,
        NO_VIDEO_STREAME,
        NO_NET
    }

    private final TextView refreshText;
    private RefreshVideoListener refreshVideoListener;
    private VideoStatus status = VideoStatus.HIDDEN;
    /**
     * Starts as portrait, so until setScreenMode is called only the full-screen flag can make the
     * texts large.
     */
    private int screenMode = Configuration.ORIENTATION_PORTRAIT;
    private boolean fullScreen;

    public VideoStatusView(Context context) {
        this(context, null);
    }

    public VideoStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be created before setStatus runs below, because applyTextSize sizes this button and
        // would fail on a null field.
        refreshText = addButton("刷新", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshVideoListener != null) {
                    refreshVideoListener.onRefreshVideo();
                }
            }
        });
        setStatus(false, VideoStatus.HIDDEN);
    }

    public void setRefreshVideoListener(RefreshVideoListener listener) {
        this.refreshVideoListener = listener;
    }

    /** The orientation (Configuration.ORIENTATION_*) the texts are sized for. */
    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
        applyTextSize();
    }

    public void setStatus(boolean fullScreen, VideoStatus status) {
        this.fullScreen = fullScreen;
        this.status = status;
        applyTextSize();
        setVisibility(status == VideoStatus.HIDDEN ? GONE : VISIBLE);
        String message;
        switch (status) {
            case PREPAREING:
                message = "视频加载中...";
                break;
            case CLASS_OVER:
                message = "本节课已结束";
                break;
            case NO_COURSE:
                message = "老师还没有开始上课，请耐心等待";
                break;
            case NO_VIDEO_STREAME:
                message = "视频加载失败，请刷新重试";
                break;
            case NO_NET:
                message = "网络异常，请检查您的网络";
                break;
            default:
                message = "";
                break;
        }
        // CLASS_OVER and NO_COURSE show only a message, with neither the spinner nor the button.
        show(status == VideoStatus.PREPAREING, message, status == VideoStatus.NO_NET || status == VideoStatus.NO_VIDEO_STREAME);
    }

    private void applyTextSize() {
        // Example: portrait but full screen gives 16sp; portrait and not full screen gives 13sp;
        // landscape gives 16sp either way.
        boolean large = fullScreen || screenMode == Configuration.ORIENTATION_LANDSCAPE;
        float size = large ? 16f : 13f;
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        refreshText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
