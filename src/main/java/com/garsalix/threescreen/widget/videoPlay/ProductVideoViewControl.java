/*
 * Playback controls layered over a ProductVideoView. After inflation it finds its child views,
 * wires the player, the close and play buttons and the seek bar, and registers with EventBus.
 * playVideo resets the view and starts the given path from position 0. It also starts a one-second
 * timer whose ticks post to a handler, which reads position and duration and refreshes the time
 * labels and seek bar. close hides both views, pauses and releases the player, and stops the
 * timer; it runs on completion, on the close button and from the onHost methods. The owner must
 * call unregisterEventBus to undo the registration made in onFinishInflate.
 */
package com.garsalix.threescreen.widget.videoPlay;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrorex.player.factory.PlayerFactory;
import com.garsalix.R;
import com.garsalix.common.util.MyLogger;
import com.garsalix.common.util.ViewUtils;
import com.garsalix.eventbus.player.ShowBarEvent;
import com.garsalix.eventbus.player.ShowPlayBarEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * <pre>
 *     desc   : 界面控制类
 * </pre>
 */
public class ProductVideoViewControl extends RelativeLayout implements View.OnClickListener {

    private View shaderView;
    private PlayerSeekBar seekBar;
    private ProductVideoView videoView;

    public ProductVideoViewControl(Context context) {
        super(context);
    }

    public ProductVideoViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductVideoViewControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProductVideoViewControl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up here rather than in the constructors, because the children only
        // exist once inflation has finished.
        initViews();
    }

    private void initVideoView() {
        videoView = (ProductVideoView) findViewById(R.id.productVideoView);
        // playerAgent and the listeners are field initializers, so they are already set when this
        // runs.
        videoView.setPlayerAgent(playerAgent);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);
    }

    private void initViews() {
        initVideoView();

        closeButton = findViewById(R.id.video_view_close);
        closeButton.setOnClickListener(this);

        playButton = (ImageButton) findViewById(R.id.video_player_controll_play_btn);
        playButton.setOnClickListener(this);

        View container = findViewById(R.id.video_player_controll_play_container);
        container.setOnClickListener(this);

        tabBar = findViewById(R.id.video_player_tabbar);

        seekBar = (PlayerSeekBar) findViewById(R.id.video_player_controll_seekbar);
        playDurationText = (TextView) findViewById(R.id.video_player_controll_play_duration);
        progressText = (TextView) findViewById(R.id.video_player_controll_playing_progress);
        totalDurationText = (TextView) findViewById(R.id.tv_total_duration);

        seekBar.setOnSeekBarChangeListener(seekListener);

        // This must follow the playButton lookup, because initHandler sets the button's icon.
        initHandler();

        EventBus.getDefault().register(this);

        shaderView = findViewById(R.id.shader_view);
        ViewUtils.resetSize16and9(shaderView);
        shaderView.setBackgroundColor(getResources().getColor(R.color.color_33000000));
    }

    public void show() {
        setVisibility(VISIBLE);
        videoView.setVisibility(VISIBLE);
    }

    public void playVideo(String videoPath) {
        // An empty or null path is ignored and nothing changes.
        if (!TextUtils.isEmpty(videoPath)) {
            videoView.resetVideo();
            videoView.setVideoPath(videoPath);
            videoView.start();

            playing = true;
            playButton.setImageResource(playing ? R.drawable.control_play : R.drawable.control_pause);

            currentPosition = 0;
            videoView.seekTo(currentPosition);

            // Starts the progress ticks. Any earlier timer is cancelled first, so only one timer
            // drives updates.
            startHideTimer();
        }
    }

    public void hide() {
        setVisibility(GONE);
        videoView.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_view_close:
                // 关闭
                close();
                break;
            case R.id.video_player_controll_play_btn:
            case R.id.video_player_controll_play_container:
                // 播放，暂停
                togglePlay();
                break;
        }
    }

    private View closeButton;
    private View tabBar;
    /**
     * Starts as true, so the first ShowBarEvent makes the close button, tab bar and shader
     * visible.
     */
    boolean barsHidden = true;

    public void toggleBars() {
        if (!barsHidden) {
            closeButton.setVisibility(GONE);
            tabBar.setVisibility(GONE);
            shaderView.setVisibility(GONE);
            barsHidden = true;
        } else {
            closeButton.setVisibility(VISIBLE);
            tabBar.setVisibility(VISIBLE);
            shaderView.setVisibility(VISIBLE);
            barsHidden = false;
        }
    }

    @Subscribe
    public void onEvent(ShowBarEvent event) {
        // Only events whose key is ProductVideoView are handled; other events posted on the
        // default bus are ignored.
        if (event != null && "ProductVideoView".equals(event.getEventKey())) {
            toggleBars();
        }
    }

    @Subscribe
    public void onEvent(ShowPlayBarEvent event) {
        // show == true puts the control in the playing state with the play icon. false switches it
        // to the pause icon.
        if (event != null && "ProductVideoView".equals(event.getEventKey())) {
            boolean b = event.show;
            if (b) {
                playing = true;
                playButton.setImageResource(playing ? R.drawable.control_play : R.drawable.control_pause);
            } else {
                playing = false;
                playButton.setImageResource(playing ? R.drawable.control_play : R.drawable.control_pause);
            }
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    private ProductVideoView.PlayerAgent playerAgent = new ProductVideoView.PlayerAgent() {
        @Override
        protected IMediaPlayer createPlayer() {
            return PlayerFactory.createPlayer(false);
        }
    };

    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer player, int arg1, int arg2) {
            // Returning false reports the error as not handled by this listener.
            return false;
        }
    };

    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer arg0) {
            // Reaching the end of the video closes the whole control, just as the close button
            // does.
            close();
        }
    };

    private void togglePlay() {
        // The flag flips first, then the player follows. pausePlayback and resumePlayback each
        // check isPlaying, so calling one when the player is already in that state does nothing.
        if (playing) {
            playing = false;
            pausePlayback();
        } else {
            playing = true;
            resumePlayback();
        }
        playButton.setImageResource(playing ? R.drawable.control_play : R.drawable.control_pause);
    }

    /**
     * 关闭播放器界面
     */
    private void close() {
        hide();
        pauseAndReset();
        // cancelTimers also drops handler messages already queued, so no progress update runs
        // after close.
        cancelTimers();
    }

    private void pauseAndReset() {
        if (videoView != null) {
            // Any exception from isPlaying or pause is caught and printed only when
            // MyLogger.isDebug is set, so releasePlayer still runs.
            try {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            } catch (Exception e) {
                if (MyLogger.isDebug) {
                    e.printStackTrace();
                }
            }
            videoView.releasePlayer(true);
        }

        // playing is left true after release, so the button shows control_play, the same state
        // that playVideo sets.
        playing = true;
        playButton.setImageResource(playing ? R.drawable.control_play : R.drawable.control_pause);
    }

    /**
     * 解除事件绑定
     */
    private void unbindListeners() {
        if (videoView == null) {
            return;
        }
        // Clearing the completion listener stops the end of playback from calling close.
        videoView.setOnCompletionListener(null);
        videoView.setOnErrorListener(null);
    }

    private void pausePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    private void resumePlayback() {
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    private CountDownTimer hideTimer;
    private Handler progressHandler;

    private void startHideTimer() {
        if (null != hideTimer) {
            hideTimer.cancel();
            hideTimer = null;
        }
        // A length of Integer.MAX_VALUE ms with a 1000 ms interval makes it tick once a second
        // until cancelled; onFinish has nothing to do.
        hideTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (null != progressHandler) {
                    // Each tick only posts message 0. The handler does the reading and the UI
                    // update.
                    progressHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        hideTimer.start();
    }

    private void cancelTimers() {
        if (null != hideTimer) {
            hideTimer.cancel();
            hideTimer = null;
        }

        if (null != progressHandler) {
            // Removing message 0 drops any tick already queued.
            progressHandler.removeMessages(0);
        }
    }

    private void initHandler() {
        // 初始化暂停播放标签
        playButton.setImageResource(playing ? R.drawable.control_play : R.drawable.control_pause);

        // The no-argument Handler binds to the looper of the thread that creates it, here the
        // thread running onFinishInflate, so handleMessage can update views.
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // If the player throws, the previous position and duration are kept, and the
                    // UI is refreshed with them.
                    currentPosition = videoView.getCurrentPosition();
                    duration = videoView.getDuration();
                } catch (Exception e) {
                    if (MyLogger.isDebug) {
                        e.printStackTrace();
                    }
                }
                // maxPosition tracks the furthest position reached so far.
                maxPosition = maxPosition < currentPosition ? currentPosition : maxPosition;

                updateProgress();
            }
        };
    }

    /**
     * UI
     */
    private ImageButton playButton;
    private TextView playDurationText;
    private TextView progressText;
    private TextView totalDurationText;

    private int currentPosition;
    private int maxPosition;
    private int duration;
    private static final String ZERO_TIME = "00:00";
    private static final String TOTAL_TIME_FORMAT = "/ %s";
    private static final String ZERO_TOTAL_TIME = "00:00 / 00:00";

    /**
     * 是否正在拖动进度条
     */
    public boolean seeking = false;

    /**
     * 更新进度
     */
    public void updateProgress() {
        String playTime;
        String playProgress;
        String duration1;
        if (duration > 0) {
            // The cast to long comes before the multiplication, so max * position cannot overflow
            // int. For example, with max 1000, position 90,000 ms and duration 180,000 ms, pos is
            // 500.
            long pos = (long) seekBar.getMax() * currentPosition / duration;
            playTime = FormatUtils.formatDuration(currentPosition);
            // TOTAL_TIME_FORMAT adds a leading slash, so a 180,000 ms duration shows as / 03:00.
            duration1 = String.format(TOTAL_TIME_FORMAT, FormatUtils.formatDuration(duration));
            playDurationText.setText(playTime);
            playProgress = String.format(TOTAL_TIME_FORMAT, FormatUtils.formatDuration(currentPosition), FormatUtils.formatDuration(duration));

            progressText.setText(playTime);
            totalDurationText.setText(duration1);

            if (seekBar != null) {
                // While the user drags, the thumb is not moved, so playback ticks do not overwrite
                // the drag.
                if (!seeking) {
                    seekBar.setProgress((int) pos);
                }
            }
        } else {
            // With no known duration yet, every label shows 00:00 and the bar returns to 0.
            playDurationText.setText(ZERO_TIME);
            progressText.setText(ZERO_TIME);
            totalDurationText.setText(String.format(TOTAL_TIME_FORMAT, ZERO_TIME));

            if (seekBar != null) {
                seekBar.setProgress(0);
            }
        }

    }

    /**
     * Shows a chosen time in both position labels with the current total. It is used while
     * dragging, before the player has moved.
     */
    public void showTime(int time) {
        playDurationText.setText(FormatUtils.formatDuration(time));
        progressText.setText(FormatUtils.formatDuration(time));
        totalDurationText.setText(String.format(TOTAL_TIME_FORMAT,FormatUtils.formatDuration(duration)));
    }

    SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        // Holds the time for the latest progress value. It is applied only when the drag ends.
        int pendingPosition = 0;

        public void onStopTrackingTouch(SeekBar sb) {
            seeking = false;
            currentPosition = pendingPosition;
            // The seek happens only on release, not on every progress change.
            videoView.seekTo(currentPosition);

            showTime(currentPosition);
        }

        public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
            try {
                // Maps bar progress to time: progress 250 of max 1000 on a 200,000 ms video gives
                // 50,000 ms, shown as 00:50. This also runs for progress set from code, with the
                // same effect on the labels.
                pendingPosition = (int) ((long) videoView.getDuration() * progress / sb.getMax());
                showTime(pendingPosition);
            } catch (Exception e) {
                if (MyLogger.isDebug) {
                    e.printStackTrace();
                }
            }
        }

        public void onStartTrackingTouch(SeekBar sb) {
            seeking = true;
        }
    };

    public void onHostPause() {
        // Pausing, stopping or destroying the host all close the player the same way. None of them
        // unregisters from EventBus.
        close();
    }

    public void onHostStop() {
        close();
    }

    public void onHostDestroy() {
        close();
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    private boolean playing = false;

    private void placeholder() {
    }
}
