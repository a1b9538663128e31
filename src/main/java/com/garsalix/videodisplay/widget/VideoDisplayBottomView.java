/*
 * Bottom overlay that shows a time text and refreshes it once a second from a NameProvider while a
 * timer runs. LiveVideoDisplayView sets the provider, starts the timer when a video plays and
 * stops it on stop or completion. setData also writes a fixed text directly. Detaching from the
 * window cancels the timer and unbinds the views.
 */
package com.garsalix.videodisplay.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garsalix.R;
import com.garsalix.common.util.ViewUtils;
import com.garsalix.videodisplay.a.NameProvider;
import com.garsalix.videodisplay.view.LiveVideoDisplayView;

/**
 * description: 视频操作的底部View包含了时间显示和bottom动画显示
 */

public class VideoDisplayBottomView extends RelativeLayout {

    @BindView(R.id.video_paly_anim)
    ImageView videoPalyAnim;
    @BindView(R.id.tv_duration)
    TextView tvDuration;

    /**
     * 控制View的显示内容的抽象
     */
    private NameProvider controller;
    private Unbinder unbinder;
    private Context context;
    private View contentView;
    /**
     * Only one timer exists at a time, because startTimer cancels any earlier one first.
     */
    private CountDownTimer progressTimer;


    public VideoDisplayBottomView(Context context) {
        this(context, null);
    }

    public VideoDisplayBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public VideoDisplayBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.video_display_bottom, this, true);
        unbinder = ButterKnife.bind(contentView);
    }


    public void setData(String time) {
        ViewUtils.setText(tvDuration, time);
    }

    public void startTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        // Integer.MAX_VALUE ms is about 24.8 days, so in practice the timer ticks every 1000 ms
        // until stopTimer cancels it, rather than reaching onFinish.
        progressTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks are skipped while no provider is set, so setController must be called
                // before the text can update.
                if (controller != null) {
                    String time = controller.getTitle();
                    VideoDisplayBottomView.this.setData(time);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        progressTimer.start();
    }

    /**
     * 取消计时器
     */
    public void stopTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Accepts only the concrete BottomTimeProvider, so only LiveVideoDisplayView's provider can be
     * set here.
     */
    public void setController(LiveVideoDisplayView.BottomTimeProvider controller) {
        this.controller = controller;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * The null check on unbinder keeps a second release, such as one on a later detach, from
     * unbinding twice, which the binding rejects with an exception.
     */
    public void release() {
        stopTimer();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
