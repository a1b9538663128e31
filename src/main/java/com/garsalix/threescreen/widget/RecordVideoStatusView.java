/*
 * Adds to VideoStatusLayer a black background, an exit button and a retry button that forward to a
 * RecordNoNetListener, and a status that chooses what the layer shows. setStatus maps each
 * StatusType to a message and to the two flags passed to show: the first is true for PREPAREING
 * and LOADING, the last only for RECORD_NO_NET. The view starts in HIDDEN.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.garsalix.threescreen.callback.RecordNoNetListener;

/**
 * The layer over a recorded lesson: preparing, loading, or no network with retry and exit.
 */
public class RecordVideoStatusView extends VideoStatusLayer {

    /**
     * HIDDEN gets an empty message and both flags false.
     */
    public enum StatusType {
        HIDDEN,
        PREPAREING,
        LOADING,
        RECORD_NO_NET
    }

    private RecordNoNetListener recordNoNetListener;
    private StatusType status = StatusType.HIDDEN;

    public RecordVideoStatusView(Context context) {
        this(context, null);
    }

    public RecordVideoStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordVideoStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        // Clicks before setRecordNoNetListener is called do nothing, since both buttons check for
        // a null listener.
        addButton("退出", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordNoNetListener != null) {
                    recordNoNetListener.onExit();
                }
            }
        });
        addButton("重试", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordNoNetListener != null) {
                    recordNoNetListener.onRetry();
                }
            }
        });
        // The initial state goes through setStatus so the layer looks exactly as a later
        // setStatus(HIDDEN) would leave it.
        setStatus(StatusType.HIDDEN);
    }

    public void setRecordNoNetListener(RecordNoNetListener listener) {
        this.recordNoNetListener = listener;
    }

    public void setStatus(StatusType status) {
        this.status = status;
        String message;
        switch (status) {
            case PREPAREING:
                message = "视频准备中...";
                break;
            case LOADING:
                message = "视频加载中...";
                break;
            case RECORD_NO_NET:
                message = "网络异常，请检查您的网络";
                break;
            // Only HIDDEN reaches this branch.
            default:
                message = "";
                break;
        }
        // e.g. LOADING calls show(true, its message, false), and RECORD_NO_NET calls show(false,
        // its message, true).
        show(status == StatusType.PREPAREING || status == StatusType.LOADING, message, status == StatusType.RECORD_NO_NET);
    }
}
