package com.garsalix.threescreen.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsalix.threescreen.callback.RecordNoNetListener;

/**
 * The layer over a recorded lesson: preparing, loading, or no network with retry and exit.
 */
public class RecordVideoStatusView extends RelativeLayout {

    public enum StatusType {
        HIDDEN,
        PREPAREING,
        LOADING,
        RECORD_NO_NET
    }

    private final ProgressBar progressBar;
    private final TextView messageText;
    private final LinearLayout noNetButtons;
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
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageText = new TextView(context);
        messageText.setTextColor(Color.WHITE);
        messageText.setGravity(Gravity.CENTER);
        noNetButtons = new LinearLayout(context);
        noNetButtons.setGravity(Gravity.CENTER);
        TextView exit = button(context, "退出");
        TextView retry = button(context, "重试");
        exit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordNoNetListener != null) {
                    recordNoNetListener.onExit();
                }
            }
        });
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordNoNetListener != null) {
                    recordNoNetListener.onRetry();
                }
            }
        });
        noNetButtons.addView(exit);
        noNetButtons.addView(retry);
        box.addView(progressBar);
        box.addView(messageText);
        box.addView(noNetButtons);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(box, lp);
        setStatus(StatusType.HIDDEN);
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(40, 20, 40, 20);
        return view;
    }

    public void setRecordNoNetListener(RecordNoNetListener listener) {
        this.recordNoNetListener = listener;
    }

    public void setStatus(StatusType status) {
        this.status = status;
        progressBar.setVisibility(status == StatusType.PREPAREING || status == StatusType.LOADING ? VISIBLE : GONE);
        noNetButtons.setVisibility(status == StatusType.RECORD_NO_NET ? VISIBLE : GONE);
        switch (status) {
            case PREPAREING:
                messageText.setText("视频准备中...");
                break;
            case LOADING:
                messageText.setText("视频加载中...");
                break;
            case RECORD_NO_NET:
                messageText.setText("网络异常，请检查您的网络");
                break;
            default:
                messageText.setText("");
                break;
        }
    }
}
