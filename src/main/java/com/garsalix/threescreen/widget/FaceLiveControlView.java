/*
 * Drives a full-screen live-class player: after inflation it finds its child views, builds a
 * LiveVideoView on demand and plays one of two RTMP pull URLs, teacher or student, taken from the
 * first pull configuration passed to loadPullConfs. Playback intent and progress live in shared
 * fields (wantPlaying, prepared, refreshing, currentUrl), and every visible state goes through
 * updateStatus onto FaceLiveVideoStatusView. Player callbacks drive recovery: an error schedules
 * reconnect after 30 seconds, completion reconnects at once, and buffering asks the presenter for
 * the live status, whose answer arrives in onLiveStatus and picks an overlay. Network changes and
 * bar toggles arrive through EventBus, registered in initViews, so release() must be called to
 * unregister and to drop a pending retry.
 */
package com.garsalix.threescreen.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.player.factory.PlayerFactory;
import com.garsalix.R;
import com.garsalix.analytics.AnalyticsManager;
import com.garsalix.bean.threescreen.LiveRoomPullConf;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.common.util.DisplayUtils;
import com.garsalix.common.util.MyLogger;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.eventbus.base.NetWorkChangeEvent;
import com.garsalix.eventbus.player.ShowBarEvent;
import com.garsalix.preference.SharedPrefUtil;
import com.garsalix.preference.UserFlags;
import com.garsalix.threescreen.contract.LiveStatusContract;
import com.garsalix.threescreen.listener.RefreshVideoListener;
import com.garsalix.threescreen.presenter.LiveStatusPresenter;
import com.garsalix.threescreen.widget.FaceLiveVideoStatusView.Status;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Acts as the view side of LiveStatusContract; of the contract methods only onLiveStatus does
 * anything here.
 */
public class FaceLiveControlView extends RelativeLayout implements View.OnClickListener, LiveStatusContract.FaceLiveView {

    /**
     * Gesture feedback views, handed to the video view in initViews so it can show gesture icons
     * and tips.
     */
    private RelativeLayout gestureContainer;
    private ImageView gestureIcon;
    private TextView gestureTip;

    /**
     * Only some values have an overlay in updateStatus; Init and Pause change the status field but
     * leave the overlay as it was.
     */
    public enum PlayState {
        Init,
        Loading,
        Playing,
        Pause,
        Finished,
        Class_Over,
        No_Course,
        No_Video_Stream,
        No_Net,
        waiting_video
    }

    /**
     * Selects which of the two stream URLs is current; it starts as TEACHER to match
     * loadPullConfs, which also starts on the teacher URL.
     */
    public enum LiveRole {
        STUDENT, TEACHER
    }

    /**
     * Last value passed to updateStatus.
     */
    private PlayState status = PlayState.Init;

    private LiveRole role = LiveRole.TEACHER;

    private Context context;

    private LiveVideoView videoView;

    private Button exchangeLineButton;
    private ImageView backButton;
    private ImageView eyeCareButton;
    private View eyeCareView;
    private TextView titleView;
    private View headView;
    private ImageView refreshButton;
    private FaceLiveVideoStatusView videoStatusView;
    private BackPressedListener backPressedListener;
    private List<LiveRoomPullConf> pullConfs;
    private String subTitle;
    private String title;
    private String roomId;
    private LiveStatusContract.FaceLivePresenter presenter;

    /**
     * Filled by loadPullConfs from the first pull configuration; currentUrl is the one the player
     * actually opens and flips between these two in onClick.
     */
    private String teacherUrl;
    private String studentUrl;
    private String currentUrl;
    /**
     * Blocks repeated refresh() calls; it is cleared when the player prepares or when reconnect
     * runs.
     */
    private boolean refreshing;

    public FaceLiveControlView(Context context) {
        super(context);
    }

    public FaceLiveControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceLiveControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Child views exist only after inflation, so lookups and listener wiring happen here rather
     * than in the constructors.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        context = getContext();
        initViews();
    }

    /**
     * Order matters: prepareVideoView must run first, because adjustVideoSize and the gesture and
     * orientation setup all use videoView, which is null until then.
     */
    private void initViews() {
        exchangeLineButton = (Button) findViewById(R.id.img_exchange_line);
        backButton = (ImageView) findViewById(R.id.video_player_full_back_btn);
        titleView = (TextView) findViewById(R.id.video_player_title_full);
        eyeCareButton = (ImageView) findViewById(R.id.btEyesCare);
        eyeCareView = findViewById(R.id.vEyesCare);
        headView = findViewById(R.id.view_face_live_control_view_head);
        videoStatusView = (FaceLiveVideoStatusView) findViewById(R.id.view_face_live_video_status_view);

        exchangeLineButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        /**
         * 手势container
         */
        gestureContainer = (RelativeLayout) findViewById(R.id.video_player_gesture_container);
        gestureIcon = (ImageView) findViewById(R.id.video_player_gesture_type_icon);
        gestureTip = (TextView) findViewById(R.id.video_player_gesture_type_tip);

        refreshButton = (ImageView) findViewById(R.id.imgRefresh);
        refreshButton.setOnClickListener(this);

        prepareVideoView();
        adjustVideoSize();
        videoView.setGestureViews(gestureContainer, gestureIcon, gestureTip);
        videoView.setOrientation(Configuration.ORIENTATION_LANDSCAPE);


        // When the stored eye-care switch is on, the overlay is shown from the start, and the
        // click handler below will not let the user hide it.
        Boolean isOpen = (boolean) SharedPrefUtil.getValue(getContext(), "eye_care_switch", false);
        if (isOpen) {
            if (eyeCareView.getVisibility() == View.GONE) {
                eyeCareView.setVisibility(View.VISIBLE);
                eyeCareButton.setImageResource(R.drawable.eye_p);
            }
        } else {
            eyeCareView.setVisibility(View.GONE);
            eyeCareButton.setImageResource(R.drawable.eye_n);
        }

        // The click toggles the overlay for this session only; nothing is written back to
        // preferences, and with the stored switch on it only shows a toast.
        eyeCareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean isOpen = (boolean) SharedPrefUtil.getValue(getContext(), "eye_care_switch", false);
                if (isOpen) {
                    ToastManager.getInstance().showLongToast(getContext(), "已经开启护眼模式");
                    return;
                }
                if (eyeCareView.getVisibility() == View.GONE) {
                    eyeCareView.setVisibility(View.VISIBLE);
                    eyeCareButton.setImageResource(R.drawable.eye_p);
                } else {
                    eyeCareView.setVisibility(View.GONE);
                    eyeCareButton.setImageResource(R.drawable.eye_n);
                }
            }
        });

        // A refresh request from the status overlay shows the No_Net overlay when offline instead
        // of calling refresh(), which would only show a toast.
        videoStatusView.setRefreshVideoListener(new RefreshVideoListener() {
            @Override
            public void onRefresh() {
                if (!NetworkUtils.isConnected(getContext())) {
                    ToastManager.getInstance().showToastCenter(getContext(), "请检查网络连接", ToastManager.TOAST_TYPE.ERROR);
                    updateStatus(PlayState.No_Net);
                    return;
                }
                refresh();
            }
        });
        // Registration lasts until release() unregisters it; both onEvent methods below depend on
        // it.
        EventBus.getDefault().register(this);

        // The presenter receives this view, and its status answers come back through onLiveStatus.
        presenter = new LiveStatusPresenter(this);
    }

    /**
     * Sizes the video and the status overlay to the real screen size in pixels, so both fill the
     * screen in the landscape orientation set in initViews.
     */
    private void adjustVideoSize() {
        int screenWidth = DisplayUtils.getRealWidth(getContext());

        int screenHeight = DisplayUtils.getRealHeight(getContext());

        if (videoView != null) {
            videoView.getLayoutParams().width = screenWidth;
            videoView.getLayoutParams().height = screenHeight;
        }
        if (videoStatusView != null) {
            videoStatusView.getLayoutParams().width = screenWidth;
            videoStatusView.getLayoutParams().height = screenHeight;
        }
    }

    /**
     * Handles the line-switch, back and refresh buttons; the eye-care button has its own listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_exchange_line:

                // Swaps stream and role together; for example, from TEACHER it logs the
                // student-button event, points currentUrl at studentUrl and sets role to STUDENT.
                if (role == LiveRole.TEACHER) {
                    AnalyticsManager.getInstance().onEvent("live_student_button_click");
                    currentUrl = studentUrl;
                    role = LiveRole.STUDENT;
                } else {
                    AnalyticsManager.getInstance().onEvent("live_teacher_button_click");
                    role = LiveRole.TEACHER;
                    currentUrl = teacherUrl;
                }
                // Shows the loading overlay, tears down and rebuilds the player on the new URL,
                // then updates the button to offer the other role.
                updateStatus(PlayState.Loading);
                reloadVideo();
                updateExchangeLineBackground();

                break;
            case R.id.video_player_full_back_btn:
                if (backPressedListener != null) {
                    backPressedListener.onBackPressed();
                }
                break;
            case R.id.imgRefresh:
                refresh();
                break;

        }

    }

    /**
     * The background names the role you would switch to: while watching the student stream the
     * button shows the watch-teacher image, and the reverse.
     */
    private void updateExchangeLineBackground() {
        switch (role) {
            case STUDENT:
                exchangeLineButton.setBackground(ResourceHelper.getDrawable(R.drawable.bg_face_live_watch_teacher));
                break;
            case TEACHER:
                exchangeLineButton.setBackground(ResourceHelper.getDrawable(R.drawable.bg_face_live_watch_student));
                break;
        }
    }

    /**
     * Ignores a null or empty list, so loadPullConfs can read index 0 without a check.
     */
    public void setLive(List<LiveRoomPullConf> list) {
        if (list != null && list.size() > 0) {
            this.loadPullConfs(list);
        }

    }

    /**
     * Only the first configuration is used; currentUrl always restarts on the teacher URL, then
     * playback goes through the network gate in playIfAllowed.
     */
    public void loadPullConfs(List<LiveRoomPullConf> pullConfList) {
        updateStatus(PlayState.Loading);
        this.teacherUrl = pullConfList.get(0).getRtmpUrl();
        this.studentUrl = pullConfList.get(0).getRtmpUrlStu();
        currentUrl = teacherUrl;

        playIfAllowed(true);
    }

    /**
     * Gates playback on the network: offline shows a toast and stops; Wi-Fi, the stored
     * wifi_switch, or the UserFlags rated flag let it proceed; otherwise a dialog asks first. For
     * example, on mobile data with wifi_switch off and rated false, the dialog appears and only
     * its right button continues (and sets rated, so it is not asked again).
     */
    private void playIfAllowed(boolean playNow) {
        if (!NetworkUtils.isConnected(getContext())) {
            ToastManager.getInstance().showToastCenter(
                    getContext(), R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        if (NetworkUtils.isWifiConnected(getContext())) {
            // With playNow true the player is rebuilt and started; with false, togglePlayPause
            // flips between pause and resume.
            if (playNow) {
                wantPlaying = true;
                startPlayer();
            } else {
                togglePlayPause();
            }
            return;
        }
        Boolean isOpen = (boolean) SharedPrefUtil.getValue(getContext(), "wifi_switch", false);
        if (isOpen) {
            if (playNow) {
                wantPlaying = true;
                startPlayer();
            } else {
                togglePlayPause();
            }
            return;
        }

        if (UserFlags.getInstance().getRated()) {
            if (playNow) {
                wantPlaying = true;
                startPlayer();
            } else {
                togglePlayPause();
            }
            return;
        }
        DialogUtils.dialogMessage(getContext(),
                getResources().getString(R.string.course_main_dialog_play_non_wifi_title),
                getResources().getString(R.string.course_main_dialog_non_wifi_left),
                getResources().getString(R.string.course_main_dialog_play_non_wifi_ok),
                new CustomDialog.OnCustomDialogClickListener() {

                    @Override
                    public void onCustomDialogClick(CustomDialog.CustomDialogClickType type) {
                        if (type.equals(CustomDialog.CustomDialogClickType.RIGHT)) {
                            UserFlags.getInstance().setRated(true);
                            if (playNow) {
                                wantPlaying = true;
                                startPlayer();
                            } else {
                                togglePlayPause();
                            }
                        } else {
                            // Declining leaves the player paused with the Pause state, which keeps
                            // the current overlay.
                            wantPlaying = false;
                            if (videoView.isPlaying()) {
                                videoView.pause();
                            }
                            updateStatus(PlayState.Pause);
                        }
                    }
                });
    }

    /**
     * wantPlaying records the user's intent, so the same call pauses when playing was wanted and
     * resumes otherwise.
     */
    private void togglePlayPause() {
        if (wantPlaying) {
            wantPlaying = false;
            pausePlayer();
        } else {
            wantPlaying = true;
            resumePlayer();
        }
    }

    /**
     * Does nothing offline; resetVideo clears the previous source before the current URL is set,
     * and a null currentUrl leaves the player idle.
     */
    private void startPlayer() {
        if (!checkNetwork()) {
            return;
        }
        if (videoView != null) {
            videoView.resetVideo();
        }
        if (currentUrl != null && videoView != null) {
            videoView.setVideoPath(currentUrl);
            videoView.start();
        }
    }

    /**
     * The Pause state has no overlay, so the last frame or overlay stays visible.
     */
    private void pausePlayer() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        updateStatus(PlayState.Pause);
    }


    /**
     * Three cases: no video view but a URL rebuilds the view and starts later; an unprepared view
     * is re-prepared and started later, with reconnect as the fallback if that throws; a prepared
     * view simply restarts if it is stopped.
     */
    private void resumePlayer() {
        if (videoView == null || TextUtils.isEmpty(currentUrl)) {
            if (!TextUtils.isEmpty(currentUrl)) {
                prepareVideoView();
                updateStatus(PlayState.Loading);
                // Posting lets startPlayer run after the current call returns, once the rebuilt
                // view and its listeners are in place.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        startPlayer();
                    }
                });
                wantPlaying = true;
            } else if (!checkNetwork()) {
                return;
            }
        } else {
            if(!prepared){
                try {
                    prepareVideoView();
                    // Start playback on the next pass of the message loop
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            startPlayer();
                        }
                    });
                    wantPlaying = true;
                    return;
                }catch (Exception e){
                    if(MyLogger.isDebug) e.printStackTrace();
                    reconnect();
                    return;
                }
            }
            if (!videoView.isPlaying()) {
                videoView.start();
            }
        }
    }

    /**
     * wantPlaying is the intent to play; prepared is set only by the prepared listener and is
     * cleared on error, on re-preparing and on release.
     */
    private boolean wantPlaying = false;
    boolean prepared = false;


    /**
     * The first call, or the first after releasePlayer nulls videoView, looks the view up again
     * and installs an agent that builds players through PlayerFactory; later calls only stop a
     * playing prepared player and mark it unprepared. Both paths rebind the listeners.
     */
    private void prepareVideoView() {
        if (videoView == null) {
            videoView = (LiveVideoView) findViewById(R.id.liveVideoView);
            videoView.setPlayerAgent(new LiveVideoView.PlayerAgent() {
                @Override
                protected IMediaPlayer createPlayer() {
                    return PlayerFactory.create(true);
                }
            });
        } else {
            if (prepared && videoView.isPlaying()) {
                videoView.stopPlayback();
            }
            prepared = false;
        }
        checkWifiTip();
        bindListeners();
    }


    /**
     * Maps play states onto overlay states; Finished and Class_Over both show CLASS_OVER, Playing
     * hides the overlay, and Init and Pause have no case.
     */
    private void updateStatus(PlayState status) {
        this.status = status;

        if (videoStatusView != null) {
            switch (status) {
                case Loading:
                    videoStatusView.setVideoStatus(Status.LOADING);
                    break;
                case Finished:
                    videoStatusView.setVideoStatus(Status.CLASS_OVER);
                    break;
                case No_Net:
                    videoStatusView.setVideoStatus(Status.NO_NET);
                    break;
                case Playing:
                    videoStatusView.setVideoStatus(Status.HIDDEN);
                    break;
                case No_Course:
                    videoStatusView.setVideoStatus(Status.WAITING_TEACHER);
                    break;
                case No_Video_Stream:
                    videoStatusView.setVideoStatus(Status.NO_VIDEO_ERROR);
                    break;
                case Class_Over:
                    videoStatusView.setVideoStatus(Status.CLASS_OVER);
                    break;
                case waiting_video:
                    videoStatusView.setVideoStatus(Status.WAITING_VIDEO);
                    break;
            }
        }
    }

    /**
     * Shows the non-Wi-Fi tip at most once: it returns on Wi-Fi, offline or once rated is set, and
     * sets rated itself, which also makes playIfAllowed skip its dialog afterwards.
     */
    private void checkWifiTip() {
        if (UserFlags.getInstance().getRated() || NetworkUtils.isWifiConnected(getContext()) || !NetworkUtils.isConnected(getContext())) {
            return;
        }
        ToastManager.getInstance().showToastCenter(getContext(), getContext().getResources().getString(R.string.non_wifi_tip), ToastManager.TOAST_TYPE.ATTENTION);
        UserFlags.getInstance().setRated(true);
    }


    /**
     * Both branches release the player, so afterwards videoView is null and wantPlaying is false;
     * when online the presenter's answer in onLiveStatus decides which overlay replaces the
     * loading one.
     */
    private void reconnect() {
        refreshing = false;
        if (!NetworkUtils.isConnected(context)) {
            updateStatus(PlayState.No_Net);
            releasePlayer();
        } else {
            updateStatus(PlayState.Loading);
            if (presenter != null) {
                presenter.loadLiveStatus(roomId);
            }
            releasePlayer();
        }
    }

    /**
     * Pausing is wrapped in try because the player may already be in a failed state; listeners are
     * cleared before release so the released view calls nothing back here.
     */
    private void releasePlayer() {
        if (videoView != null) {
            try {
                if (prepared && videoView.isPlaying()) {
                    videoView.pause();
                }
            } catch (Exception e) {
                if (MyLogger.isDebug) {
                    e.printStackTrace();
                }
            }
            clearListeners();
            if (videoView != null) {
                videoView.release(true);
                videoView = null;
            }
        }
        prepared = false;
        wantPlaying = false;
        videoView = null;

    }

    /**
     * Also clears the SEI message listener, which bindListeners never sets.
     */
    private void clearListeners() {
        if (videoView == null) {
            return;
        }
        videoView.setOnPreparedListener(null);
        videoView.setOnCompletionListener(null);
        videoView.setOnErrorListener(null);
        videoView.setOnInfoListener(null);
        videoView.setOnSeimessageListener(null);
    }

    /**
     * The No_Net overlay is shown only when playing was wanted, so an idle view keeps its current
     * overlay while still reporting false.
     */
    private boolean checkNetwork() {
        if (!NetworkUtils.isConnected(getContext())) {
            if (wantPlaying) {
                wantPlaying = false;
                updateStatus(PlayState.No_Net);
            }
            return false;
        }
        return true;
    }

    /**
     * Reattaches the four player callbacks; it runs from prepareVideoView after each rebuild.
     */
    private void bindListeners() {
        if (videoView == null) {
            return;
        }
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnInfoListener(infoListener);
    }

    /**
     * Buffering start asks the presenter for the live status and shows loading; buffering end
     * hides the overlay. Code 704 is only logged, and 705 sets Init, which has no overlay.
     * Returning true marks every info event as handled.
     */
    IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    MyLogger.d("ijkmedia", String.format(Locale.getDefault(), "MEDIA_INFO_BUFFERING_START (%d , %d)", what, extra));
                    if (presenter != null) {
                        presenter.loadLiveStatus(roomId);
                    }
                    updateStatus(PlayState.Loading);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    MyLogger.d("ijkmedia", String.format(Locale.getDefault(), "MEDIA_INFO_BUFFERING_END (%d , %d)", what, extra));
                    updateStatus(PlayState.Playing);
                    break;
                case 704:
                    MyLogger.d("ijkmedia", String.format(Locale.getDefault(), "MEDIA_INFO_BUFFERING_HALT (%d , %d)", what, extra));
                    break;
                case 705:
                    updateStatus(PlayState.Init);
                    break;
            }
            return true;
        }
    };

    /**
     * Preparing clears refreshing, so a new refresh() is accepted only after the stream is
     * actually up.
     */
    IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            prepared = true;
            refreshing = false;

            updateStatus(PlayState.Playing);
        }
    };

    /**
     * Dedicated handler so that release() can cancel pending error retries without touching other
     * posted work.
     */
    private final android.os.Handler retryHandler = new android.os.Handler();

    /**
     * 当断开或者异常退出的时候调用
     */
    IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            MyLogger.d("ijkmedia", String.format(Locale.getDefault(), "error (%d , %d)", what, extra));
            prepared = false; //  没有准备好
            wantPlaying = false; // 标记未在播放

            // The retry is posted on retryHandler 30 seconds after the error, replacing any pending
            // one. If the player has prepared again in the meantime, the retry is skipped. Otherwise
            // reconnect() queries the live status and tears the player down.
            retryHandler.removeCallbacksAndMessages(null);
            // Each error cancels the previous retry before posting, so errors at 0 s and 10 s give
            // a single reconnect at 40 s.
            retryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (prepared) {
                        return;
                    }
                    //30秒后 重连
                    reconnect();
                }
            }, 30000);

            return false;
        }
    };


    /**
     * A completed live stream is treated as a dropped connection: the player is released and the
     * live status is requested.
     */
    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            wantPlaying = false;
            reconnect();
        }
    };

    /**
     * roomId must be set before the presenter is asked for status; the title is shown only when
     * non-empty and after inflation has set titleView.
     */
    public void setRoomInfo(String roomId, String courseName, String classHour) {
        this.roomId = roomId;
        this.subTitle = courseName;
        this.title = classHour;
        if (!TextUtils.isEmpty(classHour) && titleView != null) {
            titleView.setText(classHour);
        }
    }

    /**
     * While true the next toggle hides the head bar; it starts true, so the first toggle hides it
     * and the second shows it again.
     */
    boolean controlsHidden = true;

    public void toggleControls() {
        if (!controlsHidden) {
            headView.setVisibility(View.VISIBLE);
            controlsHidden = true;
        } else {
            headView.setVisibility(View.GONE);
            controlsHidden = false;
        }
    }

    /**
     * Reacts only to bar events keyed "LiveControlView"; other keys are ignored.
     */
    @Subscribe
    public void onEvent(ShowBarEvent event) {
        if (event != null && "LiveControlView".equals(event.getEventKey())) {
            toggleControls();
        }
    }

    /**
     * The back button calls this listener; with none set the press is ignored.
     */
    public void setOnBackPressedListener(BackPressedListener listener) {
        this.backPressedListener = listener;
    }

    public interface BackPressedListener {
        void onBackPressed();
    }

    /**
     * Offline shows a toast only. Otherwise the waiting overlay appears, the reload is posted, and
     * both flags are set at once, so a second call before preparation or reconnect returns early.
     */
    public void refresh() {
        if (!NetworkUtils.isConnected(getContext())) {
            ToastManager.getInstance().showToastCenter(context, "请检查网络连接", ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        if (refreshing) {
            return;
        }
        updateStatus(PlayState.waiting_video);
        new android.os.Handler().post(new Runnable() {
            @Override
            public void run() {
                reloadVideo();
            }
        });
        wantPlaying = true;
        refreshing = true;
    }

    /**
     * Full rebuild on currentUrl: release nulls the view, prepareVideoView finds it again and
     * rebinds listeners, and startPlayer opens the URL. A null URL leaves everything as it is.
     */
    private void reloadVideo() {
        if (currentUrl == null) {
            return;
        }
        releasePlayer();
        clearListeners();
        prepareVideoView();
        wantPlaying = true;
        startPlayer();
    }

    /**
     * Restart for the host's lifecycle; it does nothing when the player has already been released.
     */
    public void resumePlayback() {
        if (videoView != null) {
            videoView.resetVideo();
            videoView.resumeVideo();
            if (!videoView.isPlaying()) {
                videoView.start();
            }
            wantPlaying = true;
        }
    }

    /**
     * Pauses without changing wantPlaying or the overlay.
     */
    public void pausePlayback() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void stopPlayback() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * Cancels any pending 30-second retry and unregisters from EventBus; it should be called once
     * when the host is destroyed.
     */
    public void release() {
        if (videoView != null) {
            videoView.release(true);
            videoView.stopPlayback();
        }
        retryHandler.removeCallbacksAndMessages(null);

        EventBus.getDefault().unregister(this);
    }

    /**
     * Last network status seen, so repeated identical events are ignored.
     */
    private String lastNetStatus = null;

    /**
     * A repeated non-null status is dropped. On "4g" it refreshes when wifi_switch, Wi-Fi or rated
     * allows it, otherwise asks with a dialog whose left button sets rated and refreshes and whose
     * right button finishes the hosting Activity. On "wifi" it refreshes. For example, wifi then
     * wifi gives one refresh, and a later 4g is handled again.
     */
    @Subscribe
    public void onEvent(NetWorkChangeEvent event) {
        if (event != null) {
            if (event.netStatus != null) {
                if (event.netStatus.equals(lastNetStatus)) return;
            }
            lastNetStatus = event.netStatus;
            if ("4g".equals(event.netStatus)) {
                Boolean isOpen = (boolean) SharedPrefUtil.getValue(getContext(), "wifi_switch", false);
                if (isOpen) {
                    refresh();
                } else if (NetworkUtils.isWifiConnected(getContext())) {
                    refresh();
                } else if (UserFlags.getInstance().getRated()) {
                    refresh();
                } else {
                    if (NetworkUtils.isConnected(getContext())) {
                        DialogUtils.dialogMessage(getContext(),
                                getResources().getString(R.string.course_main_dialog_play_non_wifi_title),
                                "任性观看",
                                "先不观看",
                                new CustomDialog.OnCustomDialogClickListener() {
                                    @Override
                                    public void onCustomDialogClick(CustomDialog.CustomDialogClickType type) {
                                        switch (type) {
                                            case LEFT:
                                                UserFlags.getInstance().setRated(true);
                                                refresh();
                                                break;
                                            case RIGHT:
                                                ((Activity) getContext()).finish();
                                                break;
                                        }
                                    }
                                });
                    }
                }
            } else if ("wifi".equals(event.netStatus)) {
                refresh();
            }
        }

    }

    /**
     * The presenter's toast, loading and error callbacks are accepted but have no effect in this
     * view.
     */
    @Override
    public void showToast(String msg, ToastManager.TOAST_TYPE type) {

    }

    @Override
    public void showToast(int msg, ToastManager.TOAST_TYPE type) {

    }

    @Override
    public void showPageLoading() {

    }

    @Override
    public void showPageError(BaseErrorView.ErrorType errorType) {

    }

    @Override
    public void hidePageStateView() {

    }

    @Override
    public void showDialogLoading() {

    }

    @Override
    public void hideDialogLoading() {

    }

    /**
     * Once prepared, any answer just hides the overlay. Before that, 0 shows waiting-for-teacher,
     * 1 shows the no-video-stream error and 2 shows class over; for example, status 2 after a
     * failed stream gives CLASS_OVER. Other values leave the overlay unchanged.
     */
    @Override
    public void onLiveStatus(int status) {
        if (!prepared) {
            switch (status) {
                case 0:
                    updateStatus(PlayState.No_Course);
                    MyLogger.d("tag", "getCurrentLiveStatus:开始播放了+ 播放发生错误+未上课");
                    break;
                case 1:
                    updateStatus(PlayState.No_Video_Stream);
                    MyLogger.d("tag", "getCurrentLiveStatus: 开始播放了+播放发生错误+已上课");
                    break;
                case 2:
                    updateStatus(PlayState.Class_Over);
                    MyLogger.d("tag", "getCurrentLiveStatus: 开始播放了+播放发生错误+已下课");
                    break;
            }
        } else {
            updateStatus(PlayState.Playing);
        }
    }
}
