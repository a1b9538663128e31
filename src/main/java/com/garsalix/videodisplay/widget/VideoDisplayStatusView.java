/*
 * Overlay that shows one playback state at a time: a spinner for loading, a play button over the
 * cover for stop, completion or init, and a network panel for no network. For the normal state the
 * overlay hides itself. Taps on the play button or the refresh text lead to retry, which checks
 * connectivity, shows a toast on a non-Wi-Fi network, and then calls the PlaybackListener's
 * refresh to start playback. The listener must be set through setNetStatusController before retry
 * can do anything.
 */
package com.garsalix.videodisplay.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtils;
import com.garsalix.videodisplay.a.PlaybackListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description: 视频状态的UI显示
 */

public class VideoDisplayStatusView extends RelativeLayout {

    private String coverUrl;

    /**
     * Holds the state strings that setState switches on. Three of the six share the same stop
     * display.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface VideoStatusType {
        String VIDEO_INIT = "VIDEO_INIT";
        String VIDEO_COMPLET = "video_complet";
        String VIDEO_STOP = "video_stop";
        String NORMAL = "normal";
        String LOADING = "loading";
        String NO_NET = "no_net";
    }

    @BindView(R.id.rl_pb)
    RelativeLayout rl_pb;
    @BindView(R.id.img_cover)
    ImageView img_cover;
    @BindView(R.id.iv_stop)
    ImageView ivStop;
    @BindView(R.id.rl_net_status_container)
    RelativeLayout rlNetStatusContainer;

    private Context context;
    private Unbinder unbinder;
    private View contentView;


    /**
     * 刷新网络状态
     */
    @OnClick({R.id.iv_stop, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_stop:
            case R.id.tv_refresh:
                // Shows the spinner at once. When offline, retry runs after 3000 ms, and shows the
                // network panel again if the device is still offline.
                setState(VideoStatusType.LOADING);

                if (!NetworkUtils.isConnected(context)) {
                    postDelayed(delayedRetry, 3 * 1000);
                } else {
                    retry();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The offline retry; removed at detach, so it never runs on unbound views.
     */
    private final Runnable delayedRetry = new Runnable() {
        @Override
        public void run() {
            retry();
        }
    };

    /**
     * Without this listener, retry neither starts playback nor shows the no-network panel.
     */
    private PlaybackListener netStatusController;

    public void setNetStatusController(PlaybackListener netStatusController) {
        this.netStatusController = netStatusController;

    }

    public VideoDisplayStatusView(Context context) {
        this(context, null);
    }

    public VideoDisplayStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public VideoDisplayStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.video_status, this, true);
        unbinder = ButterKnife.bind(contentView);
    }


    /**
     * 设置网络背景图
     */
    public void setCoverImg(String img) {
        coverUrl = img;
        loadCover();
    }


    /**
     * showView runs first, so every state, even an unknown one, makes this view visible; NORMAL
     * then hides it again. Each known state clears all children with hideAll before showing its
     * own view.
     */
    public void setState(String state) {
        showView();
        switch (state) {
            case VideoStatusType.NORMAL:
                hideAll();
                hideView();
                break;
            case VideoStatusType.LOADING:
                hideAll();
                rl_pb.setVisibility(VISIBLE);
                break;
            case VideoStatusType.VIDEO_STOP:
            case VideoStatusType.VIDEO_COMPLET:
            case VideoStatusType.VIDEO_INIT:
                showStopState();
                break;
            case VideoStatusType.NO_NET:
                hideAll();
                rlNetStatusContainer.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    private void showStopState() {
        hideAll();
        ivStop.setVisibility(VISIBLE);
        img_cover.setVisibility(VISIBLE);
        loadCover();
    }

    /**
     * A null or empty coverUrl leaves img_cover untouched, so any earlier cover stays in place.
     */
    private void loadCover() {
        if (null != coverUrl && !TextUtils.isEmpty(coverUrl)) {
            b_2.a(context.getApplicationContext()).a(coverUrl).a(img_cover);
        }
    }

    private void hideAll() {
        rl_pb.setVisibility(GONE);
        ivStop.setVisibility(GONE);
        rlNetStatusContainer.setVisibility(GONE);
        img_cover.setVisibility(GONE);
    }

    /**
     * Offline, it shows NO_NET only when a listener is set, and returns without starting playback.
     * Online, both Wi-Fi and other networks reach startPlayback; only the non-Wi-Fi path first
     * shows a long toast at the top.
     */
    public void retry() {
        if (!NetworkUtils.isConnected(getContext())) {
            if (netStatusController != null) {
                setState(VideoStatusType.NO_NET);
            }
            return;
        }
        if (NetworkUtils.isWifiConnected(getContext())) {
            startPlayback();
        } else {
            ToastManager.getInstance().showLongToast(context, "当前非Wi-Fi播放，将消耗流量", Gravity.TOP);
            startPlayback();
        }
    }

    private void startPlayback() {
        if (netStatusController != null) {
            netStatusController.refresh();
        }
    }

    public void showView() {
        ViewUtils.visibleView(this);
    }

    public void hideView() {
        ViewUtils.goneView(this);
    }

    /**
     * Detaching drops a pending retry and unbinds the views, so setState must not be called
     * afterwards.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(delayedRetry);
        release();
    }

    /**
     * The null check on unbinder keeps a second release from unbinding again, which the binding
     * rejects with an exception.
     */
    public void release() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
