/*
 * Hosts a live video player with three overlay layers: a status layer for cover, loading, stop and
 * no-network states, a top layer with a mute button, and a bottom layer that shows the remaining
 * time. Callers drive it through showVideo, which releases any earlier player, installs a player
 * agent and event handler, and stores the url, forward link and cover. On Wi-Fi it also asks the
 * status layer to retry at once. That retry reaches NetRetryHandler.refresh, which resumes a
 * paused player or replays the stored url once the player is released. PlayerEventHandler turns
 * player callbacks into status changes and stops playback on no network or completion.
 */
package com.garsalix.videodisplay.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.player.factory.PlayerFactory;
import com.lorrorex.player.widget.PlayerController;
import com.garsalix.R;
import com.garsalix.bean.scheme.EntryItem;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.SchemeFactory;
import com.garsalix.common.util.ViewUtils;
import com.garsalix.threescreen.widget.LiveVideoView;
import com.garsalix.threescreen.widget.videoPlay.FormatUtils;
import com.garsalix.videodisplay.a.NameProvider;
import com.garsalix.videodisplay.a.PlaybackListener;
import com.garsalix.videodisplay.a.PlayerControlListener;
import com.garsalix.videodisplay.widget.VideoDisplayBottomView;
import com.garsalix.videodisplay.widget.VideoDisplayStatusView;
import com.garsalix.videodisplay.widget.VideoDisplayTopView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * description: 视频助手
 * state:通过初始化数据，暴露出来了 开始暂停 停止 播放视频 释放资源的几个公共方法 内部处理静音及播放结束的统计时长
 */

public class LiveVideoDisplayView extends RelativeLayout {

    private static final String TAG = LiveVideoDisplayView.class.getSimpleName();

    /**
     * Filled by ButterKnife when initView binds this view. The four container fields stay null
     * until then, so the init methods that add child views must run after that bind.
     */
    @BindView(R.id.video_status_container)
    RelativeLayout videoStatusContainer;
    @BindView(R.id.video_view)
    LiveVideoView videoView;
    @BindView(R.id.video_top_container)
    RelativeLayout videoTopContainer;
    @BindView(R.id.video_bottom_container)
    RelativeLayout videoBottomContainer;
    private Context context;

    private VideoDisplayTopView topView;
    private VideoDisplayBottomView bottomView;
    private VideoDisplayStatusView statusView;

    /**
     * Holds the value last read from videoView.getDuration() by BottomTimeProvider.getTitle on
     * each timer tick. updateDurationLater formats this cached value rather than asking the player
     * again.
     */
    private int duration;
    private View controlView;
    /**
     * Flipped by toggleControls and cleared by PlayerEventHandler.hideControls. It is reported to
     * the player through isControlsVisible.
     */
    boolean controlsVisible = false;
    /**
     * Kept so NetRetryHandler can play the same stream again after the player has been released.
     */
    private String videoUrl;

    public LiveVideoDisplayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public LiveVideoDisplayView(Context context) {
        this(context, null);
    }

    public LiveVideoDisplayView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initView() {
        // Inflating with attachToRoot true returns this view itself, so the cast holds and binding
        // controlView fills this view's own @BindView fields.
        controlView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.video_display_control, this, true);
        ButterKnife.bind(controlView);
        initStatusView();
        initTopView();
        initBottomView();
    }

    private PlayerControlListener playerListener;

    /**
     * Installs a fresh player agent on every call but creates PlayerEventHandler only once and
     * reuses it for later videos.
     */
    private void setupPlayer() {
        setupPlayerAgent();
        if (playerListener == null) {
            playerListener = new PlayerEventHandler();
        }
        videoView.setPlayerListener(playerListener, false);
    }

    private void setupPlayerAgent() {
        videoView.setPlayerAgent(new LiveVideoView.PlayerAgent() {
            @Override
            protected IMediaPlayer createPlayer() {
                return PlayerFactory.create(true);
            }
        });
    }

    private NetRetryHandler netRetryHandler;

    public void onPlayStart() {
    }

    public void onPlayStop() {

    }


    private String forwardUrl;
    private String coverUrl;

    private void initStatusView() {
        statusView = new VideoDisplayStatusView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoStatusContainer.addView(statusView, layoutParams);
        // The status view calls this handler's refresh whenever a retry should start playback.
        netRetryHandler = new NetRetryHandler();
        statusView.setNetStatusController(netRetryHandler);
        // Starts in the stop state, which shows the play button and the cover image.
        statusView.setState(VideoDisplayStatusView.VideoStatusType.VIDEO_STOP);

    }

    /**
     * Retry entry for the status view. resumePlayback restarts the player only if it can resume.
     * When the player reports it is released, as after stopPlayback, the saved videoUrl is played
     * from the start. Both steps may run in one call, because the second check looks only at
     * isReleased.
     */
    public class NetRetryHandler implements PlaybackListener {

        @Override
        public void refresh() {
            resumePlayback();
            if (videoView != null && videoView.isReleased()) {
                playVideo(videoUrl);
            }
        }
    }

    private void initTopView() {
        // The context must be an Activity, or this cast throws ClassCastException. When this view
        // is visible at this point, the top view starts silenced, which passes 0 to its volume
        // controller.
        topView = new VideoDisplayTopView((Activity) context);
        topView.updateSilence(getVisibility() == View.VISIBLE);
        LayoutParams topLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        videoTopContainer.addView(topView, topLayoutParams);
    }

    private void initBottomView() {
        bottomView = new VideoDisplayBottomView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        videoBottomContainer.addView(bottomView, layoutParams);
        // Kept in a field so the bottom timer can ask it for the remaining time on every tick.
        remainingTimeProvider = new BottomTimeProvider();
        bottomView.setController(remainingTimeProvider);
    }

    private BottomTimeProvider remainingTimeProvider;

    /**
     * Builds the remaining-time text for the bottom timer and caches the duration. Example:
     * position 45000 and duration 60000 give 15000 to format. A position past the end, say 61000,
     * gives -1000, which is clamped to 0.
     */
    public class BottomTimeProvider implements NameProvider {
        @Override
        public String getTitle() {
            int time = videoView.getCurrentPosition();
            duration = videoView.getDuration();
            int remainingTime = duration - time;
            if (remainingTime <= 0) {
                remainingTime = 0;
            }
            return FormatUtils.formatDuration(remainingTime);
        }
    }

    /**
     * The duration is formatted now, not when the runnable runs, and the text appears 1300 ms
     * later. After completion the timer has already been stopped, so this total-length text stays
     * on screen.
     */
    private void updateDurationLater() {
        if (null != bottomView) {
            final String duration = FormatUtils.formatDuration(this.duration);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomView.setData(duration);
                }
            }, 1300);
        }
    }

    /**
     * Receives player callbacks. Besides isControlsVisible, only the loading, normal, no-network,
     * completion, click and hide-controls callbacks change anything; the rest are empty.
     */
    public class PlayerEventHandler implements PlayerControlListener {

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onAttachView(ViewGroup container) {
        }


        @Override
        public void onPrepare() {
        }

        @Override
        public boolean isControlsVisible() {
            return controlsVisible;
        }

        @Override
        public void showLoading() {
            if (statusView != null) {
                statusView.setState(VideoDisplayStatusView.VideoStatusType.LOADING);
            }
        }

        @Override
        public void showNormal() {
            if (statusView != null) {
                statusView.setState(VideoDisplayStatusView.VideoStatusType.NORMAL);
            }
        }

        @Override
        public void showNoNet() {
            if (statusView != null) {
                statusView.setState(VideoDisplayStatusView.VideoStatusType.NO_NET);
                // Releasing the player here means the next refresh from the status view replays
                // the url instead of resuming.
                LiveVideoDisplayView.this.stopPlayback();
            }
        }

        @Override
        public void onPause() {
        }


        @Override
        public void onPlayComplete() {
            if (statusView != null) {
                statusView.setState(VideoDisplayStatusView.VideoStatusType.VIDEO_COMPLET);
            }
            // Releases the player and stops the bottom timer before the duration text is posted,
            // so a late tick cannot overwrite that text.
            LiveVideoDisplayView.this.stopPlayback();
            updateDurationLater();

        }

        @Override
        public void onError() {
        }


        @Override
        public void onResume() {
        }

        @Override
        public void onFullScreenChanged(boolean fullscreen) {
        }

        @Override
        public void onVideoClick() {
            // Opens the forward link through SchemeFactory only while video is playing and the
            // link is non-empty. Taps during loading or stop states do nothing here.
            if (forwardUrl != null && !TextUtils.isEmpty(forwardUrl) && videoView.isPlaying()) {
                EntryItem item = new EntryItem();
                item.setForward(forwardUrl);
                SchemeFactory.startByForward(context, item);
            }
        }


        @Override
        public void onControllerAttached(PlayerController controller) {
        }

        @Override
        public void hideControls() {
            controlsVisible = false;
            LiveVideoDisplayView.this.hideControls();
        }

    }

    /**
     * Does nothing while this view is GONE. Otherwise it starts the player only when canResume is
     * true, then hides the status layer through the NORMAL state.
     */
    public void resumePlayback() {
        if (getVisibility() == GONE) {
            return;
        }
        if (videoView != null) {
            if (videoView.canResume()) {
                videoView.start();
                statusView.setState(VideoDisplayStatusView.VideoStatusType.NORMAL);
            }
        }

    }

    /**
     * Also skipped while GONE. The status layer switches to the stop state even when the player
     * was not playing.
     */
    public void pausePlayback() {
        if (getVisibility() == GONE) {
            return;
        }
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
        if (null != statusView) {
            statusView.setState(VideoDisplayStatusView.VideoStatusType.VIDEO_STOP);
        }
    }

    /**
     * Releases the player and cancels the bottom timer. A repeat call skips the release through
     * the isReleased check, and stopTimer does nothing when no timer exists.
     */
    public void stopPlayback() {
        releasePlayer();
        if (null != bottomView) {
            bottomView.stopTimer();
        }
    }

    /**
     * Releases only a player that is not yet released, then detaches the player and the render
     * view.
     */
    public void releasePlayer() {
        if (videoView == null) {
            return;
        }
        if (videoView != null && !videoView.isReleased()) {
            videoView.release(true);
            videoView.clearPlayer();
            videoView.setRenderView(null);
        }
    }

    /**
     * Flips the flag and shows or hides the top and bottom layers to match it.
     */
    public void toggleControls() {
        controlsVisible = !controlsVisible;
        if (controlsVisible) {
            showControls();
        } else {
            hideControls();
        }
    }

    private void showControls() {
        ViewUtils.visibleView(topView, bottomView);
    }

    private void hideControls() {
        ViewUtils.goneView(topView, bottomView);
    }

    /**
     * Resets the player, then sets the path and starts playback only for a non-null url. The
     * bottom timer starts either way, so the remaining-time text updates every second.
     */
    private void playVideo(String url) {
        if (videoView != null) {
            videoView.resetPlayer();
        }
        if (url != null && videoView != null) {
            videoView.setVideoPath(url);
            videoView.start();
        }
        bottomView.startTimer();
    }

    /**
     * With isShow true, stopPlayback runs before setupPlayer, so the new agent never sits on an
     * old player. The url, forward link and cover are stored before retry, because retry reaches
     * NetRetryHandler.refresh, which reads videoUrl. Off Wi-Fi the stop state stays until the user
     * taps play. With isShow false, the view is hidden first and the player is then released.
     */
    public void showVideo(boolean isShow, String url, String forward, String img) {
        if (isShow) {
            stopPlayback();
            setVisibility(VISIBLE);
            setupPlayer();
            videoUrl = url;
            forwardUrl = forward;
            coverUrl = img;
            if (statusView != null) {
                statusView.setCoverImg(coverUrl);
                statusView.setState(VideoDisplayStatusView.VideoStatusType.VIDEO_STOP);
                if (NetworkUtils.isWifiConnected(context)) {
                    statusView.retry();
                }
            }
        } else {
            setVisibility(GONE);
            stopPlayback();
        }
    }
}
