/*
 * Drives a RecordedPlayView for recorded lessons and draws its controls: the time text, the seek
 * bar, the play button, speed selection, eye-care overlay, replay layout and a status overlay.
 * After inflation it finds its child views, sizes the player to the real screen size and wires the
 * listeners. setData then calls playVideo, which seeks to the saved progress and starts a
 * one-second timer whose ticks go through progressHandler to read position and duration and redraw
 * the progress. Player callbacks, the seek bar and EventBus events all read and write the shared
 * positionMs, durationMs, seeking and controlsVisible fields. The view registers on the default
 * EventBus while inflating and unregisters only in destroy, so destroy or releasePlayer must be
 * called when the screen goes away.
 */
package com.garsalix.threescreen.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrorex.player.factory.PlayerFactory;
import com.garsalix.R;
import com.garsalix.bean.studycenter.bean.TapedVideoParam;
import com.garsalix.common.util.DeviceUtils;
import com.garsalix.common.util.DisplayUtils;
import com.garsalix.common.util.MyLogger;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.eventbus.base.NetWorkChangeEvent;
import com.garsalix.eventbus.player.ShowBarEvent;
import com.garsalix.eventbus.player.ShowPlayBarEvent;
import com.garsalix.eventbus.player.ShowPlayBarScrollEvent;
import com.garsalix.preference.SharedPrefUtil;
import com.garsalix.preference.UserFlags;
import com.garsalix.threescreen.event.HeadsetPlugEvent;
import com.garsalix.threescreen.event.PhoneCallEvent;
import com.garsalix.threescreen.listener.RefreshVideoListener;
import com.garsalix.threescreen.widget.videoPlay.FormatUtils;
import com.garsalix.threescreen.widget.videoPlay.PlayerSeekBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 自定义的视频播放控制器
 */
public class FaceVideoControlView extends RelativeLayout implements View.OnClickListener {
    /**
     * Set from getContext() in onFinishInflate; refreshPlayback uses it for its toast.
     */
    private Context context;

    /** 手势识别区域 */
    private RelativeLayout gestureContainer;

    /** 手势触控区域提示图标 */
    private ImageView gestureIcon;

    /** 手势触控区域提示文字 */
    private TextView gestureTip;

    private ImageView backButton;

    /**
     * Set through setOnBackPressedListener; while it is null, tapping the back button does
     * nothing.
     */
    private OnBackPressedListener backListener;

    /**
     * Shown and hidden together with speedText and tabBar by onBackPressed and setControlsVisible.
     */
    private View controlHead;

    /** 眼睛图标 */
    private ImageView eyeCareButton;

    /** 眼睛保护屏 */
    private View eyeCareView;

    private TextView titleText;

    /**
     * Current position and total length, each formatted by FormatUtils.formatDuration.
     */
    private static final String TIME_FORMAT = "%s / %s";
    /**
     * Shown by updateProgress while durationMs is zero or negative.
     */
    private static final String EMPTY_TIME = "00:00 / 00:00";

    /** 当前播放位置，单位毫秒 */
    private int positionMs;

    /** 视频总时长，单位毫秒 */
    private int durationMs;

    /** 最大播放位置，单位毫秒 */
    private int maxPositionMs;

    /** 刷新播放器状态的Timer */
    private CountDownTimer progressTimer;

    /**
     * Shows the chosen speed, for example "1.5X"; tapping it opens speedView.
     */
    TextView speedText;

    /**
     * Hidden by initListeners; speedText opens it, and picking a speed hides it again.
     */
    SpeedView speedView;

    LinearLayout cutAndSpeedLayout;

    // 视频状态显示
    private FaceLiveVideoStatusView statusView;

    // 护眼提示
    RelativeLayout eyeCareTip;

    // 播放完成后的重播布局
    LinearLayout replayLayout;

    // 底部的时间,播放按钮
    LinearLayout tabBar;

    // 进度条
    PlayerSeekBar progressSeekBar;

    // 进度条下显示的进度
    TextView progressText;

    // 播放暂停
    ImageButton playButton;

    /**
     * Looked up and hidden in initViews; nothing else here touches it.
     */
    ImageView refreshImage;

    /**
     * setData keeps the previous value when it is passed null; getAuthData supplies the start
     * progress in seconds and the URL.
     */
    private TapedVideoParam videoParam;

    /** 是否正在拖动进度条 */
    public boolean seeking = false;

    // 当前播放进度，单位秒
    public int playedSeconds;

    /**
     * Found in initViews; every start, pause, seek and reload in this view goes through it.
     */
    private RecordedPlayView playView;

    // 为true时下次切换显示控制控件
    boolean controlsVisible = true;

    // 先前网络状态，为了防止重复弹警告
    String lastNetStatus = null;

    /**
     * Runs showCompletedProgress before zeroing durationMs, because that method prints durationMs
     * as both current and total time. With durationMs at 0, a later updateProgress shows
     * EMPTY_TIME and an empty bar until a tick reads a fresh duration.
     */
    IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            showReplay(true);
            showCompletedProgress();
            setPlayIcon(false);
            durationMs = 0;
        }
    };

    /**
     * Only errors whose extra is 0 pause the player and show the no-network overlay; any other
     * error is only logged.
     */
    IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            MyLogger.i("callback_my_error", "what:" + what + "  extra:" + extra);
            if (extra == 0) {
                if (playView != null) {
                    MyLogger.i("reload_seek_to", "call_back_pause");
                    playView.pause();
                }
                showStatus(PlaybackState.No_Net);
            }
            return false;
        }
    };

    /**
     * Rendering start and buffering end hide the status overlay; buffering start shows the waiting
     * overlay; other info codes are only logged.
     */
    IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            MyLogger.i("callback_my", "what:" + what + " extra:" + extra);
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    showStatus(PlaybackState.Playing);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    showStatus(PlaybackState.waiting_video);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    showStatus(PlaybackState.Playing);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Handles each timer tick. When the player is not in a playback state it returns without
     * redrawing. If reading the position or duration throws, the old values stay and are drawn
     * again. The redraw is skipped while the player itself reports a seek, so the bar does not
     * jump back to the old position before the seek lands.
     */
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (!playView.isInPlaybackState()) {
                    return;
                }
                positionMs = playView.getCurrentPosition();
                durationMs = playView.getDuration();
            } catch (Exception exception) {
                if (MyLogger.isDebug) {
                    exception.printStackTrace();
                }
            }
            maxPositionMs = Math.max(positionMs, maxPositionMs);
            if (!playView.isSeeking()) {
                updateProgress();
            }
        }
    };

    /**
     * While the user drags, only the time text follows the thumb; the player seeks once, when the
     * finger is lifted.
     */
    SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        // Keeps its value between drags and starts at 0. If a touch ends with no user change, or
        // while offline, onStopTrackingTouch seeks to this old value.
        int pendingPositionMs = 0;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if ((playView != null) && fromUser) {
                if (!checkNetwork()) {
                    return;
                }
                long newPosition = progress;
                try {
                    // Bar progress is scaled to milliseconds in long arithmetic: with a max of
                    // 1000, a duration of 600000 ms and progress 250, this gives 250 * 600000 /
                    // 1000 = 150000 ms.
                    newPosition = (int) (newPosition * playView.getDuration() / seekBar.getMax());
                    pendingPositionMs = (int) newPosition;
                    showSeekProgress(pendingPositionMs);
                } catch (Exception exception) {
                    if (MyLogger.isDebug) {
                        exception.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // While this is true, updateProgress and showCompletedProgress leave the bar alone so
            // the thumb stays under the finger.
            seeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seeking = false;
            // Commits the last dragged position, seeks there and keeps playedSeconds in whole
            // seconds, for example 150000 ms becomes 150.
            positionMs = pendingPositionMs;
            playView.seekTo(positionMs);
            playedSeconds = positionMs / 1000;
            showSeekProgress(positionMs);
        }
    };

    public FaceVideoControlView(Context context) {
        super(context);
    }

    public FaceVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceVideoControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Child views exist only after inflation, which is why the constructors do nothing. initViews
     * must run first because the other two init methods use the fields it sets.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.context = getContext();
        initViews();
        initPlayViewSize();
        initListeners();
    }

    /**
     * Sets up the speed picker, the one-time eye-care tip, the player factory and the playback,
     * seek and click listeners.
     */
    private void initListeners() {
        speedView.setVisibility(GONE);
        speedView.setSpeedChangedListener(new SpeedView.SpeedChangedListener() {
            @Override
            public void onSpeedChanged(float newSpeed, boolean isFromUser) {
                // 倍速弹框
                if (newSpeed >= 2 && isFromUser) {
                    ToastManager.getInstance().showLongToast(getContext(), "倍速过快，请注意您的手机性能哦^_^");
                }

                // onBackPressed toggles the bars. Opening speedView called
                // setControlsVisible(false), which set controlsVisible to true, so this call shows
                // the bars again.
                if (playView != null) {
                    speedText.setText(newSpeed + "X");
                    playView.getPlayer().setSpeed(newSpeed);
                    speedView.setVisibility(GONE);
                    onBackPressed();
                }
            }
        });

        // On the first run the tip shows for 5 seconds, then the flag is saved so it is never
        // shown again. Tapping the tip hides it but does not save the flag.
        if (SharedPrefUtil.getValue(getContext(), "eyeCare", false).equals(false)) {
            eyeCareTip.setVisibility(VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    eyeCareTip.setVisibility(GONE);
                    SharedPrefUtil.putValue(getContext(), "eyeCare", true);
                }
            }, 5000);
        } else {
            eyeCareTip.setVisibility(GONE);
        }

        // Each new player gets the soundtouch option only when it is an IjkMediaPlayer and either
        // the API level is 28 or higher or the device matches one of the listed models. The
        // framedrop and dns_cache_clear options are set in every case.
        playView.setPlayerAgent(new RecordedPlayView.PlayerAgent() {
            @Override
            protected IMediaPlayer createPlayer() {
                PlayerFactory.init(new PlayerFactory.PlayerConfig());
                IMediaPlayer mediaPlayer = PlayerFactory.createPlayer(false);
                if (mediaPlayer instanceof IjkMediaPlayer && (Build.VERSION.SDK_INT >= 28 || DeviceUtils.isPhone("Xiaomi", "MI 8") || DeviceUtils
                        .isPhone("Xiaomi", "MIX 2") || DeviceUtils.isPhone("Xiaomi", "MIX 3") || DeviceUtils.isPhone
                        ("vivo", "V1831A") || DeviceUtils.isPhone("vivo", "vivo X21i A") || DeviceUtils.isPhone
                        ("HUAWEI", "ARE-AL10") || DeviceUtils.isPhone("HUAWEI", "HUAWEI ARE-AL10") || DeviceUtils
                        .isPhone("OPPO", "OPPO R9s") || DeviceUtils.isPhone("vivo", "V1831T"))) {
                    ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1L);
                }
                ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 4L);
                ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 4L);
                return mediaPlayer;
            }
        });

        playView.setOnCompletionListener(completionListener);
        playView.setOnErrorListener(errorListener);
        playView.setOnInfoListener(infoListener);
        progressSeekBar.setOnSeekBarChangeListener(seekListener);
        playView.setGestureViews(gestureContainer, gestureIcon, gestureTip);
        speedText.setOnClickListener(this);
        playButton.setOnClickListener(this);
        eyeCareTip.setOnClickListener(this);
        findViewById(R.id.replay_layout).setOnClickListener(this);
    }

    /**
     * Shows the loading overlay and starts playback at the stored progress. The first call must
     * pass a non-null param, because a null one leaves videoParam unset and it is read at once.
     * The mobile-data tip follows.
     */
    public void setData(TapedVideoParam param) {
        showStatus(PlaybackState.Loading);
        if (param != null) {
            this.videoParam = param;
        }
        if (!TextUtils.isEmpty(videoParam.getTitle())) {
            titleText.setText(videoParam.getTitle());
        }
        playVideo(videoParam.getAuthData().videoProgress, videoParam.getAuthData().getVideoUrl());
        showNonWifiTip();
    }

    /**
     * Also restores the eye-care overlay and registers on EventBus. Because the view registers on
     * every inflation, destroy must unregister it before any second registration.
     */
    private void initViews() {
        backButton = findViewById(R.id.video_player_full_back_btn);
        titleText = findViewById(R.id.video_player_title_full);
        eyeCareButton = findViewById(R.id.btEyesCare);
        eyeCareView = findViewById(R.id.vEyesCare);
        controlHead = findViewById(R.id.view_face_live_control_view_head);
        statusView = findViewById(R.id.view_face_live_video_status_view);
        backButton.setOnClickListener(this);
        this.gestureContainer = (RelativeLayout) findViewById(R.id.video_player_gesture_container);
        this.gestureIcon = (ImageView) findViewById(R.id.video_player_gesture_type_icon);
        this.gestureTip = (TextView) findViewById(R.id.video_player_gesture_type_tip);
        this.speedText = (TextView) findViewById(R.id.video_speed_view);
        this.speedView = (SpeedView) findViewById(R.id.speed_recycler);
        this.cutAndSpeedLayout = (LinearLayout) findViewById(R.id.cut_and_speed_btn_layout);
        eyeCareTip = (RelativeLayout) findViewById(R.id.eyeCareTip);
        replayLayout = (LinearLayout) findViewById(R.id.imgReplay);
        tabBar = (LinearLayout) findViewById(R.id.video_player_tabbar);
        progressSeekBar = (PlayerSeekBar) findViewById(R.id.video_player_controll_seekbar);
        playView = (RecordedPlayView) findViewById(R.id.course_main_videoplayview);
        playView.setGestureViews(gestureContainer, gestureIcon, gestureTip);
        progressText = (TextView) findViewById(R.id.video_player_controll_playing_progress);
        playButton = (ImageButton) findViewById(R.id.video_player_controll_play_btn);
        refreshImage = (ImageView) this.findViewById(R.id.imgRefresh);
        refreshImage.setVisibility(GONE);
        // When the saved eye_care_switch setting is on, the overlay is forced on, and the eye
        // button below only shows a toast.
        if ((boolean) SharedPrefUtil.getValue(getContext(), "eye_care_switch", false)) {
            if (eyeCareView.getVisibility() == GONE) {
                eyeCareView.setVisibility(VISIBLE);
                eyeCareButton.setImageResource(R.drawable.eye_p);
            }
        } else {
            eyeCareView.setVisibility(GONE);
            eyeCareButton.setImageResource(R.drawable.eye_n);
        }
        eyeCareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((boolean) SharedPrefUtil.getValue(getContext(), "eye_care_switch", false)) {
                    ToastManager.getInstance().showLongToast(getContext(), "已经开启护眼模式");
                } else {
                    // With the setting off, each tap toggles the overlay and icon for this view
                    // only; nothing is saved.
                    if (eyeCareView.getVisibility() == GONE) {
                        eyeCareView.setVisibility(VISIBLE);
                        eyeCareButton.setImageResource(R.drawable.eye_p);
                    } else {
                        eyeCareView.setVisibility(GONE);
                        eyeCareButton.setImageResource(R.drawable.eye_n);
                    }
                }
            }
        });
        // A refresh while offline only shows the no-network overlay again; while online it shows
        // the waiting overlay and rebuilds the player.
        statusView.setRefreshVideoListener(new RefreshVideoListener() {
            @Override
            public void onRefresh() {
                if (!NetworkUtils.isConnected(getContext())) {
                    ToastManager.getInstance().showToastCenter(getContext(), "请检查网络连接", ToastManager.TOAST_TYPE.ERROR);
                    showStatus(PlaybackState.No_Net);
                } else {
                    showStatus(PlaybackState.waiting_video);
                    refreshPlayback();
                }
            }
        });
        // Paired with the unregister call in destroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Writes the real screen width and height straight into the player's existing LayoutParams
     * before the first layout pass.
     */
    private void initPlayViewSize() {
        int width = DisplayUtils.getRealWidth(getContext());
        int height = DisplayUtils.getRealHeight(getContext());
        if (playView != null) {
            playView.getLayoutParams().width = width;
            playView.getLayoutParams().height = height;
        }
    }

    /**
     * Replay and the play button both hide the replay layout first. The play button toggles on
     * isPlaying, and the icon is updated to match. The speed text opens the picker and hides the
     * control bars.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eyeCareTip:
                eyeCareTip.setVisibility(GONE);
                break;
            case R.id.replay_layout:
                showReplay(false);
                // 重播
                playedSeconds = 0;
                playView.start();
                setPlayIcon(true);
                break;
            case R.id.video_player_controll_play_btn:
                showReplay(false);
                if (playView.isPlaying()) {
                    playView.pause();
                    setPlayIcon(false);
                } else {
                    playView.start();
                    setPlayIcon(true);
                }
                break;

            case R.id.video_player_full_back_btn:
                if (backListener != null) {
                    backListener.onBackPressed();
                }
                break;
            case R.id.video_speed_view:
                speedView.setVisibility(VISIBLE);
                setControlsVisible(false);
                break;
            default:
                break;
        }
    }

    // 缓冲状态
    private void showStatus(PlaybackState playbackState) {
        if (statusView != null) {
            switch (playbackState) {
                case Loading:
                    statusView.setVideoStatus(FaceLiveVideoStatusView.Status.LOADING);
                    break;
                case Playing:
                    statusView.setVideoStatus(FaceLiveVideoStatusView.Status.HIDDEN);
                    break;
                case No_Net:
                    statusView.setVideoStatus(FaceLiveVideoStatusView.Status.NO_NET);
                    break;
                case waiting_video:
                    statusView.setVideoStatus(FaceLiveVideoStatusView.Status.WAITING_VIDEO);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shown only while on a non-Wi-Fi connection and only until the rated flag is set. Setting the
     * flag also lets the mobile-data network event refresh playback directly, with no dialog.
     */
    private void showNonWifiTip() {
        //非wifi时提示用户消耗流量
        if (!UserFlags.getInstance().getRated() && !NetworkUtils.isWifiConnected(getContext()) && NetworkUtils
            .isConnected(getContext())) {
            ToastManager.getInstance().showToastCenter(getContext(),
                getContext().getResources().getString(R.string.non_wifi_tip), ToastManager.TOAST_TYPE.ATTENTION);
            // 提示了就不要显示了
            UserFlags.getInstance().setRated(true);
        }
    }

    // 检查网络
    private boolean checkNetwork() {
        if (!NetworkUtils.isConnected(getContext())) {
            // 视频控制器无网状态显示
            showStatus(PlaybackState.No_Net);
            return false;
        }
        return true;
    }

    /**
     * Only events keyed "VideoPlayView" toggle the bars.
     */
    @Subscribe
    public void onEvent(ShowBarEvent event) {
        if (event != null) {
            if ("VideoPlayView".equals(event.getEventKey())) {
                onBackPressed();
            }
        }
    }

    /**
     * 控制点击屏幕的影藏和显示
     */
    public void onBackPressed() {
        // controlsVisible is true when the bars are hidden, so the next call shows them. It starts
        // true, so the first call shows the bars.
        if (this.controlsVisible) {
            controlHead.setVisibility(VISIBLE);
            speedText.setVisibility(VISIBLE);
            tabBar.setVisibility(VISIBLE);
            controlsVisible = false;
        } else {
            controlHead.setVisibility(GONE);
            speedText.setVisibility(GONE);
            tabBar.setVisibility(GONE);
            controlsVisible = true;
        }
    }

    /**
     * 控制点击屏幕的影藏和显示
     */
    public void setControlsVisible(boolean controlsVisible) {
        // Stores the opposite of the argument so that a following onBackPressed reverses what this
        // call did.
        if (controlsVisible) {
            controlHead.setVisibility(VISIBLE);
            speedText.setVisibility(VISIBLE);
            tabBar.setVisibility(VISIBLE);
            this.controlsVisible = false;
        } else {
            controlHead.setVisibility(GONE);
            speedText.setVisibility(GONE);
            tabBar.setVisibility(GONE);
            this.controlsVisible = true;
        }
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.backListener = listener;
    }

    /**
     * 播放状态
     */
    public enum PlaybackState {
        /** 播放器初始化状态 */
        Init,

        /** 正在加载 */
        Loading,

        /** 播放中 */
        Playing,

        /** 已暂停 */
        Pause,

        /** 播放停止 */
        Finished,

        /** 课程已结束 */
        Class_Over,

        /** 没有课程 */
        No_Course,

        /** 没有视频流 */
        No_Video_Stream,

        /** 断网页面 */
        No_Net,

        // 缓冲
        waiting_video
    }

    /**
     * Called when the back button in the top bar is tapped.
     */
    public interface OnBackPressedListener {
        void onBackPressed();
    }

    // 开始播放,或者强制刷新
    public void refreshPlayback() {
        // Offline, this only shows a toast and changes neither the overlay nor the player.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastManager.getInstance().showToastCenter(context, "请检查网络连接", ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        // The player is rebuilt. The speed picked in speedView is set again when it is not 1.0,
        // because the new player does not carry the old setting.
        if (playView != null) {
            // 重新加载播放器
            playView.resetPlayer();
            playView.openVideo();
            if (speedView != null) {
                // 恢复当前倍速
                float currentSpeed = speedView.getCurrentSpeed();
                if (playView.getPlayer() != null && currentSpeed != 1.0) {
                    playView.getPlayer().setSpeed(currentSpeed);
                }
            }
        }

        // Resumes at positionMs, the last value from a timer tick or a seek.
        if (!playView.isPlaying()) {
            playView.seekTo(positionMs);
            playView.start();
            setPlayIcon(true);
        }
    }

    /**
     * A status equal to the last one is ignored; a null status never matches, so it is always
     * handled. On mobile data, playback goes on when the wifi_switch setting is on, Wi-Fi is
     * connected or the user has already agreed. Otherwise it pauses and asks: the left button
     * saves the agreement and resumes, and the right button finishes the hosting Activity, so the
     * context must be an Activity. Any other status shows the no-network overlay when offline.
     */
    @Subscribe
    public void onEvent(NetWorkChangeEvent event) {
        if (event != null) {
            if (event.netStatus != null && event.netStatus.equals(lastNetStatus)) {
                return;
            }
            lastNetStatus = event.netStatus;
            if ("4g".equals(event.netStatus)) {
                if ((boolean) SharedPrefUtil.getValue(getContext(), "wifi_switch", false) || NetworkUtils
                    .isWifiConnected(getContext()) || UserFlags.getInstance().getRated()) {
                    refreshPlayback();
                } else {
                    if (NetworkUtils.isConnected(getContext())) {
                        pausePlayback();
                        DialogUtils.dialogMessage(getContext(),
                            getResources().getString(R.string.course_main_dialog_play_non_wifi_title), "任性观看",
                            "先不观看", new CustomDialog.OnCustomDialogClickListener() {
                                @Override
                                public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                                    switch (clickType) {
                                        case LEFT:
                                            UserFlags.getInstance().setRated(true);
                                            refreshPlayback();
                                            break;
                                        case RIGHT:
                                            ((Activity) getContext()).finish();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                    }
                }
            } else if ("wifi".equals(event.netStatus)) {
                refreshPlayback();
            } else {
                checkNetwork();
            }
        }
    }

    /**
     * Hiding the replay layout also brings back the speed text and every control bar, and sets
     * controlsVisible to false.
     */
    public void showReplay(boolean show) {
        if (show) {
            replayLayout.setVisibility(VISIBLE);
            speedText.setVisibility(GONE);
        } else {
            replayLayout.setVisibility(GONE);
            speedText.setVisibility(VISIBLE);
            setControlsVisible(true);
        }
    }

    // 播放完成状态处理
    public void showCompletedProgress() {
        long newPosition = progressSeekBar.getMax();
        progressText
            .setText(String.format(TIME_FORMAT, FormatUtils.formatDuration(durationMs), FormatUtils.formatDuration
                (durationMs)));
        if (progressSeekBar != null) {
            if (!seeking) {
                progressSeekBar.setProgress((int) newPosition);
            }
        }
    }

    /**
     * true shows the suspend image, for use while the video plays.
     */
    void setPlayIcon(boolean playing) {
        if (playing) {
            playButton.setImageResource(R.drawable.video_suspend);
        } else {
            playButton.setImageResource(R.drawable.video_play);
        }
    }

    // 启动定时刷新播放进度
    private void startProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        this.progressTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (progressHandler != null) {
                    progressHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        progressTimer.start();
    }

    /**
     * 更新当前页面的播放信息
     */
    public void updateProgress() {
        if (durationMs > 0) {
            long newPosition = (long) progressSeekBar.getMax() * positionMs / durationMs;
            progressText
                .setText(String.format(TIME_FORMAT, FormatUtils.formatDuration(positionMs), FormatUtils
                    .formatDuration(durationMs)));

            if (progressSeekBar != null) {
                if (!seeking) {
                    progressSeekBar.setProgress((int) newPosition);
                }
            }
        } else {
            progressText.setText(EMPTY_TIME);
            if (progressSeekBar != null) {
                progressSeekBar.setProgress(0);
            }
        }
    }

    // 进度跳转
    public void showSeekProgress(int positionMs) {
        progressText
            .setText(String.format(TIME_FORMAT, FormatUtils.formatDuration(positionMs), FormatUtils.formatDuration
                (durationMs)));
    }

    /**
     * Does the same rebuild and speed restore as refreshPlayback, but with no network check and no
     * seek or start afterwards.
     */
    public void reloadPlayer() {
        if (playView != null) {
            // 重新加载播放器
            playView.resetPlayer();
            playView.openVideo();
            if (speedView != null) {
                // 恢复当前倍速
                float currentSpeed = speedView.getCurrentSpeed();
                if (playView.getPlayer() != null && currentSpeed != 1.0) {
                    playView.getPlayer().setSpeed(currentSpeed);
                }
            }
        }
    }

    public void pausePlayback() {
        if (playView != null) {
            playView.pause();
            setPlayIcon(false);
        }
    }

    public void pauseOnStop() {
        if (playView != null) {
            playView.pause();
            setPlayIcon(false);
        }
    }

    /**
     * 关闭播放并注销事件
     */
    public void destroy() {
        if (playView != null) {
            playView.pause();
            stopProgressTimer();
            playView.release(true);
        }
        EventBus.getDefault().unregister(this);
    }

    private void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    // 以秒计量
    private void playVideo(int seconds, String videoUrl) {
        // The result is not checked, so the path, seek and timer below are set up even while
        // offline.
        checkNetwork();
        playView.setVideoPath(videoUrl);
        // Example: 90 s becomes 90000 ms. Without a network the no-network status is shown as
        // well.
        positionMs = seconds * 1000;
        playedSeconds = positionMs / 1000;
        // Seeking right after setting the path makes playback resume at the saved progress instead
        // of at zero.
        playView.seekTo(positionMs);
        setPlayIcon(true);
        // 进度
        startProgressTimer();
    }

    /**
     * 接电话响应
     */
    @Subscribe
    public void onEvent(PhoneCallEvent event) {
        if (event != null) {
            if (event.isEventState()) {
                playView.pause();
                setPlayIcon(false);
            }
        }
    }

    /**
     * 耳机拔插响应
     */
    @Subscribe
    public void onEvent(HeadsetPlugEvent event) {
        if (event != null) {
            if (!event.isEventState()) {
                playView.pause();
                setPlayIcon(false);
            }
        }
    }

    @Subscribe
    public void onEvent(ShowPlayBarScrollEvent event) {
        if (event != null) {
            if ("videoplay".equals(event.getEventKey())) {
                showReplay(false);
                if (event.show) {
                    positionMs = playView.getCurrentPosition();
                    playedSeconds = positionMs / 1000;
                    setPlayIcon(true);
                } else {
                    setPlayIcon(false);
                }
            }
        }
    }

    @Subscribe
    public void onEvent(ShowPlayBarEvent event) {
        if (event != null) {
            if ("videoplay".equals(event.getEventKey())) {
                showReplay(false);
                if (event.show) {
                    setPlayIcon(true);
                } else {
                    setPlayIcon(false);
                }
            }
        }

    }

    /** Plays on when the screen comes back. */
    public void restorePlayback() {
        // Restarts only a player that is in a playback state, so a released or unprepared player
        // is left alone.
        if (playView != null && playView.isInPlaybackState()) {
            playView.start();
            setPlayIcon(true);
        }
    }

    /**
     * Pauses the same way pauseOnStop does.
     */
    public void pauseOnHidden() {
        pauseOnStop();
    }

    /**
     * Does everything destroy does, including the EventBus unregister.
     */
    public void releasePlayer() {
        destroy();
    }
}
