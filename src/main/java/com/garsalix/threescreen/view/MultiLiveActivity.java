/*
 * Runs a student's seat in a multi-party live lesson. It joins an Agora RTC channel as an audience
 * member and routes each joining uid to the main screen, the small screen or a per-student camera
 * tile, based on the anchor type listed in the SplitInteractive passed in the launch intent. When
 * the teacher brings this student onto the microphone, MicrophoneController callbacks switch the
 * local client to broadcaster. Chat and danmaku come through ChatPresenter, and several presenters
 * fetch sign-in, mic, red-packet and comment rewards; their replies animate coins and refresh the
 * gold rank. EventBus delivers video-state, headset, network and question events, and fields such
 * as mainUid, smallUid, hasMicConnection and isQuestioning tie these paths together.
 */
package com.garsalix.threescreen.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.im.model.LXRedEnvelope;
import com.lorrorex.im.msg.ImMessage;
import com.garsalix.R;
import com.garsalix.analytics.EventTracker;
import com.garsalix.bean.classschedule.CommentLabelsResult;
import com.garsalix.bean.classschedule.MinCommentBean;
import com.garsalix.bean.classschedule.SaveCommentResult;
import com.garsalix.bean.danmaku.verison1.NewDanmakuBean;
import com.garsalix.bean.errorbook.WrongTopicTagsBean;
import com.garsalix.bean.rtm.RtmDialogType;
import com.garsalix.bean.rtm.RtmMessageCommonResult;
import com.garsalix.bean.rtm.RtmMessageData;
import com.garsalix.bean.rtm.RtmMessageType;
import com.garsalix.bean.rtm.RtmStudentInfo;
import com.garsalix.bean.threescreen.AwardRank;
import com.garsalix.bean.threescreen.LianMaiAward;
import com.garsalix.bean.threescreen.ListSmallClassOpenVoiceUserResponse;
import com.garsalix.bean.threescreen.LiveComment;
import com.garsalix.bean.threescreen.LiveRoomAnchorLiveInfo;
import com.garsalix.bean.threescreen.LiveRoomRtmTeacherIdLiveInfo;
import com.garsalix.bean.threescreen.RedPacket;
import com.garsalix.bean.threescreen.RedPacketAward;
import com.garsalix.bean.threescreen.SignAward;
import com.garsalix.bean.threescreen.SplitInteractive;
import com.garsalix.bean.threescreen.StudentBean;
import com.garsalix.bean.threescreen.Teacher;
import com.garsalix.common.annoation.VideoThemeStyle;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.util.DateTimeUtils;
import com.garsalix.common.util.DeviceUtils;
import com.garsalix.common.util.DisplayUtils;
import com.garsalix.common.util.MediaPlayerHelper;
import com.garsalix.common.util.MyLogger;
import com.garsalix.common.util.StringUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtils;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogManager;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.eventbus.chat.RtmOfflineByOtherClientEvent;
import com.garsalix.eventbus.player.VideoStateChangeEvent;
import com.garsalix.eventbus.question.QuestionSubmitEvent;
import com.garsalix.eventbus.question.QuestionTimeOutEvent;
import com.garsalix.preference.SharedPrefUtil;
import com.garsalix.receiver.NetworkConnectionReceiver;
import com.garsalix.studycenter.contract.VideoCommentContract;
import com.garsalix.studycenter.cache.VideoCommentCheckPresenter;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.threescreen.contract.ChatContract;
import com.garsalix.threescreen.contract.ErrorNoteContract;
import com.garsalix.threescreen.contract.LiveStatusContract;
import com.garsalix.threescreen.contract.LiveCommentContract;
import com.garsalix.threescreen.contract.LiveRoomContract;
import com.garsalix.threescreen.contract.MicroPhoneContract;
import com.garsalix.threescreen.contract.RtcContract;
import com.garsalix.threescreen.contract.SignContract;
import com.garsalix.threescreen.contract.StudentContract;
import com.garsalix.threescreen.event.HeadsetPlugEvent;
import com.garsalix.threescreen.event.NetworkDisconnectEvent;
import com.garsalix.threescreen.listener.FastReplyListener;
import com.garsalix.threescreen.manager.LivePlayer;
import com.garsalix.threescreen.manager.MicrophoneController;
import com.garsalix.threescreen.presenter.AwardRankPresenter;
import com.garsalix.threescreen.presenter.ChatPresenter;
import com.garsalix.threescreen.presenter.LianMaiPresenter;
import com.garsalix.threescreen.presenter.LiveCommentPresenter;
import com.garsalix.threescreen.presenter.LivePresenterPlaceholder;
import com.garsalix.threescreen.presenter.LiveRoomPresenter;
import com.garsalix.threescreen.presenter.LiveStatusPresenter;
import com.garsalix.threescreen.presenter.SignAwardPresenter;
import com.garsalix.threescreen.presenter.StudentPresenter;
import com.garsalix.threescreen.rtc.ChatItem;
import com.garsalix.threescreen.rtc.PinnedChatItem;
import com.garsalix.threescreen.rtc.PlainChatItem;
import com.garsalix.threescreen.rtc.RtcEventHandler2;
import com.garsalix.threescreen.rtc.VideoResolutions;
import com.garsalix.threescreen.widget.AutoMoveTextView;
import com.garsalix.threescreen.widget.ClassroomAssessmentView;
import com.garsalix.threescreen.widget.ConnectionMicroPhoneView;
import com.garsalix.threescreen.widget.FullScreenLoadingProgress;
import com.garsalix.threescreen.widget.LinearLayout16_9;
import com.garsalix.threescreen.widget.LiveRoomInputView;
import com.garsalix.threescreen.widget.MarkGridView;
import com.garsalix.threescreen.widget.MicroRequestPopup;
import com.garsalix.threescreen.widget.MultiLiveContainer;
import com.garsalix.threescreen.widget.PraiseView;
import com.garsalix.threescreen.widget.StudentCameraView;
import com.garsalix.threescreen.widget.StudentCameraViewGroup;
import com.garsalix.threescreen.widget.StudentCameraViewSmall;
import com.garsalix.threescreen.widget.award.GoldCoinView;
import com.garsalix.threescreen.widget.award.RandomRedPacketView;
import com.garsalix.threescreen.widget.award.RedPacketRainContainView;
import com.garsalix.threescreen.widget.danma.LorroRexDanmakuView;
import com.garsalix.threescreen.widget.danma.LiveRoomChatRightView;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 多人直播的activity
 */
public class MultiLiveActivity extends BaseActivity implements View.OnClickListener, RtcContract.RtcView, SignContract.SignView2, LiveCommentContract.LiveCommentView, LiveStatusContract.FaceLiveView, ChatContract.ChatView, StudentContract.StudentViewContract, MicroPhoneContract.MicroPhoneView, ErrorNoteContract.ErrorNoteView, RtcEventHandler2 {

    /**
     * Request code handed to EasyPermissions. The request is made from onCreate and again whenever
     * a microphone prompt is confirmed while RECORD_AUDIO is still missing.
     */
    private static final int PERMISSION_REQUEST_CODE = 22;

    /**
     * start2 stores the Serializable SplitInteractive under this key, and onCreate reads it back
     * with getSerializableExtra.
     */
    public static final String EXTRA_RTM = "extra_key_rtm";// 上一个页面传过来的info

    /**
     * onCreate reads this int with a default of 0. The value 5 selects the main-screen-only
     * layout, and the value is also passed to VideoThemeStyle.resolveThemeType when the theme is
     * applied.
     */
    public static final String EXTRA_LIVE_MODEL = "extra_key_live_model";// 视频模式

    /**
     * These are requested together. Only RECORD_AUDIO is checked again later, before a microphone
     * invitation or request is accepted.
     */
    private static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Loads full student details for a uid after addCameraView creates a placeholder tile; the
     * answer arrives in onStudentLoaded.
     */
    StudentContract.StudentPresenterContract presenter;

    /**
     * Set in loadLessonInfo from the configured video profile. onLocalVideoStats reports these
     * fixed values as the local width and height instead of measured ones.
     */
    private VideoEncoderConfiguration.VideoDimensions videoDimensions;

    LinearLayout backContainer;// 返回小图标
    /**
     * Shown by a single tap on the activity or a click on rightLayout, and hidden by a click on
     * itself, so the overlay toggles with taps.
     */
    LinearLayout frontLayout;// 占满整个屏幕的地方
    LinearLayout16_9 rootLayout;

    /**
     * Holds the stream view of mainUid. removeCameraUser disables the stream here for anchors of
     * type 3 or 4.
     */
    MultiLiveContainer mainScreenContainer;// 大屏的容器

    RelativeLayout leftLayout;

    LinearLayout rightLayout;// 小屏的容器
    ImageView fullScreenButton;
    ImageView refreshButton;

    View eyesCareView;// 护眼的view
    ImageView eyesCareButton;// 护眼按钮

    /**
     * Holds the stream view of smallUid. It stays unused for video when onlyMainScreen is true,
     * because onUserJoined then sends type-2 anchors to the main container.
     */
    MultiLiveContainer smallScreenContainer;// 小屏的容器

    ConnectionMicroPhoneView microPhoneView;

    /**
     * Keeps two parallel lists of tiles, large StudentCameraView and StudentCameraViewSmall, added
     * in pairs by addCamera and looked up by the same index.
     */
    StudentCameraViewGroup cameraGroup;

    private RtmStudentInfo studentInfo;
    FullScreenLoadingProgress loadingProgress;
    private SplitInteractive interactive;
    LinearLayout mainVideoStateLayout;// 状态布局
    SimpleDraweeView mainVideoStateImage;
    TextView mainVideoStateText;
    LinearLayout smallVideoStateLayout;// 小屏的状态布局
    ImageView smallVideoStateImage;
    /**
     * Uid of the remote user drawn in the main container; 0 means none. It is set in onUserJoined
     * and reset in onUserOffline, and while it is 0 a video-state event for uid 0 takes the
     * main-screen branch.
     */
    private int mainUid = 0;
    /**
     * Uid drawn in the small container; 0 means none. It is only set when onlyMainScreen is false.
     */
    private int smallUid = 0;
    /**
     * 手势的展示
     */
    RelativeLayout gestureContainer;
    ImageView gestureTypeIcon;
    private TextView gestureTipText;
    private AudioManager audioManager;// 音量管理器
    /**
     * Captured in onDown, so a volume swipe is measured against the volume at touch start rather
     * than applied step by step.
     */
    private int initialVolume;// 初始的音量
    /**
     * Read from the system setting in initVideoStateViews and then overwritten by each
     * setWindowBrightness call. Brightness swipes therefore build up event by event from the last
     * applied level.
     */
    private int initialBrightness;// 初始的亮度
    private GestureDetector gestureDetector;
    /**
     * Static, and set to 10 dp in initVideoStateViews; on a density-3 screen that is 30 px.
     * Vertical travel from touch-down must exceed it before a swipe changes anything.
     */
    private static int scrollThresholdPx;
    private static final long REFRESH_INTERVAL_MS = 60000L;
    private int screenWidth;
    private int screenHeight;
    private TextView lessonTitleText;
    /**
     * 多人直播部分
     */
    private MicrophoneController roomController;

    /**
     * One-shot flag for the poor-network toast in onNetworkQuality. Turning on local audio or
     * video clears it, so the warning can show again after joining the microphone.
     */
    public boolean networkWarned = false;

    private MicroRequestPopup connectionDialog;
    /**
     * 红包动画布局
     */
    private RedPacketRainContainView redPacketRainView;

    /**
     * 红包布局
     */
    private RandomRedPacketView randomRedPacketView;
    private GoldCoinView signGoldCoinView;

    private GoldCoinView smallGoldCoinView;

    int currentUid;
    public long timestamp;
    /**
     * 签到部分
     */
    private SignAwardPresenter studentPresenter;
    /**
     * 连麦部分
     */
    private LianMaiPresenter microphonePresenter;
    /**
     * 排行榜部分
     */
    private AwardRankPresenter awardPresenter;
    /**
     * 四星好评部分
     */
    private LiveCommentPresenter commentPresenter;
    private NetworkConnectionReceiver networkReceiver;
    private String rtcToken;
    /**
     * Used only in onDestroy, to check the video comment for the lesson.
     */
    private VideoCommentContract.VideoCommentPresenter studyCenterApi;
    /**
     * 如果只能主屏的话
     */
    private boolean onlyMainScreen;
    /**
     * Mode read from the intent. After onCreate it is used only to resolve the video theme.
     */
    private int liveModel;
    WrongTopicTagsBean wrongTopicTags;
    /**
     * 直播状态
     */
    private LiveStatusContract.FaceLivePresenter lessonRecordApi;
    private LivePlayer rtmManager;
    private CustomDialog customDialog;
    /**
     * True from a successful hand-up, or from the teacher accepting this student, until the
     * microphone ends, this student leaves, a hang-up happens or a request times out. It is passed
     * to microPhoneView.updateMicroState as the connection flag.
     */
    private boolean hasMicConnection;
    /**
     * Number of trailing characters of the device id that showStudentId keeps when le_id is empty.
     */
    private int idDigits = 10;
    /**
     * Last question received. The submit and timeout events reuse it so their tracking carries the
     * QuestionId.
     */
    private RtmMessageData questionData;
    private QuestionView questionView;

    private ChatGoldContainView chatGoldContainView;// 聊天和金币的容器
    private GoldCoinRankView goldRankView;// 排行榜布局
    private ChatContract.ChatPresenter chatPresenter;
    private LiveRoomContract.LiveRoomPresenter liveRoomPresenter;
    private Dialog commentDialog;

    private PowerManager.WakeLock wakeLock;

    /**
     * Result of resolveThemeType. refreshOfflineImage reacts only to 1 and 2.
     */
    private int themeType;
    /**
     * Stays -1 until loadLessonInfo copies the lesson's default theme, which happens before
     * initChatPanel applies it.
     */
    public int theme = -1;

    /**
     * While a question is open, lifting a room ban or a personal ban does not re-enable the chat
     * input.
     */
    private boolean isQuestioning;

    /**
     * Holds the last envelope received. Both red-packet click handlers read its id, so a newer
     * envelope replaces the one that gets claimed.
     */
    private LXRedEnvelope redEnvelope;

    private LiveRoomChatRightView chatRightView;

    private LiveRoomInputView inputView;

    MarkGridView markGridView;
    AutoMoveTextView studentSignText;
    /**
     * Size of studentSignText, measured once in initSignViews and subtracted from the motion range
     * so the moving text stays inside it.
     */
    private Point childSize;

    /**
     * Created on the first praise and added to leftLayout once; later praises replay the same
     * view.
     */
    PraiseView praiseView;

    private LivePresenterPlaceholder livePresenter;

    /**
     * Launch helper. The activity cannot run without the SplitInteractive, because most handlers
     * dereference it, and a liveModel of 5 selects the main-only layout.
     */
    public static void start2(Context context, SplitInteractive interactive, int liveModel) {
        Intent intent = new Intent(context, MultiLiveActivity.class);
        intent.putExtra(EXTRA_RTM, interactive);
        intent.putExtra(EXTRA_LIVE_MODEL, liveModel);
        context.startActivity(intent);
    }

    /**
     * Setup order matters. The layout is picked from the mode before any findViewById, the views
     * are bound before the containers receive stats managers, the RTC listener is registered and
     * the audience role set before joining the channel, and loadLessonInfo sets theme before
     * initChatPanel applies it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveModel = getIntent().getIntExtra(EXTRA_LIVE_MODEL, 0);
        // 模式5只显示主屏
        if (getIntent().getIntExtra(EXTRA_LIVE_MODEL, 0) != 5) {
            onlyMainScreen = false;
            setContentView(R.layout.activity_multi_live);
        } else {
            onlyMainScreen = true;
            setContentView(R.layout.activity_multi_live_only_main);
        }

        // The presenters are created before any network reply can arrive, because the later init
        // steps call them directly.
        presenter = new StudentPresenter(this);
        /**
         * 签到部分
         */
        studentPresenter = new SignAwardPresenter(this);

        /**
         * 连麦部分
         */
        microphonePresenter = new LianMaiPresenter(this);

        /**
         * 排行榜部分
         */
        awardPresenter = new AwardRankPresenter(this);

        /**
         * 四星好评部分
         */
        commentPresenter = new LiveCommentPresenter(this);

        /**
         * 广播注册
         */
        networkReceiver = new NetworkConnectionReceiver();
        // Listens for connectivity broadcasts; onDestroy unregisters this receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);

        //实例化手势检测器
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            // Reset to -1 on every touch-down and set to 1 once a vertical swipe has acted. It
            // only ever takes these two values here, so the threshold alone decides whether a
            // scroll acts.
            private int scrollDirection = -1;// 用来表示滑动方向的，1上下滑动

            @Override
            public boolean onDown(MotionEvent e) {
                // Resets the direction and stores the current music volume, which adjustVolume
                // uses as the base for the whole swipe.
                this.scrollDirection = -1;
                // 当手势开始的时候，获取手机当前的音量
                initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A single tap shows the top overlay; the overlay's own click listener hides it
                // again.
                if (frontLayout.getVisibility() != View.VISIBLE) {
                    frontLayout.setVisibility(View.VISIBLE);
                }
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(final MotionEvent e) {
                return super.onDoubleTap(e);
            }

            // deltaY is the total movement since touch-down, while distanceY is only the movement
            // since the previous scroll event. The left half passes -2 * distanceY because
            // adjustBrightness builds on the last level it set. The right half passes the total
            // deltaY because adjustVolume starts each time from initialVolume captured at
            // touch-down.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                try {
                    float deltaY = e2.getY() - e1.getY();
                    float deltaX = e2.getX() - e1.getX();
                    // Example with a 30 px threshold: a 25 px drag changes nothing, and a 40 px
                    // drag starts adjusting.
                    if (Math.abs(deltaY) > scrollThresholdPx && this.scrollDirection != 0) {
                        //执行上下操作
                        if (e1.getX() <= screenWidth / 2) {
                            adjustBrightness(-2 * distanceY);
                        } else {
                            adjustVolume(deltaY);
                        }
                        this.scrollDirection = 1;
                    }
                } catch (NullPointerException e) {
                }
                // Returning false makes gestureDetector.onTouchEvent report the scroll as not
                // consumed.
                return false;
            }
        });

        cameraGroup = (StudentCameraViewGroup) findViewById(R.id.llStudentCameraViewGroup);
        // The camera group starts hidden, and applyOrientation is given onlyMainScreen so its
        // layout matches the chosen screen mode.
        cameraGroup.setVisibility(View.GONE);

        cameraGroup.applyOrientation(onlyMainScreen);

        //使用音量管理器控制手机音量
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        //隐藏底部软件按键
        hideSystemUi();
        questionView = (QuestionView) findViewById(R.id.questionView);
        questionView.setIsOnlyMainScreen(onlyMainScreen);
        // When an answer completes, the gold rank is fetched again so the rank tab shows the new
        // total.
        questionView.setOnAnswerCompleteListener(new QuestionView.OnAnswerCompleteListener() {
            @Override
            public void onComplete() {
                awardPresenter.fetchAwardRank(interactive.getStudentId(), interactive.getLessonId(), "student");
            }
        });

        microPhoneView = (ConnectionMicroPhoneView) findViewById(R.id.connection_micro_view);
        // Registration on this thread also delivers any sticky VideoStateChangeEvent immediately,
        // on the main thread.
        EventBus.getDefault().register(this);
        initVideoStateViews();
        initRedPacketViews();

        // Many later calls use interactive without a null check, so the activity expects the
        // launcher to supply it.
        interactive = (SplitInteractive) getIntent().getSerializableExtra(EXTRA_RTM);
        rtmManager = LivePlayer.getInstance();
        rtmManager.setCallback(this);
        studentInfo = new RtmStudentInfo();
        // le_id is the LiveRoomStudent userId as a string. It is parsed as the RTC uid in
        // joinRtcChannel and compared with signaling le_id values throughout.
        if (interactive != null && interactive.getLiveRoomStudent() != null) {
            studentInfo.unifiedId = interactive.getUserJoinLiveRoomId();
            config().setChannel(interactive.getLiveRoomStudent().getChannel());
            rtcToken = interactive.getLiveRoomStudent().getToken();
            studentInfo.avatar = interactive.getStudentAvatar();
            studentInfo.name = interactive.getStudentName();
            studentInfo.le_id = String.valueOf(interactive.getLiveRoomStudent().getUserId());
            MyLogger.e("myLiveData", studentInfo.toString());
        }
        if (microPhoneView != null) {
            microPhoneView.setMyStudentInfo(studentInfo);
        }
        // Depends on initVideoStateViews having assigned both containers a few lines earlier.
        mainScreenContainer.setStatsManager(statsManager());
        smallScreenContainer.setStatsManager(statsManager());

        // The handler is registered before joining, so callbacks such as onJoinChannelSuccess
        // reach this activity.
        registerRtcListener(this);
        configureVideoEncoder();
        // Start as audience with local audio and video off; the client only becomes a broadcaster
        // once the microphone is granted.
        updateClientRole(false, 0);
        joinRtcChannel();
        loadLessonInfo();
        /**
         * 多人直播部分
         */
        if (interactive != null && interactive.getNoticeConf() != null) {
            // The break leaves only the inner list, so the outer loop goes on and a later list
            // with a type-1 entry replaces teacherId. The last list containing one wins, and the
            // value stays null if none exists.
            String teacherId = null;
            for (List<LiveRoomRtmTeacherIdLiveInfo> infoList : interactive.getLiveRoomStudent().getTeacherNoticeInfos()) {
                for (LiveRoomRtmTeacherIdLiveInfo info : infoList) {
                    if (info != null && info.getUserId() != null && info.getType() == 1) {
                        teacherId = info.getUserId();
                        break;
                    }
                }
            }
            // Created only when a notice configuration exists. Otherwise roomController stays
            // null, and the paths that check it skip microphone signaling.
            roomController = new MicrophoneController(this, this, studentInfo.unifiedId, config().getChannel(),
                    interactive.getNoticeConf().getToken(), studentInfo.le_id, teacherId);
        }

        /**
         * 连麦弹框
         */
        initConnectionDialog();
        initMicPhoneListeners();
        initChatPanel();
        // Asks for the audio, camera and storage permissions at the end of setup.
        requestPermissions();
        studyCenterApi = new VideoCommentCheckPresenter();
        lessonRecordApi = new LiveStatusPresenter(this);
        if (interactive != null) {
            // Tells the question view who this student is and which channel it is in, using the
            // same channel string used to join.
            questionView.setCurrentStudentId(interactive.getStudentId());
            questionView.setLiveRoomId(interactive.getLiveRoomStudent().getChannel());
        }
        // A toast warns that live interaction may not work when DeviceUtils reports this model
        // string.
        if ("MuMu".equals(DeviceUtils.getModel())) {
            ToastManager.getInstance().showToast(this, "模拟器可能无法正常直播互动，建议您在示例官网下载windows版本客户端进行观看");
        }
    }


    /**
     * 采用代码的方式去设置亮屏
     */
    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        // The lock is created once and acquired on every onResume. PowerManager wake locks are
        // reference-counted by default, so each acquire needs its own release, and onPause
        // provides one.
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "VideoPlayer");
        }
        wakeLock.acquire();
    }

    /**
     * 释放唤醒锁
     */
    private void releaseWakeLock() {
        // The isHeld check keeps release from being called on a lock that is not held, which
        // PowerManager rejects with an exception.
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Builds a two-tab panel: the chat view is added first and becomes index 0, and the gold rank
     * is added second and becomes index 1. The rank is fetched once now and again on tab 1 clicks,
     * pull refreshes and reward replies. The chat presenter connects only when interactive is
     * present.
     */
    private void initChatPanel() {
        // 显示金币，排行榜的布局

        chatGoldContainView = (ChatGoldContainView) findViewById(R.id.chatGoldContainView);
        chatGoldContainView.setOnTabClickListener(new ChatGoldContainView.OnTabClickListener() {

            @Override
            public void onTabClick(int position, View view) {
                // Position 1 is the gold rank tab because goldRankView is the second content view
                // added.
                if (position == 1) {
                    awardPresenter.fetchAwardRank(interactive.getStudentId(), interactive.getLessonId(), "student");
                }
            }
        });
        questionView.setCurveEndView(chatGoldContainView);
        awardPresenter.fetchAwardRank(interactive.getStudentId(), interactive.getLessonId(), "student");

        liveRoomPresenter = new LiveRoomPresenter();

        chatPresenter = new ChatPresenter(this);
        if (interactive != null) {
            chatPresenter.setRoomInfo(interactive.getStudentId(), interactive.getStudentName(), interactive.getStudentAvatar(), interactive.getUserJoinLiveRoomId(), interactive.getChatRoom());
            // Connect runs after setRoomInfo, so the chat connection uses this student's identity
            // and chat room.
            chatPresenter.connect();
        }
        chatRightView = new LiveRoomChatRightView(this, true);
        goldRankView = new GoldCoinRankView(this);
        // The add order fixes the tab indices, and applyVideoTheme runs only after both views
        // exist because it styles them.
        chatGoldContainView.addContentView(chatRightView);
        chatGoldContainView.addContentView(goldRankView);
        applyVideoTheme();
        chatGoldContainView.setCurrentIndex(0);
        goldRankView.setOnGoldRankRefreshListener(new GoldCoinRankView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                awardPresenter.fetchAwardRank(interactive.getStudentId(), interactive.getLessonId(), "student");
            }
        });

        inputView = (LiveRoomInputView) findViewById(R.id.view_input_view);
        inputView.setClickSendListener(new LiveRoomInputView.SendClickListener() {
            @Override
            public void onSendText(String content) {
                chatPresenter.sendTextMessage(content);
            }

            @Override
            public void onSendGif(String gifUrl, String gifId) {
                chatPresenter.sendGifMessage(gifUrl, gifId);
            }
        });
        inputView.setOnShowListener(new LiveRoomInputView.InputVisibilityListener() {
            @Override
            public void onShow() {
                // Opening the input can bring back the system bars, so they are hidden again each
                // time it shows.
                hideSystemUi();
            }
        });
        chatRightView.setInputClickListener(new LorroRexDanmakuView.InputClickListener() {
            @Override
            public void onInputClick(boolean send) {
                inputView.show(send);
            }
        });
        chatRightView.setFastReplyMsgListener(new FastReplyListener() {

            @Override
            public void onFastReply(String content) {
                // A quick reply goes out through the same text path as a typed message, then
                // reportFastEnter tracks it.
                chatPresenter.sendTextMessage(content);
                // 上报快捷回复的埋点
                reportFastEnter(content);
            }
        });
        chatRightView.setOnlyShowTeacherListener(new LiveRoomChatRightView.OnlyShowTeacherListener() {
            @Override
            public void onToggle(final boolean show) {
                reportTeacherOnly(show);
            }
        });

        if (interactive != null) {
            // The input is enabled only when neither the room nor this user is banned. The false
            // second argument selects the general disabled hint instead of the question hint.
            updateInputHint(!(interactive.isLiveRoomIsBan() || interactive.isUserBan()), false);
            chatRightView.setCurrentStudentId(interactive.getStudentId());
        }

    }

    /**
     * Turns the lesson theme and the mode into one themeType and pushes it to the chat view, the
     * rank view, their container and the small-screen offline image.
     */
    private void applyVideoTheme() {
        themeType = VideoThemeStyle.resolveThemeType(theme, liveModel);
        chatRightView.setVideoThemeType(themeType);
        goldRankView.setVideoThemeType(themeType);
        chatGoldContainView.setVideoThemeType(themeType);
        refreshOfflineImage();
    }

    /**
     * 初始化红包和金币相关的view
     */
    public void initRedPacketViews() {
        // Binds the coin and red-packet views. Both claim handlers call requestRedPacket with the
        // id of the last envelope received, passing 1 for a random packet and 2 for the rain, and
        // the reply lands in showRedPacketAward or showRedPacketError.
        redPacketRainView = (RedPacketRainContainView) findViewById(R.id.redPacketRainContainView);
        randomRedPacketView = (RandomRedPacketView) findViewById(R.id.randomRedPacketView);
        signGoldCoinView = (GoldCoinView) findViewById(R.id.signGoldCoinView);
        smallGoldCoinView = (GoldCoinView) findViewById(R.id.smallGoldCoinView);
        signGoldCoinView.setOnGoldCoinGoneListener(new GoldCoinView.GoldCoinListener() {
            @Override
            public void onGone(View view) {
            }
        });
        randomRedPacketView.setOnRedPacketOpenListener(new RandomRedPacketView.OnRedPacketOpenListener() {
            @Override
            public void onRedPacketOpen() {
                microphonePresenter.requestRedPacket(interactive.getStudentId(), interactive.getLiveRoomStudent().getChannel(), redEnvelope.getRedPacketId(), interactive.getLessonId(), 1);
            }
        });
        redPacketRainView.setOnRedPacketClickListener(new RedPacketRainContainView.OnRedPacketClickListener() {
            @Override
            public void onRedPacketClick(RedPacket packet) {
                microphonePresenter.requestRedPacket(interactive.getStudentId(), interactive.getLiveRoomStudent().getChannel(), redEnvelope.getRedPacketId(), interactive.getLessonId(), 2);
            }
        });

    }

    /**
     * Binds the video state views, header, gestures, full-screen, refresh and eye-care controls,
     * and the sign grid. It must run before onCreate passes the containers their stats managers.
     */
    public void initVideoStateViews() {
        mainVideoStateLayout = (LinearLayout) findViewById(R.id.llMainVideoState);
        loadingProgress = (FullScreenLoadingProgress) findViewById(R.id.screenLoading);
        loadingProgress.setVisibility(View.GONE);
        mainVideoStateText = (TextView) findViewById(R.id.tvMainVideoState);
        mainVideoStateImage = (SimpleDraweeView) findViewById(R.id.imgMainVideoState);


        smallVideoStateLayout = (LinearLayout) findViewById(R.id.llSmallVideoState);
        smallVideoStateImage = (ImageView) findViewById(R.id.imgSmallVideoState);
        mainVideoStateLayout.setVisibility(View.VISIBLE);


        rootLayout = (LinearLayout16_9) findViewById(R.id.llRoot);
        lessonTitleText = (TextView) findViewById(R.id.video_player_title);
        backContainer = (LinearLayout) findViewById(R.id.backContainer);
        frontLayout = (LinearLayout) findViewById(R.id.llFront);

        // The waiting image shows until the first frame is decoded or a video-state event hides
        // it.
        showWaitingState();

        gestureContainer = (RelativeLayout) findViewById(R.id.video_player_gesture_container);
        gestureTypeIcon = (ImageView) findViewById(R.id.video_player_gesture_type_icon);
        gestureTipText = (TextView) findViewById(R.id.video_player_gesture_type_tip);
        // Mirrors onBackPressed but closes with finish(). While a question is answerable it does
        // nothing. With an active microphone connection it first asks for confirmation, and a
        // raised hand is cancelled without asking.
        backContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 判断是否在答题
                if (questionView != null && questionView.isAnswerable()) {
                    return;
                }
                if (microPhoneView != null && microPhoneView.getHasConncetion()) {
                    if (customDialog != null) {
                        customDialog.dismiss();
                        customDialog = null;
                    }
                    customDialog = DialogUtils.dialogMessage(MultiLiveActivity.this, getResources().getString(R.string.three_screen_microphone_app_quit_class_room), getResources().getString(R.string.cancel_text), getResources().getString(R.string.ok_text), new CustomDialog.OnCustomDialogClickListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                            // On confirm the mic award is requested with the session token, the
                            // microphone is stopped, the client returns to audience, and the
                            // activity closes. Cancel only dismisses the dialog.
                            if (clickType == CustomDialog.CustomDialogClickType.RIGHT) {
                                if (roomController != null) {
                                    microphonePresenter.fetchLianMaiAward(interactive.getStudentId(), interactive.getLiveRoomStudent().getChannel(), roomController.getSessionToken());
                                    roomController.stopMic(studentInfo);
                                }
                                updateClientRole(false, 0);
                                finish();
                            }
                            customDialog.dismiss();
                        }
                    });
                } else {
                    if (microPhoneView != null && microPhoneView.getHasHnadUp()) {
                        if (roomController != null) {
                            roomController.cancelHandUp(studentInfo);
                        }
                        hasMicConnection = false;
                    }
                    finish();
                }
            }
        });
        frontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frontLayout.setVisibility(View.GONE);
            }
        });
        // Real screen size, including system bar areas. It sets the gesture width and height and
        // the full-screen camera width.
        final Point point = DisplayUtils.getRealScreenSize(MultiLiveActivity.this);
        int realWidth = point.x;
        int realHeight = point.y;
        mainScreenContainer = (MultiLiveContainer) findViewById(R.id.rlMainScreenContent);
        smallScreenContainer = (MultiLiveContainer) findViewById(R.id.rlSmallScreenContent);
        leftLayout = (RelativeLayout) findViewById(R.id.llLeft);
        rightLayout = (LinearLayout) findViewById(R.id.llRight);
        // 10 dp in pixels, e.g. 30 px at density 3.
        scrollThresholdPx = DisplayUtils.dpToPx(this, 10);
        screenWidth = point.x;
        screenHeight = point.y;
        // Starting brightness comes from the system setting, or 0 if the setting cannot be read.
        initialBrightness = getSystemBrightness();
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frontLayout.getVisibility() != View.VISIBLE) {
                    frontLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        fullScreenButton = (ImageView) findViewById(R.id.imgScreenFull);
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是否在答题
                if (questionView != null && questionView.isAnswerable()) {
                    return;
                }
                Point pointSize = DisplayUtils.getDisplayRealPixelSize(MultiLiveActivity.this);

                // A visible right column means the screen is split, so this click enters full
                // screen; otherwise it restores the split layout.
                if (rightLayout.getVisibility() == View.VISIBLE) {
                    fullScreenButton.setImageResource(R.drawable.three_screen_dabake_small);
                    rightLayout.setVisibility(View.GONE);
                    if (!onlyMainScreen) {
                        // The camera strip becomes a 4:3 box sized from the shorter side. Example:
                        // display height 1080 and screen width 2340 give min 1080, so the width is
                        // 1080 * 4 / 3 = 1440 px.
                        cameraGroup.getLayoutParams().width = Math.min(pointSize.y, point.x) * 4 / 3;

                        // 全屏时隐藏小屏里的视频画面
                        for (int i = 0; i < smallScreenContainer.getChildCount(); i++) {
                            if (smallScreenContainer.getChildAt(i) instanceof RelativeLayout) {
                                RelativeLayout itemContainer = (RelativeLayout) smallScreenContainer.getChildAt(i);
                                for (int j = 0; j < itemContainer.getChildCount(); j++) {
                                    if (itemContainer.getChildAt(j) instanceof SurfaceView) {
                                        itemContainer.getChildAt(j).setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }

                        smallScreenContainer.setVisibility(View.GONE);
                    }
                    microPhoneView.setFullScreen(true);
                } else {
                    fullScreenButton.setImageResource(R.drawable.three_screen_dabake_full);
                    rightLayout.setVisibility(View.VISIBLE);
                    if (!onlyMainScreen) {
                        cameraGroup.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                        for (int i = 0; i < smallScreenContainer.getChildCount(); i++) {
                            if (smallScreenContainer.getChildAt(i) instanceof RelativeLayout) {
                                RelativeLayout itemContainer = (RelativeLayout) smallScreenContainer.getChildAt(i);
                                for (int j = 0; j < itemContainer.getChildCount(); j++) {
                                    if (itemContainer.getChildAt(j) instanceof SurfaceView) {
                                        itemContainer.getChildAt(j).setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }

                        smallScreenContainer.setVisibility(View.VISIBLE);
                    }
                    microPhoneView.setFullScreen(false);
                }
            }
        });
        // Keeps the button drawn above sibling views added later.
        fullScreenButton.bringToFront();// 设置button为最上层的view

        // 刷新布局
        refreshButton = (ImageView) findViewById(R.id.imgRefresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a loading dialog and dismisses it 800 ms later through a Handler on the
                // main looper.
                final Dialog loadingDialog = DialogManager.getInstance(MultiLiveActivity.this).showDialog(true, getResources().getString(R.string.loading_image_title));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                }, 800L);
            }
        });
        eyesCareButton = (ImageView) findViewById(R.id.btEyesCare);
        eyesCareView = findViewById(R.id.vEyesCare);
        eyesCareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the stored eye-care switch is on, the button only shows a toast. Otherwise
                // it toggles the overlay and its icon.
                boolean eyecareSwitch = (Boolean) SharedPrefUtil.getValue(MultiLiveActivity.this, "eye_care_switch", Boolean.valueOf(false));
                if (eyecareSwitch) {
                    ToastManager.getInstance().showLongToast(MultiLiveActivity.this, "已经开启护眼模式");
                } else {
                    if (eyesCareView.getVisibility() == View.GONE) {
                        eyesCareView.setVisibility(View.VISIBLE);
                        eyesCareButton.setImageResource(R.drawable.eye_care_blue);
                    } else {
                        eyesCareView.setVisibility(View.GONE);
                        eyesCareButton.setImageResource(R.drawable.eye_n);
                    }
                }
            }
        });

        this.markGridView = (MarkGridView) findViewById(R.id.mgv_mark);
        studentSignText = (AutoMoveTextView) findViewById(R.id.tv_student_sign);
        initSignViews();
    }

    /**
     * Starts the 7 by 4 mark grid almost invisible at alpha 0.01 and the moving id text at alpha
     * 0.2. The text is measured first, because centerSignText subtracts its size. The text then
     * moves every 60 s, starting with no delay.
     */
    private void initSignViews() {
        markGridView.setVisibility(View.VISIBLE);
        markGridView.setGridSize(7, 4);
        markGridView.setAlpha(0.01f);
        markGridView.reset();

        studentSignText.setIsStickyLine(false);
        studentSignText.setVisibility(View.VISIBLE);

        // Measured before the motion range is set, so childSize is ready for centerSignText.
        this.childSize = ViewUtils.measureSize(studentSignText);// 测量大小
        studentSignText.setFirstDelay(0L);
        studentSignText.setInterval(60 * 1000);

        studentSignText.setAlpha(0.2f);

        centerSignText();

        studentSignText.startMoving();
    }

    /**
     * Example: a 2340x1080 screen with a 200x60 text gives maxX = 2340 * 3 / 4 - 200 = 1555 and
     * maxY = 1080 - 60 = 1020, so the text moves inside the left three quarters of the longer
     * side.
     */
    private void centerSignText() {
        Point pointSize = DeviceUtils.getRealScreenSize(this);
        // 最大宽度为屏幕的3/4
        int maxX = Math.max(pointSize.x, pointSize.y) * 3 / 4 - childSize.x;
        int maxY = Math.min(pointSize.x, pointSize.y) - childSize.y;
        studentSignText.setMotionRange(0, 0, maxX, maxY);
    }

    // 显示到小窗口的空间
    private void layoutSmallSignText() {
        // Example: a 2340x1080 screen with a 200x60 text gives maxX = 1080 - 200 = 880, and maxY
        // is the x220 dimension minus 60, which keeps the text inside a narrower and lower band.
        Point point = DeviceUtils.getRealScreenSize(this);
        int maxX = Math.min(point.x, point.y) - childSize.x;
        int maxY = getResources().getDimensionPixelSize(R.dimen.x220) - childSize.y;
        studentSignText.setMotionRange(0, 0, maxX, maxY);
    }

    /**
     * Chooses the id to display, resizes the grid to one column per character, and marks each cell
     * that StringUtils.lorrorexId2BinaryArray flags with "1". Runs on every onResume, so the marks
     * are rebuilt whenever the screen returns.
     */
    private void showStudentId(int idDigits) {
        String leId = "";
        if (studentInfo != null) {
            leId = studentInfo.le_id;
        }
        if (TextUtils.isEmpty(leId)) {
            // 使用设备号的后几位
            leId = DeviceUtils.getDeviceId(this);
            // Keeps the last idDigits characters. A 16-character device id with idDigits 10 gives
            // index 6 and keeps 10 characters, while an id of 10 or fewer characters gives index 0
            // or less and is kept whole.
            int index = leId.length() - idDigits;
            index = index <= 0 ? 0 : index;
            leId = leId.substring(index, leId.length());
        } else {
            if (TextUtils.isDigitsOnly(leId)) {
                // Round-trips a numeric id through Integer to drop leading zeros, for example
                // "000123" becomes "123".
                leId = String.valueOf(Integer.valueOf(leId));
            }
        }
        // 设置grid相关的参数
        markGridView.setGridSize(leId.length(), 4);
        markGridView.reset();
        // 显示数字
        studentSignText.setText(leId);

        // 二进制表示数据
        if (!TextUtils.isEmpty(leId)) {
            String[][] flagArray = StringUtils.lorrorexId2BinaryArray(leId);
            List<MarkGridView.MarkCell> cells = new LinkedList<>();
            for (String[] rows : flagArray) {
                // The column count is taken from the first row, so every row is read to that
                // length.
                for (int col = 0; col < flagArray[0].length; ++col) {
                    MarkGridView.MarkCell cell = new MarkGridView.MarkCell();
                    if ("1".equals(rows[col])) {
                        cell.color = "#ff0000";
                        cell.text = "示";
                    } else {
                        cell.color = "#00000000";
                        cell.text = "";
                    }
                    cells.add(cell);
                }
            }
            // 设置描边颜色
            String[] strokeColors = {"#000000"};
            // The stroke palette holds a single color, so the modulo gives every cell black.
            for (int i = 0; i < cells.size(); ++i) {
                cells.get(i).shadowColor = strokeColors[i % strokeColors.length];
            }
            markGridView.setMarks(cells);
        } else {
            // With no id at all, the grid is hidden rather than left empty.
            markGridView.setVisibility(View.GONE);
        }
        markGridView.reset();
    }

    /**
     * Sticky and on the main thread. onRemoteVideoStateChanged posts here from the engine
     * callback, so view changes happen on the UI thread. For mainUid, a muted or offline stop
     * shows the waiting image only in main-only mode, and any other state hides the overlay. For
     * smallUid, the offline image shows on a muted or offline stop. Any other uid is treated as a
     * student camera tile.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(VideoStateChangeEvent event) {
        if (event == null) {
            return;
        }
        Log.e("dayin", "--event----" + event.uid + "---" + event.state + "---" + event.reason);
        if (event.uid == mainUid) {
            if (event.state == Constants.REMOTE_VIDEO_STATE_STOPPED && event.reason == Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED) {
                // 单主屏下老师不在线 显示等待状态
                if (onlyMainScreen) {
                    showWaitingState();
                }
            } else if (event.state == Constants.REMOTE_VIDEO_STATE_STOPPED && event.reason == Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_OFFLINE) {
                // 单主屏下老师不在线 显示等待状态
                if (onlyMainScreen) {
                    showWaitingState();
                }
            } else {
                hideMainVideoState();
            }
        } else if (event.uid == smallUid) {
            if (!onlyMainScreen) {
                if (event.state == Constants.REMOTE_VIDEO_STATE_STOPPED && (event.reason == Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED || event.reason == Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_OFFLINE)) {
                    smallVideoStateLayout.setVisibility(View.VISIBLE);
                    refreshOfflineImage();
                } else {
                    smallVideoStateLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // 视频流相关的状态的回调
            if (event.state == Constants.REMOTE_VIDEO_STATE_STOPPED && event.reason == Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED) {
                // Muted: the tile for this uid keeps its slot and shows the avatar placeholder.
                for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                    StudentCameraView studentCameraView = ((StudentCameraView) cameraGroup.getMainChildAt(i));
                    if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals("" + event.uid)) {
                        studentCameraView.setLlStudentHeadVisibility(View.VISIBLE);
                        break;
                    }
                }
            } else if (event.state == Constants.REMOTE_VIDEO_STATE_STOPPED && event.reason == Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_OFFLINE) {
                // Offline: the tile's stream is disabled and the tile is removed from the group.
                // The break stops after the first match, so indexes shifting after removal do not
                // matter.
                for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                    StudentCameraView studentCameraView = ((StudentCameraView) cameraGroup.getMainChildAt(i));
                    if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals("" + event.uid)) {
                        studentCameraView.setStreamEnabled(event.uid, false);
                        cameraGroup.removeCameraAt(i);
                        break;
                    }
                }
            } else {
                // Any other state, such as video resuming, hides the avatar so the video shows.
                for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                    StudentCameraView studentCameraView = ((StudentCameraView) cameraGroup.getMainChildAt(i));
                    if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals("" + event.uid)) {
                        studentCameraView.setLlStudentHeadVisibility(View.GONE);

                        break;
                    }
                }
            }
        }
    }

    /**
     * 打开护眼模式
     */
    public void showEyesCare() {
        // Shows the overlay with the eye_p icon. The button's own toggle uses eye_care_blue
        // instead.
        if (eyesCareView != null && eyesCareButton != null) {
            eyesCareView.setVisibility(View.VISIBLE);
            eyesCareButton.setImageResource(R.drawable.eye_p);
        }

    }

    /**
     * Checks run in order. An answerable question blocks Back, and an open chat input is closed
     * first. An active microphone connection asks for confirmation before awarding, stopping the
     * mic and leaving. Otherwise a raised hand is cancelled and the default Back runs.
     */
    @Override
    public void onBackPressed() {
        if (questionView != null && questionView.isAnswerable()) {
            return;
        }
        if (inputView.isShowing()) {
            inputView.hide();
            return;
        }
        if (microPhoneView != null && microPhoneView.getHasConncetion()) {
            if (customDialog != null) {
                customDialog.dismiss();
                customDialog = null;
            }
            customDialog = DialogUtils.dialogMessage(MultiLiveActivity.this, getResources().getString(R.string.three_screen_microphone_app_quit_class_room), getResources().getString(R.string.cancel_text), getResources().getString(R.string.ok_text), new CustomDialog.OnCustomDialogClickListener() {
                @Override
                public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                    if (clickType == CustomDialog.CustomDialogClickType.RIGHT) {
                        if (roomController != null) {
                            microphonePresenter.fetchLianMaiAward(interactive.getStudentId(), interactive.getLiveRoomStudent().getChannel(), roomController.getSessionToken());
                            roomController.stopMic(studentInfo);
                        }
                        updateClientRole(false, 0);
                        // Uses the outer class's super call because plain super here would refer
                        // to the anonymous listener.
                        MultiLiveActivity.super.onBackPressed();
                    }
                    customDialog.dismiss();
                }
            });
        } else {
            if (microPhoneView != null && microPhoneView.getHasHnadUp()) {
                if (roomController != null) {
                    roomController.cancelHandUp(studentInfo);
                }
                hasMicConnection = false;
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window regains focus, for example after a dialog closes, the system bars
        // are hidden again.
        if (hasFocus) {
            hideSystemUi();
        }
    }

    /**
     * Hides the volume or brightness indicator when the finger lifts or the gesture is cancelled,
     * then hands the event to the gesture detector, whose result is returned. A null event returns
     * false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event != null) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                gestureContainer.setVisibility(View.GONE);
            }
            return gestureDetector.onTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * Maps the swipe distance onto the music stream scale. Example: with max 15, height 1080 and
     * initialVolume 7, a 540 px upward swipe (deltaY -540) gives 7 - (int)(-7.5) = 14, so the
     * volume is set to 14 and the tip shows 14 * 100 / 15 = 93 %. Nothing happens if height or max
     * is 0.
     */
    private void adjustVolume(float deltaY) {
        int height = screenHeight;

        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (height > 0 && max > 0) {
            gestureContainer.setVisibility(View.VISIBLE);
            gestureContainer.bringToFront();
            float index = initialVolume - (int) (deltaY * max / height);
            // Clamps to 0..max, so swiping past the screen edge cannot overshoot.
            if (index < 0) {
                index = 0;
            } else if (index > max) {
                index = max;
            }
            float percentage = index;
            int percent = (int) (percentage * 100 / max);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) percentage, 0);
            gestureTipText.setText(percent + " %");
            if (index > 0) {
                gestureTypeIcon.setImageResource(R.drawable.video_sound);
            } else {
                gestureTypeIcon.setImageResource(R.drawable.video_sound_off);
            }
        }
    }

    /**
     * Receives -2 * distanceY from onScroll. Example: height 1080, previous level 128 and a 20 px
     * upward step (distanceY 20, argument -40) give 128 - (int)(-9.44) = 137, which is 53 %.
     * setWindowBrightness then stores 137 as the base for the next step.
     */
    private void adjustBrightness(float deltaY) {
        int height = screenHeight;
        if (height > 0) {
            gestureContainer.setVisibility(View.VISIBLE);
            gestureContainer.bringToFront();
            // Brightness is handled on the 0..255 scale of the system setting.
            int max = 255;// 手机屏幕最大为255，代表最高亮度
            int index = (int) (initialBrightness - (int) (deltaY * max / height));
            if (index < 0) {
                index = 0;
            } else if (index > max) {
                index = max;
            }
            int percent = index * 100 / max;
            setWindowBrightness(index);
            gestureTipText.setText(percent + " %");
            // Both branches set the same icon, so the icon does not change at zero.
            if (index > 0) {
                gestureTypeIcon.setImageResource(R.drawable.video_light);
            } else {
                gestureTypeIcon.setImageResource(R.drawable.video_light);
            }
        }
    }

    /**
     * Reads the system brightness (0..255). If the setting is missing, the exception is printed
     * and 0 is returned.
     */
    private int getSystemBrightness() {
        int systemBrightness = 0;
        try {
            systemBrightness = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * 设置当前窗口显示的亮度，取值0~255，-1表示恢复默认亮度。
     */
    public void setWindowBrightness(int percent) {
        // The argument is a 0..255 level rather than a percent. -1 clears the window override so
        // the system brightness applies again. Any other value sets the window's screenBrightness
        // fraction, e.g. 137 gives 137 / 255 ≈ 0.54, and 0 or below is raised to 1 / 255 so the
        // window does not go fully dark.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (percent == -1) {
            // 将亮度值恢复为最初值，即默认亮度
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // 最大亮度值为255，此值除以255即表示亮度比例；最小亮度值按1计算
            float brightnessValue = (percent <= 0 ? 1 : percent) / 255.0f;
            layoutParams.screenBrightness = brightnessValue;
            // Storing the level makes it the base for the next swipe step.
            initialBrightness = percent;
        }
        window.setAttributes(layoutParams);
    }

    private void hideSystemUi() {
        DeviceUtils.hideSystemUI(getWindow().getDecorView());
    }


    /*******************************************
     * 视频相关的逻辑
     ***********************************************/

    private void updateClientRole(boolean isBroadCaster, int role) {
        // Broadcaster turns on local audio, and video only when role is 2; audience turns both
        // off. It is called with false during setup and on every exit from the microphone, and
        // with true and the microphone mode when this student joins.
        if (isBroadCaster) {
            rtcEngine().setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
            // 模式为2时发送本地视频流
            if (role == 2) {
                setLocalVideoEnabled(true);
            } else { // 否则不发送
                setLocalVideoEnabled(false);
            }
            rtcEngine().enableLocalAudio(true); //打开本地音频
            rtcEngine().muteLocalAudioStream(false); //使能host本地麦克风
            // Going live clears the warning flag, so a poor network while on the microphone warns
            // again.
            networkWarned = false;
        } else {
            rtcEngine().setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);
            setLocalVideoEnabled(false);
            rtcEngine().enableLocalAudio(false); //关闭host本地麦克风
            rtcEngine().muteLocalAudioStream(true);
        }

    }

    /**
     * Switches only the local microphone and leaves the client role alone; mute commands use it.
     */
    private void setLocalAudioEnabled(boolean isBroadCaster) {
        if (isBroadCaster) {
            rtcEngine().enableLocalAudio(true); //打开本地音频
            rtcEngine().muteLocalAudioStream(false); //使能host本地麦克风
            networkWarned = false;
        } else {
            rtcEngine().enableLocalAudio(false); //关闭host本地麦克风
            rtcEngine().muteLocalAudioStream(true);
        }
    }


    /**
     * Enabling replaces the profile dimensions from configureVideoEncoder with 160x120, then
     * starts the preview, unmutes and enables local video. Disabling stops the preview and mutes
     * without restoring the earlier dimensions.
     */
    private void setLocalVideoEnabled(boolean enabled) {
        if (enabled) {
            VideoEncoderConfiguration configuration = new VideoEncoderConfiguration();
            configuration.dimensions = VideoEncoderConfiguration.VD_160x120;
            rtcEngine().setVideoEncoderConfiguration(configuration);
            rtcEngine().startPreview();
            rtcEngine().muteLocalVideoStream(false);
            rtcEngine().enableLocalVideo(true);
            networkWarned = false;
        } else {
            rtcEngine().stopPreview();
            rtcEngine().muteLocalVideoStream(true);
            rtcEngine().enableLocalVideo(false);
        }
    }

    /**
     * Adds this activity to the application's list of RTC handlers; onDestroy removes it.
     */
    private void registerRtcListener(RtcEventHandler2 rtcEventHandler) {
        application().addRtcEventHandler(rtcEventHandler);
    }

    /**
     * Uses the dimensions of the configured profile at 10 fps. Bitrate 0 is the SDK's
     * standard-bitrate value, and orientation is fixed to portrait. Web SDK interoperability is
     * turned on so web participants can share the channel.
     */
    private void configureVideoEncoder() {
        rtcEngine().setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoResolutions.DIMENSIONS[config().getVideoProfile()],
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_10,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        // 设置可以跟web直播结合起来
        rtcEngine().enableWebSdkInteroperability(true);
    }


    /**
     * Returns early when there is no engine. An empty token shows a toast, but the join is still
     * made. le_id must parse as an int because it is the uid this client joins with.
     */
    private void joinRtcChannel() {
        if (rtcEngine() == null) {
            return;
        }

        if (TextUtils.isEmpty(rtcToken))
            showToast("直播token为空", ToastManager.TOAST_TYPE.DEFAULT);
        // host join channel
        rtcEngine().joinChannel(rtcToken, config().getChannel(), "",
                Integer.parseInt(studentInfo.le_id));
    }


    /**
     * Shows the lesson name when present, stores the profile dimensions for local stats, and
     * copies the lesson's default theme into theme.
     */
    private void loadLessonInfo() {
        if (interactive != null && !TextUtils.isEmpty(interactive.getLessonName())) {
            lessonTitleText.setText(interactive.getLessonName());
        }
        this.videoDimensions = VideoResolutions.DIMENSIONS[config().getVideoProfile()];
        theme = interactive.getDefaultTheme();

    }

    /**
     * EasyPermissions shows the rationale string with the same request code each time, so onCreate
     * and the microphone prompts share one request path.
     */
    private void requestPermissions() {
        EasyPermissions.requestPermissions(this,
                getString(R.string.three_screen_microphone_app_permission_remind),
                PERMISSION_REQUEST_CODE, REQUIRED_PERMISSIONS);
    }

    /**
     * True only when the permission is currently granted; checked right before accepting a
     * microphone prompt.
     */
    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Each call creates a new SurfaceView bound as the remote canvas of uid and hands it to the
     * main container.
     */
    private void showMainVideo(int uid) {
        SurfaceView v = createVideoView(uid, false, false);
        mainScreenContainer.setStreamView(uid, v, false);
    }

    /**
     * Same as showMainVideo but targets the small container.
     */
    private void showSmallVideo(int uid) {
        SurfaceView v = createVideoView(uid, false, false);
        smallScreenContainer.setStreamView(uid, v, false);
    }

    /**
     * Binds a new remote view into every tile whose le_id matches uid; there is no break, so
     * duplicate tiles would each get one. Overlay z-order is requested so the video draws above
     * the main streams.
     */
    private void showCameraVideo(int uid) {
        for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
            StudentCameraView studentCameraView = ((StudentCameraView) cameraGroup.getMainChildAt(i));
            if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals("" + uid)) {
                SurfaceView v = createVideoView(uid, false, true);
                studentCameraView.setStreamView(uid, v, false);
            }
        }
    }

    /**
     * Adds a placeholder tile pair whose info holds only the uid as le_id, unless a tile for that
     * uid already exists. 200 ms later it asks the presenter for the student's details, and
     * onStudentLoaded then fills the name and binds the video.
     */
    private void addCameraView(final int uid) {
        if (cameraGroup != null) {
            boolean isExsit = false;
            for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                StudentCameraView studentCameraView = ((StudentCameraView) cameraGroup.getMainChildAt(i));
                if (studentCameraView != null) {
                    if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id != null) {
                        if (("" + uid).equals(studentCameraView.studentInfo.le_id)) {
                            isExsit = true;
                            break;
                        }
                    }
                }
            }
            if (!isExsit) {
                final StudentCameraView studentCameraView = new StudentCameraView(this, onlyMainScreen);
                final StudentCameraViewSmall studentCameraViewSmall = new StudentCameraViewSmall(this, onlyMainScreen);
                final RtmStudentInfo rtmStudentInfo = new RtmStudentInfo();
                rtmStudentInfo.le_id = "" + uid;
                studentCameraView.bindStudent(rtmStudentInfo, studentInfo.le_id);
                studentCameraViewSmall.setStudentInfo(rtmStudentInfo, studentInfo.le_id);
                studentCameraView.updateView();
                studentCameraViewSmall.refreshName();
                studentCameraView.attachStatsManager(statsManager());
                cameraGroup.addCamera(studentCameraView, studentCameraViewSmall);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // presenter is checked again inside the delayed task in case it has been
                        // cleared before the task runs.
                        if (presenter != null) {
                            presenter.loadStudents("" + uid, config().getChannel());
                        }
                    }
                }, 200L);
            }
        }
    }

    /**
     * With force true, createVideoView binds the local preview, so this is used for this student's
     * own tile. Role 2 means video is sent, so the avatar is hidden; any other role keeps the
     * avatar over an audio-only tile.
     */
    private void updateCameraVideo(int uid, int role) {
        for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
            StudentCameraView studentCameraView = ((StudentCameraView) cameraGroup.getMainChildAt(i));
            if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals("" + uid)) {
                boolean forceUpdate = true;
                SurfaceView v = createVideoView(uid, forceUpdate, true);
                studentCameraView.setStreamView(uid, v, forceUpdate);
                if (role == 2) {
                    studentCameraView.setLlStudentHeadVisibility(View.GONE);
                } else {
                    studentCameraView.setLlStudentHeadVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * force binds the view as the local canvas with uid 0; otherwise it is the remote canvas of
     * uid. Both use fit mode, and isFirstLianMai sets media-overlay z-order so the view draws
     * above other video surfaces.
     */
    private SurfaceView createVideoView(int uid, boolean force, boolean isFirstLianMai) {
        SurfaceView v = RtcEngine.CreateRendererView(getApplicationContext());
        // 叠加在其他视频画面之上
        if (isFirstLianMai) {
            v.setZOrderMediaOverlay(true);
        }
        if (force) {
            rtcEngine().setupLocalVideo(new VideoCanvas(v, VideoCanvas.RENDER_MODE_FIT, 0));
        } else {
            rtcEngine().setupRemoteVideo(new VideoCanvas(v, VideoCanvas.RENDER_MODE_FIT, uid));
        }
        return v;
    }


    /**
     * 解除视频画面的绑定
     */
    private void setupVideo(int uid, boolean isFirstLianMai) {
        // Unbinds a canvas, either the local one or the remote canvas of uid, by setting a null
        // view.
        if (isFirstLianMai) {
            rtcEngine().setupLocalVideo(null);
        } else {
            rtcEngine().setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
    }

    /**
     * Engine callback, moved onto the UI thread. The first decoded frame of mainUid or smallUid
     * hides that screen's waiting or offline overlay.
     */
    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int i2, int i3, int i4) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uid == mainUid) {
                    hideMainVideoState();
                }
                if (uid == smallUid) {
                    smallVideoStateLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Once the channel join succeeds, the sign-in award is requested; showSignAward or
     * showSignError handles the reply on the UI thread.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 加入频道后请求签到奖励
                studentPresenter.requestSignAward(interactive.getStudentId(), interactive.getLessonId());
            }
        });

    }


    /**
     * 主屏用户离开时请求直播状态
     */
    @Override
    public void onUserOffline(final int uid, int i2) {
        // The uid fields are compared and cleared on the calling thread before the UI work is
        // posted. When the main user leaves, the lesson status is fetched and onLiveStatus decides
        // between hiding the overlay and showing the class-over state.
        if (mainUid == uid) {
            mainUid = 0;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeCameraUser(uid);
                    if (lessonRecordApi != null) {
                        lessonRecordApi.fetchLiveStatus("" + interactive.getLessonId());
                    }
                }
            });
        }
        // The small-screen user leaving shows the theme's offline image.
        if (smallUid == uid && !onlyMainScreen) {
            smallUid = 0;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    smallVideoStateLayout.setVisibility(View.VISIBLE);
                    refreshOfflineImage();
                }
            });
        }
    }

    /**
     * Unbinds the remote view, then looks the uid up in the anchor list. Type 3 or 4 disables the
     * main stream and type 2 the small stream. Any other uid is treated as a student tile and
     * removed, and the second argument to setStreamEnabled is true only when the uid is this
     * student.
     */
    private void removeCameraUser(final int uid) {
        setupVideo(uid, false);
        boolean send = true;
        for (List<LiveRoomAnchorLiveInfo> infoList : interactive.getLiveRoomStudent().getAnchorLiveInfos()) {
            for (LiveRoomAnchorLiveInfo info : infoList) {
                if (info != null && uid == info.getUserId()) {
                    if (info.getType() == 3 || info.getType() == 4) {
                        mainScreenContainer.setStreamEnabled(uid, false);
                        send = false;
                    } else if (info.getType() == 2) {
                        smallScreenContainer.setStreamEnabled(uid, false);
                        send = false;
                    }
                }
            }
        }
        if (send) {
            for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                StudentCameraView studentCameraView = ((StudentCameraView) cameraGroup.getMainChildAt(i));
                if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals("" + uid)) {
                    studentCameraView.setStreamEnabled(uid, studentInfo.le_id.equals("" + uid));
                    cameraGroup.removeCameraAt(i);
                    break;
                }
            }
        }
    }

    /**
     * 有用户加入时创建相应的view
     */
    @Override
    public void onUserJoined(final int uid, int i2) {
        // Runs on the UI thread. In main-only mode, a type-2 anchor becomes mainUid. Otherwise
        // type 3 or 4 goes to the main screen and type 2 to the small screen, with the offline
        // overlay shown until the first frame. Any uid not matched is a student: an existing tile
        // is rebound, or a new one is added.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean send = true;
                for (List<LiveRoomAnchorLiveInfo> infoList : interactive.getLiveRoomStudent().getAnchorLiveInfos()) {
                    for (LiveRoomAnchorLiveInfo info : infoList) {
                        if (info != null && uid == info.getUserId()) {
                            if (onlyMainScreen) {
                                if (info.getType() == 2) {
                                    mainUid = uid;
                                    showMainVideo(uid);
                                    send = false;
                                }
                            } else {
                                if (info.getType() == 3 || info.getType() == 4) {
                                    mainUid = uid;
                                    showMainVideo(uid);
                                    send = false;
                                } else if (info.getType() == 2) {
                                    smallUid = uid;
                                    showSmallVideo(uid);
                                    smallVideoStateLayout.setVisibility(View.VISIBLE);
                                    send = false;
                                }
                            }
                        }
                    }
                }
                // send is still true here only when no anchor entry claimed this uid.
                if (send) {
                    boolean find = false;
                    for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                        if (((StudentCameraView) cameraGroup.getMainChildAt(i)).studentInfo != null && ((StudentCameraView) cameraGroup.getMainChildAt(i)).studentInfo.le_id.equals("" + uid)) {
                            find = true;
                            break;
                        }
                    }
                    if (find) {
                        showCameraVideo(uid);
                    } else {
                        addCameraView(uid);
                    }
                }
            }
        });

    }

    /**
     * Posts an event instead of touching views here, so onEvent handles the change on the main
     * thread; "MultiLive" tags the source.
     */
    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        EventBus.getDefault().post(VideoStateChangeEvent.build("MultiLive", uid, state, reason));
    }

    /**
     * Shows the sign-in coin animation and refreshes the rank. The color span starts at the '+' at
     * index 7. An end of 12 covers a reward like "+20金币" and an end of 11 covers "+5金币", depending
     * on StringUtils.isBothDigits.
     */
    @Override
    public void showSignAward(SignAward signAward) {
        String str = "签到成功！奖励+" + signAward.getData() + "金币";
        SpannableString shapeText = new SpannableString(str);
        shapeText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_FFC41F)), 7, (StringUtils.isBothDigits(signAward.getData()) ? 12 : 11), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        signGoldCoinView.showCoin(false, false, true, 2000L, shapeText, chatGoldContainView, onlyMainScreen);
        awardPresenter.fetchAwardRank(interactive.getStudentId(), interactive.getLessonId(), "student");
    }

    @Override
    public void showSignError(SignAward signAward) {
        // Shows the server message only when one is present; an empty message leaves the screen
        // unchanged.
        if (!TextUtils.isEmpty(signAward.message)) {
            ToastManager.getInstance().showToast(this, signAward.message);
        }

    }

    @Override
    public void showLianMaiAward(LianMaiAward lianMaiAward) {
        String str = "奖励+" + lianMaiAward.getData() + "金币";
        SpannableString shapeText = new SpannableString(str);
        shapeText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_FFC41F)), 0, (StringUtils.isBothDigits(lianMaiAward.getData()) ? 7 : 6), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With the right column hidden in full screen, the coin plays in smallGoldCoinView, placed
        // half the right column's width from the right edge (e.g. 600 px wide gives a 300 px
        // margin) and lifted by the status bar height. Otherwise the chat container plays the
        // animation.
        if (rightLayout.getVisibility() == View.GONE) {
            int width = rightLayout.getWidth();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) smallGoldCoinView.getLayoutParams();
            params.rightMargin = width / 2;
            params.bottomMargin = DisplayUtils.getStatusBarHeight(this);
            smallGoldCoinView.setLayoutParams(params);
            smallGoldCoinView.setBackgroundColor(getResources().getColor(R.color.transparent));
            smallGoldCoinView.showCoin(true, false, false, 2000L, shapeText, chatGoldContainView, onlyMainScreen);
        } else {
            chatGoldContainView.playCoinAnimation(shapeText, onlyMainScreen);
        }
        awardPresenter.fetchAwardRank(interactive.getStudentId(), interactive.getLessonId(), "student");
    }


    @Override
    public void showLianMaiError(LianMaiAward lianMaiAward) {
        if (lianMaiAward != null && !TextUtils.isEmpty(lianMaiAward.message)) {
            ToastManager.getInstance().showToast(this, lianMaiAward.message);
        }
    }

    @Override
    public void showRedPacketAward(RedPacketAward redPacketAward) {
        // An amount of 0 or less means nothing was won, and a centered toast says the packet is
        // gone. For a positive amount, the span runs from the '+' at index 2 to 7 for "奖励+20金币" or
        // to 6 for "奖励+5金币".
        if (redPacketAward.getData().getAmount() > 0) {
            String str = "奖励+" + redPacketAward.getData().getAmount() + "金币";
            SpannableString shapeText = new SpannableString(str);
            shapeText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_FFC41F)), 2, (StringUtils.isBothDigits(redPacketAward.getData().getAmount()) ? 7 : 6), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The third argument is whether the rank column is visible, so the animation can adapt
            // to full screen.
            signGoldCoinView.showCoin(false, true, rightLayout.getVisibility() == View.VISIBLE, 2000L, shapeText, chatGoldContainView, onlyMainScreen);
            awardPresenter.fetchAwardRank(interactive.getStudentId(), interactive.getLessonId(), "student");
        } else {
            ToastManager.getInstance().showToast(this, getResources().getString(R.string.redpacket_is_snatched_up), Gravity.CENTER);
        }
    }


    @Override
    public void showRedPacketError(RedPacketAward redPacketAward) {
        if (redPacketAward != null && !TextUtils.isEmpty(redPacketAward.message)) {
            ToastManager.getInstance().showToast(this, redPacketAward.message, Gravity.CENTER);
        }
    }

    @Override
    public void showLiveCommentError(LiveComment liveComment) {
        if (liveComment != null && !TextUtils.isEmpty(liveComment.message)) {
            ToastManager.getInstance().showToast(this, liveComment.message, Gravity.CENTER);
        }
    }

    @Override
    public void showCommentLabelsError(CommentLabelsResult result) {
        if (result != null && !TextUtils.isEmpty(result.message)) {
            ToastManager.getInstance().showToast(this, result.message, Gravity.CENTER);
        }
    }

    @Override
    public void showSaveCommentError(SaveCommentResult result) {
        if (result != null && !TextUtils.isEmpty(result.message)) {
            ToastManager.getInstance().showToast(this, result.message, Gravity.CENTER);
        }
    }

    @Override
    public void showCommentDialog(MinCommentBean minCommentBean) {
        // Builds the rating view from the label data fetched after class ends. Submitting posts
        // the stars, tags and text through commentPresenter, and a success reply closes the dialog
        // in showSaveCommentSuccess.
        ClassroomAssessmentView assessmentView = new ClassroomAssessmentView(MultiLiveActivity.this);
        assessmentView.setLabelData(minCommentBean);
        commentDialog = DialogUtils.showCommentDialog(MultiLiveActivity.this, assessmentView, new ClassroomAssessmentView.CommentSubmitListener() {
            @Override
            public void onSubmit(int stars, String tags, String content) {
                commentPresenter.submitComment(interactive.getStudentId(), interactive.getClassId(), interactive.getProductName(), interactive.getLessonId(), tags, stars, content);
            }

            @Override
            public void onClose() {
                if (commentDialog != null) {
                    commentDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void showSaveCommentSuccess(SaveCommentResult saveCommentResult) {
        // Closes the comment dialog, then shows the reward using the same span and full-screen
        // rules as showLianMaiAward, but without moving the small coin view.
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
        ToastManager.getInstance().showToast(this, "评价提交成功", Gravity.CENTER);
        String str = "奖励+" + saveCommentResult.getValue() + "金币";
        SpannableString shapeText = new SpannableString(str);
        shapeText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_FFC41F)), 0, (StringUtils.isBothDigits(saveCommentResult.getValue()) ? 7 : 6), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (rightLayout.getVisibility() == View.GONE) {
            smallGoldCoinView.setBackgroundColor(getResources().getColor(R.color.transparent));
            smallGoldCoinView.showCoin(true, false, false, 2000L, shapeText, chatGoldContainView, onlyMainScreen);
        } else {
            chatGoldContainView.playCoinAnimation(shapeText, onlyMainScreen);
        }
        awardPresenter.fetchAwardRank(interactive.getStudentId(), interactive.getLessonId(), "student");
    }

    @Override
    public void showAwardRank(AwardRank awardRank) {
        // The rank list from the reply replaces the one in the container.
        List<AwardRank.ValueBean.ListBean> itemList = awardRank.getValue().getList();
        chatGoldContainView.updateRank(true, itemList);

    }

    @Override
    public void clearAwardRank(AwardRank awardRank) {
        // Passes null to empty the rank list.
        chatGoldContainView.updateRank(true, null);

    }


    /**
     * 显示加载中的状态
     */
    public void showLoadingState() {
        // Hides both the image and the text so only the progress indicator shows inside the state
        // layout.
        loadingProgress.setVisibility(View.VISIBLE);
        loadingProgress.bindController();
        mainVideoStateImage.setVisibility(View.GONE);
        mainVideoStateText.setVisibility(View.GONE);
        mainVideoStateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示下课状态
     */
    public void showClassOverState() {
        // scanFlag 不为1时请求评价
        if (interactive.getScanFlag() != 1) {
            // Only lessons whose scan flag is not 1 fetch the comment configuration; the reply
            // opens showCommentDialog.
            commentPresenter.fetchLiveComment(interactive.getStudentId(), interactive.getLessonId());
        }
        // The progress indicator is hidden so only the class-over image shows; the text line stays
        // hidden.
        loadingProgress.setVisibility(View.GONE);
        com.hss01248.image.b_2.a(this)
                .b(R.drawable.class_over)
                .a(mainVideoStateImage);
        mainVideoStateImage.setVisibility(View.VISIBLE);
        mainVideoStateText.setVisibility(View.GONE);
        mainVideoStateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 未开课等待图片
     */
    public void showWaitingState() {
        // Shows the waiting image and text. It is used at startup and in main-only mode when the
        // main user mutes or goes offline.
        loadingProgress.setVisibility(View.GONE);
        com.hss01248.image.b_2.a(this)
                .b(R.drawable.videowaiting)
                .a(mainVideoStateImage);
        mainVideoStateImage.setVisibility(View.VISIBLE);
        mainVideoStateText.setText("精彩内容即将呈现～");
        mainVideoStateText.setVisibility(View.VISIBLE);
        mainVideoStateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示网络异常
     */
    public void showNetworkAnomaly() {
        loadingProgress.setVisibility(View.GONE);
        com.hss01248.image.b_2.a(this)
                .b(R.drawable.vertical_network_anomaly)
                .a(mainVideoStateImage);
        mainVideoStateImage.setVisibility(View.VISIBLE);
        mainVideoStateText.setText("画面被外星人吃掉了，稍等片刻，马上回来～");
        mainVideoStateText.setVisibility(View.VISIBLE);
        mainVideoStateLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Hides the whole main state overlay, including any image, text and progress.
     */
    public void hideMainVideoState() {
        mainVideoStateLayout.setVisibility(View.GONE);
    }


    /*****************************************
     * 视频相关提供的接口
     *****************************************/
    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        // Stats are gathered only when the stats manager is enabled. Item 0 is the pinned local
        // entry, and its size comes from the configured dimensions, not from the engine.
        if (!statsManager().isEnabled()) return;

        PinnedChatItem item = (PinnedChatItem) statsManager().getItem(0);
        if (item == null) {
            return;
        }
        item.setWidth(videoDimensions.width);
        item.setHeight(videoDimensions.height);
        item.setFrameRate(stats.sentFrameRate);
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        // Copies the whole-session figures into the pinned local item: delay, bitrates, CPU and
        // packet loss.
        if (!statsManager().isEnabled()) return;

        PinnedChatItem item = (PinnedChatItem) statsManager().getItem(0);
        if (item == null) {
            return;
        }
        item.setLastmileDelay(stats.lastmileDelay);
        item.setTxVideoBitrate(stats.txVideoKBitRate);
        item.setRxVideoBitrate(stats.rxVideoKBitRate);
        item.setTxAudioBitrate(stats.txAudioKBitRate);
        item.setRxAudioBitrate(stats.rxAudioKBitRate);
        item.setCpuAppUsage(stats.cpuAppUsage);
        item.setCpuUsage(stats.cpuTotalUsage);

        item.setTxPacketLoss(stats.txPacketLossRate);
        item.setRxPacketLoss(stats.rxPacketLossRate);

    }

    /**
     * uid 0 is the local user. A downlink quality of 4 or more on the engine's scale warns once
     * until networkWarned is cleared. The uplink quality goes to the controller before the stats
     * check, so microphone signaling gets it even when stats are off.
     */
    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        // 本地下行质量达到4及以上时提示网络不佳
        if (uid == 0 && rxQuality >= 4 && !networkWarned) {
            ToastManager.getInstance().showToast(this, "当前你的网络状态不佳");
            networkWarned = true;
        }
        if (roomController != null) {
            roomController.setNetworkQuality(txQuality);
        }
        if (!statsManager().isEnabled()) return;

        ChatItem item = statsManager().getItem(uid);
        if (item == null) {
            return;
        }

        item.setUpQuality(statsManager().toQuality(txQuality));
        item.setDownQuality(statsManager().toQuality(rxQuality));
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        if (!statsManager().isEnabled()) return;

        // Remote stats are keyed by uid, and the cast expects non-zero uids to hold PlainChatItem
        // entries.
        PlainChatItem item = (PlainChatItem) statsManager().getItem(stats.uid);
        if (item == null) {
            return;
        }

        item.setWidth(stats.width);
        item.setHeight(stats.height);
        item.setFrameRate(stats.rendererOutputFrameRate);
        item.setVideoDelay(stats.delay);
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        if (!statsManager().isEnabled()) return;

        PlainChatItem item = (PlainChatItem) statsManager().getItem(stats.uid);
        if (item == null) {
            return;
        }

        item.setNetworkDelay(stats.networkTransportDelay);
        item.setJitterDelay(stats.jitterBufferDelay);
        item.setAudioLossRate(stats.audioLossRate);
        item.setAudioQuality(statsManager().toQuality(stats.quality));
    }

    public void onSwitchCameraClicked(View view) {
        // Switches between the engine's front and rear cameras.
        rtcEngine().switchCamera();
    }

    public void onEncCallClicked(View view) {
        finish();
    }

    /**
     * Cleans up in order. It leaves the RTC channel, awards and stops an active microphone,
     * releases the controller, unregisters EventBus, disconnects chat, tells the server the
     * student left the room, destroys the presenters, unregisters the network receiver, checks the
     * video comment and detaches from the LivePlayer instance obtained in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        MediaPlayerHelper.getInstance().release();
        removeRtcEventHandler(this);
        rtcEngine().leaveChannel();
        // The mic award is requested with the session token before stopMic, the same order used on
        // every other exit path.
        if (microPhoneView != null && microPhoneView.getHasConncetion() && roomController != null) {
            microphonePresenter.fetchLianMaiAward(interactive.getStudentId(), interactive.getLiveRoomStudent().getChannel(), roomController.getSessionToken());
            roomController.stopMic(studentInfo);
        }
        if (roomController != null) {
            roomController.release();
        }

        EventBus.getDefault().unregister(this);

        // Chat is disconnected before the live-room leave and destroy calls that follow.
        chatPresenter.disconnect();
        if (interactive != null) {
            if (!TextUtils.isEmpty(interactive.getUserJoinLiveRoomId())) {
                liveRoomPresenter.leaveLiveRoom(interactive.getUserJoinLiveRoomId(), interactive.getStudentId());
            }
        }
        chatPresenter.destroy();// 聊天的presenter销毁
        liveRoomPresenter.destroy();
        if (lessonRecordApi != null) {
            lessonRecordApi.destroy();
        }

        /**
         * 连麦和红包部分
         */
        microphonePresenter.destroy();

        /**
         * 排行榜部分
         */
        awardPresenter.destroy();

        /**
         * 四星好评部分
         */
        commentPresenter.destroy();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }

        if (interactive != null) {
            studyCenterApi.checkVideoComment(String.valueOf(interactive.getLessonId()));
        }
        if (presenter != null) {
            presenter.destroy();
        }
        if (rtmManager != null) {
            // Clears the callback that onCreate set on the LivePlayer instance.
            rtmManager.setCallback(null);
        }
    }


    /*****************************************************************
     * 多人直播的逻辑
     *******************************************************************/

    @Override
    public void onConnectionMicroStart(int countDown, int mode) {
        // The teacher opened a microphone request. Any open prompt is replaced by a request prompt
        // with the countdown, this student and the mode, and it cannot be dismissed with Back.
        if (connectionDialog != null) {
            if (connectionDialog.isShowing()) {
                connectionDialog.dismiss();
            }
            if (microPhoneView != null) {
                microPhoneView.setCurrentConnectionMicroState(RtmMessageType.MICROPHONE_START);
            }
            trackEvent("video_CallRob_Show_PopupWindow", null);
            connectionDialog.showDialog(countDown, RtmDialogType.CONNECTION_MICRO_REQUEST, studentInfo, mode);
            connectionDialog.setCancelable(false);
        }
    }

    /**
     * When the accepted user is this student, the client becomes a broadcaster in the given mode
     * and this student's own tile is added with the local preview, unless a tile already exists.
     * Another accepted user gets a tile only while this student also holds a connection. The
     * microphone view is updated in both cases.
     */
    @Override
    public void onConnectionMicroAgree(RtmStudentInfo info, int mode) {
        if (info != null) {
            boolean isExist = false;
            if (info.le_id.equals(studentInfo.le_id)) {
                hasMicConnection = true;
                if (cameraGroup != null) {
                    for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                        StudentCameraView studentCameraView = (StudentCameraView) cameraGroup.getMainChildAt(i);
                        if (studentCameraView != null && studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id != null
                                && ("" + info.le_id).equals(studentCameraView.studentInfo.le_id)) {
                            isExist = true;
                            break;
                        }
                    }
                    // The role switch and the local preview happen only when no tile exists, so a
                    // repeated agree does not recreate them.
                    if (!isExist) {
                        updateClientRole(true, mode);
                        StudentCameraView studentCameraView = new StudentCameraView(this, onlyMainScreen);
                        StudentCameraViewSmall studentCameraViewSmall = new StudentCameraViewSmall(this, onlyMainScreen);
                        studentCameraView.bindStudent(info, studentInfo.le_id);
                        studentCameraViewSmall.setStudentInfo(info, studentInfo.le_id);
                        studentCameraView.updateView();
                        studentCameraViewSmall.refreshName();
                        studentCameraView.attachStatsManager(statsManager());
                        cameraGroup.addCamera(studentCameraView, studentCameraViewSmall);
                        updateCameraVideo(Integer.parseInt(info.le_id), mode);
                        showToast(getResources().getString(R.string.three_screen_microphone_teacher_select_you),
                                ToastManager.TOAST_TYPE.DEFAULT);
                    }
                }
            } else if (hasMicConnection && cameraGroup != null) {
                for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                    StudentCameraView studentCameraView = (StudentCameraView) cameraGroup.getMainChildAt(i);
                    if (studentCameraView != null && studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id != null
                            && ("" + info.le_id).equals(studentCameraView.studentInfo.le_id)) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    StudentCameraView studentCameraView = new StudentCameraView(this, onlyMainScreen);
                    StudentCameraViewSmall studentCameraViewSmall = new StudentCameraViewSmall(this, onlyMainScreen);
                    studentCameraView.bindStudent(info, studentInfo.le_id);
                    studentCameraViewSmall.setStudentInfo(info, studentInfo.le_id);
                    studentCameraView.updateView();
                    studentCameraViewSmall.refreshName();
                    studentCameraView.attachStatsManager(statsManager());
                    cameraGroup.addCamera(studentCameraView, studentCameraViewSmall);
                    showToast(getResources().getString(R.string.three_screen_microphone_wait),
                            ToastManager.TOAST_TYPE.DEFAULT);
                }
            }
            if (microPhoneView != null) {
                microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_AGREE, info, hasMicConnection);
            }
        }
    }

    /**
     * When this student is the one ending, the award is requested, the client returns to audience
     * and the own tile is removed with the stream flag true. Another student's tile is removed
     * with false. Unlike other paths, roomController is used here without a null check.
     */
    @Override
    public void onConnectionMicroEnd(RtmStudentInfo info, int mode, boolean showToast) {
        if (info != null) {
            if (info.le_id.equals(studentInfo.le_id)) {
                microphonePresenter.fetchLianMaiAward(interactive.getStudentId(), interactive.getLiveRoomStudent().getChannel(), roomController.getSessionToken());
                hasMicConnection = false;
                updateClientRole(false, mode);
                if (showToast) {
                    showToast(getResources().getString(R.string.three_screen_microphone_teacher_hang_up),
                            ToastManager.TOAST_TYPE.DEFAULT);
                }
                for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                    StudentCameraView studentCameraView = (StudentCameraView) cameraGroup.getMainChildAt(i);
                    if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(info.le_id)) {
                        studentCameraView.setStreamEnabled(Integer.parseInt(info.le_id), true);
                        cameraGroup.removeCameraAt(i);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                    StudentCameraView studentCameraView = (StudentCameraView) cameraGroup.getMainChildAt(i);
                    if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(info.le_id)) {
                        studentCameraView.setStreamEnabled(Integer.parseInt(info.le_id), false);
                        cameraGroup.removeCameraAt(i);
                        break;
                    }
                }
            }
            microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_END, info, hasMicConnection);
        }
    }

    /**
     * Closes any prompt. With reset, it only returns to audience and clears the connection flag.
     * In single-microphone mode, the ended student's tile is removed, or every tile when info is
     * null. Otherwise every tile goes, after a toast and an award if connected. In both non-reset
     * cases the client returns to audience.
     */
    @Override
    public void onConnectionMicroEndAll(RtmStudentInfo info, int mode, boolean reset) {
        if (connectionDialog != null && connectionDialog.isShowing()) {
            connectionDialog.dismiss();
        }
        if (reset) {
            updateClientRole(false, mode);
            hasMicConnection = false;
            return;
        }
        if (microPhoneView != null) {
            if (microPhoneView.getHasSingleConnectionMicro()) {
                if (info != null) {
                    if (info.le_id.equals(studentInfo.le_id)) {
                        showToast(getResources().getString(R.string.three_screen_microphone_teacher_hang_up),
                                ToastManager.TOAST_TYPE.DEFAULT);
                        microphonePresenter.fetchLianMaiAward(interactive.getStudentId(), interactive.getLiveRoomStudent().getChannel(), roomController.getSessionToken());
                        for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                            StudentCameraView studentCameraView = (StudentCameraView) cameraGroup.getMainChildAt(i);
                            if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(info.le_id)) {
                                studentCameraView.setStreamEnabled(Integer.parseInt(info.le_id), true);
                                cameraGroup.removeCameraAt(i);
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                            StudentCameraView studentCameraView = (StudentCameraView) cameraGroup.getMainChildAt(i);
                            if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(info.le_id)) {
                                studentCameraView.setStreamEnabled(Integer.parseInt(info.le_id), false);
                                cameraGroup.removeCameraAt(i);
                                break;
                            }
                        }
                    }
                } else {
                    cameraGroup.removeAllCameras();
                }
            } else {
                showToast(getResources().getString(R.string.three_screen_microphone_teacher_end_all),
                        ToastManager.TOAST_TYPE.DEFAULT);
                if (microPhoneView.getHasConncetion()) {
                    microphonePresenter.fetchLianMaiAward(interactive.getStudentId(), interactive.getLiveRoomStudent().getChannel(), roomController.getSessionToken());
                }
                if (info != null) {
                    // Each tile is told about info.le_id, with true only for the tile that belongs
                    // to this student, before removeAllCameras clears the group.
                    for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                        StudentCameraView studentCameraView = (StudentCameraView) cameraGroup.getMainChildAt(i);
                        if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(studentInfo.le_id)) {
                            studentCameraView.setStreamEnabled(Integer.parseInt(info.le_id), true);
                        } else {
                            studentCameraView.setStreamEnabled(Integer.parseInt(info.le_id), false);
                        }
                    }
                }
                cameraGroup.removeAllCameras();
            }
            microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_END_ALL, null, hasMicConnection);
            updateClientRole(false, mode);
        }
        // Also reached after the reset return path has already cleared it, so every exit leaves
        // hasMicConnection false.
        hasMicConnection = false;
    }

    @Override
    public void onSingleMicroInvite(int countDown, RtmStudentInfo info, int mode) {
        if (info != null) {
            trackEvent("video_CallSeparate_Show_PopupWindow_agree", null);
            if (info.le_id.equals(studentInfo.le_id)) {
                if (connectionDialog != null) {
                    if (connectionDialog.isShowing()) {
                        connectionDialog.dismiss();
                    }
                    connectionDialog.showDialog(countDown, RtmDialogType.CONNECTION_MICRO_SINGLE, info, mode);
                    connectionDialog.setCancelable(false);
                    microPhoneView.setCurrentConnectionMicroState(RtmMessageType.MICROPHONE_SINGLE_AGREE);
                }
            } else {
                microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_SINGLE_AGREE, info, false);
            }
        }
    }

    /**
     * Another student's cancellation removes that student's tile. This student's cancellation
     * closes the prompt, shows the hang-up toast and removes the own tile with the stream flag
     * true; that branch runs only when connectionDialog exists.
     */
    @Override
    public void onSingleMicroCancel(RtmStudentInfo info, int mode) {
        if (info != null) {
            if (!info.le_id.equals(studentInfo.le_id)) {
                for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                    StudentCameraView studentCameraView = (StudentCameraView) cameraGroup.getMainChildAt(i);
                    if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(info.le_id)) {
                        studentCameraView.setStreamEnabled(Integer.parseInt(info.le_id), false);
                        cameraGroup.removeCameraAt(i);
                        break;
                    }
                }
            } else if (connectionDialog != null) {
                if (connectionDialog.isShowing()) {
                    connectionDialog.dismiss();
                }
                showToast(getResources().getString(R.string.three_screen_microphone_teacher_hang_up),
                        ToastManager.TOAST_TYPE.DEFAULT);
                for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                    StudentCameraView studentCameraView = (StudentCameraView) cameraGroup.getMainChildAt(i);
                    if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(info.le_id)) {
                        studentCameraView.setStreamEnabled(Integer.parseInt(info.le_id), true);
                        cameraGroup.removeCameraAt(i);
                        break;
                    }
                }
            }
            microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_SINGLE_CANCEL, info, false);
        }
    }

    /**
     * Another student joined the microphone, so a tile is added and bound to their remote video
     * unless it exists. The microphone view is updated even when info is null.
     */
    @Override
    public void onStudentMicroAgree(RtmStudentInfo info, int mode) {
        if (info != null && !info.le_id.equals(studentInfo.le_id) && cameraGroup != null) {
            boolean isExist = false;
            for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                StudentCameraView studentCameraView = (StudentCameraView) cameraGroup.getMainChildAt(i);
                if (studentCameraView != null && studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id != null
                        && ("" + info.le_id).equals(studentCameraView.studentInfo.le_id)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                StudentCameraView studentCameraView = new StudentCameraView(this, onlyMainScreen);
                StudentCameraViewSmall studentCameraViewSmall = new StudentCameraViewSmall(this, onlyMainScreen);
                studentCameraView.bindStudent(info, studentInfo.le_id);
                studentCameraViewSmall.setStudentInfo(info, studentInfo.le_id);
                studentCameraView.updateView();
                studentCameraViewSmall.refreshName();
                studentCameraView.attachStatsManager(statsManager());
                cameraGroup.addCamera(studentCameraView, studentCameraViewSmall);
                showCameraVideo(Integer.parseInt(info.le_id));
            }
        }
        microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_APP_AGREE, info, true);
    }

    @Override
    public void onSingleMicroRefused(RtmStudentInfo info, int mode) {
        if (info != null) {
            microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_SINGLE_CANCEL, info, false);
        }
    }

    /**
     * Shows the question and tracks it. Chat input is disabled with the question hint until
     * onQuestionEnd.
     */
    @Override
    public void onQuestionStart(RtmMessageData data) {
        if (data != null) {
            this.questionData = data;
            questionView.showQuestion(data, 0);
            trackEvent("video_answer_show", data);
            isQuestioning = true;
            updateInputHint(false, true);
        }
    }

    /**
     * Input comes back only if neither this user nor the room is banned; otherwise it keeps the
     * general disabled hint.
     */
    @Override
    public void onQuestionEnd() {
        questionView.hideQuestion();
        isQuestioning = false;
        if (!interactive.isUserBan() && !interactive.isLiveRoomIsBan()) {
            updateInputHint(true, true);
        } else {
            updateInputHint(false, false);
        }
    }

    /**
     * Clears the connection flag when the leaving student is this one, then removes the matching
     * tile. The stream flag is true for this student and false for others.
     */
    @Override
    public void onStudentMicroLeave(RtmStudentInfo info, int mode) {
        if (info != null) {
            if (info.le_id.equals(studentInfo.le_id)) {
                hasMicConnection = false;
            }
            for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                StudentCameraView studentCameraView = (StudentCameraView) cameraGroup.getMainChildAt(i);
                if (studentCameraView.studentInfo == null || !studentCameraView.studentInfo.le_id.equals(info.le_id)) {
                    continue;
                }
                if (info.le_id.equals(studentInfo.le_id)) {
                    studentCameraView.setStreamEnabled(Integer.parseInt(info.le_id), true);
                } else {
                    studentCameraView.setStreamEnabled(Integer.parseInt(info.le_id), false);
                }
                cameraGroup.removeCameraAt(i);
                break;
            }
            microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_END, info, hasMicConnection);
        }
    }

    @Override
    public void onCameraStateChanged(RtmMessageCommonResult result) {
        // camera 1 turns local video on only when the selected user is this student; any other
        // value turns it off, whoever the selected user is. The avatar placeholder changes only
        // when the selected user is this student.
        if (result != null && result.data != null) {
            if (result.data.camera == 1) {
                if (result.data.selectedUser != null && result.data.selectedUser.le_id.equals(studentInfo.le_id)) {
                    setLocalVideoEnabled(true);
                    // There is no break, so every tile for this le_id gets an INVISIBLE avatar.
                    // INVISIBLE keeps the avatar's layout space, unlike GONE.
                    for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                        StudentCameraView studentCameraView = (StudentCameraView) cameraGroup.getMainChildAt(i);
                        if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(result.data.selectedUser.le_id)) {
                            studentCameraView.setLlStudentHeadVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else {
                // Local video is turned off before checking who was selected, so any non-1 camera
                // value stops this device's video.
                setLocalVideoEnabled(false);
                if (result.data.selectedUser != null && result.data.selectedUser.le_id.equals(studentInfo.le_id)) {
                    for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                        StudentCameraView studentCameraView = (StudentCameraView) cameraGroup.getMainChildAt(i);
                        if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(result.data.selectedUser.le_id)) {
                            studentCameraView.setLlStudentHeadVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新学生的静音状态，isSelf 为 true 时需要同时切换本地音频
     */
    @Override
    public void onMuteStateChanged(RtmMessageCommonResult result, boolean isSelf) {
        // Mute 0 turns a microphone off and mute 1 turns it on. When isSelf is true with mute 0,
        // local audio goes off even if another user is selected, while mute 1 turns it on only for
        // this student. The non-self paths only update the icon and expect selectedUser to be set.
        if (result != null && result.data != null) {
            switch (result.data.mute) {
                case 0:
                    if (isSelf) {
                        setLocalAudioEnabled(false);
                        if (result.data.selectedUser != null && result.data.selectedUser.le_id.equals(studentInfo.le_id)) {
                            updateAudioIcon(result.data.selectedUser.le_id, false);
                        }
                        break;
                    }
                    updateAudioIcon(result.data.selectedUser.le_id, false);
                    break;
                case 1:
                    if (isSelf) {
                        if (result.data.selectedUser != null && result.data.selectedUser.le_id.equals(studentInfo.le_id)) {
                            setLocalAudioEnabled(true);
                            updateAudioIcon(result.data.selectedUser.le_id, true);
                        }
                        break;
                    }
                    updateAudioIcon(result.data.selectedUser.le_id, true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Walks the large and small tile lists with the same index, which works because addCamera adds
     * the two views as a pair.
     */
    private void updateAudioIcon(String leId, boolean enabled) {
        for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
            StudentCameraView studentCameraView = (StudentCameraView) cameraGroup.getMainChildAt(i);
            if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(leId)) {
                studentCameraView.setLlStudentAudioIcon(enabled);
            }
            StudentCameraViewSmall studentCameraViewSmall = (StudentCameraViewSmall) cameraGroup.getSmallChildAt(i);
            if (studentCameraViewSmall.studentInfo != null && studentCameraViewSmall.studentInfo.le_id.equals(leId)) {
                studentCameraViewSmall.setLlStudentAudioIcon(enabled);
            }
        }
    }

    /**
     * A successful hand-up counts as a connection for the microphone view. It shows the agree
     * state if a connection is already current, or the request state otherwise.
     */
    @Override
    public void onHandUpSuccess() {
        hasMicConnection = true;
        if (microPhoneView != null) {
            if (microPhoneView.getCurrentConnection()) {
                microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_AGREE, null, hasMicConnection);
            } else {
                microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_START, null, hasMicConnection);
            }
        }
        showToast(getResources().getString(R.string.three_screen_microphone_wait_teacher_select),
                ToastManager.TOAST_TYPE.DEFAULT);
    }

    @Override
    public void onHandDownSuccess() {
        // Redraws the current microphone status with the connection flag cleared.
        hasMicConnection = false;
        microPhoneView.updateMicroState(microPhoneView.getCurrentMicroStatus(), null, hasMicConnection);
    }

    /**
     * This student accepted a single microphone, so the client becomes a broadcaster in the
     * controller's mode and the own tile shows the local preview. The view switches to
     * single-agree, and the acceptance is confirmed through the controller, which is checked for
     * null only at this last step.
     */
    @Override
    public void onSingleMicroJoined(RtmStudentInfo info) {
        updateClientRole(true, roomController.getMicroMode());
        if (cameraGroup != null) {
            boolean isExist = false;
            for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                StudentCameraView studentCameraView = (StudentCameraView) cameraGroup.getMainChildAt(i);
                if (studentCameraView != null && studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id != null
                        && ("" + info.le_id).equals(studentCameraView.studentInfo.le_id)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                StudentCameraView studentCameraView = new StudentCameraView(this, onlyMainScreen);
                StudentCameraViewSmall studentCameraViewSmall = new StudentCameraViewSmall(this, onlyMainScreen);
                studentCameraView.bindStudent(info, info.le_id);
                studentCameraViewSmall.setStudentInfo(info, info.le_id);
                studentCameraView.updateView();
                studentCameraViewSmall.refreshName();
                studentCameraView.attachStatsManager(statsManager());
                cameraGroup.addCamera(studentCameraView, studentCameraViewSmall);
                updateCameraVideo(Integer.parseInt(info.le_id), roomController.getMicroMode());
            }
        }
        microPhoneView.setCurrentConnectionMicroState(RtmMessageType.MICROPHONE_SINGLE_AGREE);
        microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_APP_AGREE, info, true);
        if (roomController != null) {
            roomController.confirmSingleMicro(info);
        }
    }

    @Override
    protected void onResume() {
        // Re-acquires the wake lock, resumes the controller, redraws the id marks and applies the
        // current headset state whenever the screen returns.
        super.onResume();
        acquireWakeLock();
        if (roomController != null) {
            roomController.resume();
        }
        showStudentId(idDigits);
        switchAudioMode(rtmManager.getHeadsetState());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Balances the acquire in onResume.
        releaseWakeLock();
    }

    /**
     * Headset states 1 and 2 switch to headset audio (mode 1) and anything else to the speaker
     * (mode 0). The switch happens only when the mode differs, so repeated events are ignored.
     */
    private void switchAudioMode(int state) {
        switch (state) {
            case 1:
            case 2:
                if (rtmManager.getAudioMode() != 1) {
                    rtmManager.useHeadset();
                }
                break;
            default:
                if (rtmManager.getAudioMode() != 0) {
                    rtmManager.useSpeaker();
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(HeadsetPlugEvent headsetPlugEvent) {
        if (headsetPlugEvent != null) {
            // Plugged maps to state 1 and unplugged to 0 in switchAudioMode.
            if (headsetPlugEvent.isEventState()) {
                switchAudioMode(1);
            } else {
                switchAudioMode(0);
            }
        }
    }

    @Override
    public void onSendDanmakuSuccess(NewDanmakuBean bean) {
        // A sent message is echoed into the chat list and the input cleared and closed, except for
        // type 6100.
        if (bean != null && 6100 != bean.getType()) {
            chatRightView.addDanmaku(bean);
            inputView.clearInput();
            inputView.hide();
        }
    }

    @Override
    public void onSendDanmakuFailed(NewDanmakuBean bean, int code, String message) {
        // Codes 23408 and 23409 show the ban toast and close the input, except for type 6100
        // sends.
        if (code == 23408 || code == 23409) {
            if (6100 == bean.getType()) {
                return;
            }
            showToast(R.string.tx_live_room_teacher_ban_you, ToastManager.TOAST_TYPE.DEFAULT);
            inputView.hide();
        }
    }

    @Override
    public void onReceiveDanmaku(NewDanmakuBean bean) {
        if (bean != null && interactive != null) {
            // Types 6101, 6100, 6105 and 6106 are not shown in the chat list but still run the
            // praise and ban checks below.
            if (6101 != bean.getType() && 6100 != bean.getType() && 6105 != bean.getType() && 6106 != bean.getType()) {
                chatRightView.addDanmaku(bean);
            }
            // Praise for this student plays the praise sound and the praise animation.
            if (bean.isPraiseMine(interactive.getStudentId())) {
                MediaPlayerHelper.getInstance().start(this, R.raw.praise);
                showPraise();
            } else if (bean.isPraise() && !bean.isPraiseMine(interactive.getStudentId()) && bean.getPraiseUsers() != null
                    && bean.getPraiseUsers().size() > 0) {
                bean.getPraiseUsers();
            }
            // Room ban and room unban change the room flag; personal ban and unban change the user
            // flag with a toast. Input is re-enabled only when the other ban flag is off and no
            // question is open.
            if (bean.isBanned()) {
                interactive.setLiveRoomIsBan(true);
                updateInputHint(false, false);
            } else if (bean.isRelive()) {
                interactive.setLiveRoomIsBan(false);
                if (!interactive.isUserBan() && !isQuestioning) {
                    updateInputHint(true, false);
                }
            } else if (bean.isBannedMyself(interactive.getStudentId())) {
                showToast(R.string.tx_live_room_teacher_ban_you, ToastManager.TOAST_TYPE.DEFAULT);
                interactive.setUserBan(true);
                updateInputHint(false, false);
            } else if (bean.isReliveMyself(interactive.getStudentId())) {
                showToast(R.string.tx_live_room_teacher_relive_you, ToastManager.TOAST_TYPE.DEFAULT);
                interactive.setUserBan(false);
                if (!interactive.isLiveRoomIsBan() && !isQuestioning) {
                    updateInputHint(true, false);
                }
            }
        }
    }

    @Override
    public void onRedEnvelope(ImMessage message) {
        if (message != null && message.getRedEnvelope() != null) {
            // Stored before the switch so the claim handlers use this envelope's id. Type 1 starts
            // the random packet countdown and type 2 the rain, both lasting time seconds (e.g. 10
            // gives 10000 ms) with 1000 ms ticks. Other types are stored without starting
            // anything.
            redEnvelope = message.getRedEnvelope();
            MyLogger.e("dev", "type:   " + redEnvelope.getType() + "   time:   " + redEnvelope.getTime() + "   redPacketId:   " + redEnvelope.getRedPacketId());
            switch (redEnvelope.getType()) {
                case 1:
                    randomRedPacketView.startCountDown(redEnvelope.getTime() * 1000L, 1000L);
                    break;
                case 2:
                    redPacketRainView.start(redEnvelope.getTime() * 1000L, 1000L);
                    break;
                default:
                    break;
            }
        }
    }

    private void updateInputHint(boolean enable, boolean isQuestion) {
        // enable true selects the enabled hint. Otherwise isQuestion picks the question-specific
        // hint over the general disabled one.
        String hint = enable ? ResourceHelper.getString(R.string.tx_live_room_chat_enable_input)
                : isQuestion ? ResourceHelper.getString(R.string.tx_live_room_chat_disable_input_question)
                : ResourceHelper.getString(R.string.tx_live_room_chat_disable_input);
        chatRightView.setInputState(enable, hint);
    }

    private void showPraise() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The first praise creates the view, centers it in leftLayout and plays; later praises
        // only replay it. The params built each call are used only on that first add.
        if (praiseView == null) {
            praiseView = new PraiseView(this);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            leftLayout.addView(praiseView, params);
            praiseView.play();
        } else {
            praiseView.play();
        }
    }

    /**
     * Confirming a single invitation or a request accepts it through the controller when
     * RECORD_AUDIO is granted, then closes the prompt. Without the permission it asks again and
     * returns, leaving the prompt open.
     */
    private void initConnectionDialog() {
        connectionDialog = new MicroRequestPopup(this, new MicroRequestPopup.OnMicroDialogListener() {
            @Override
            public void onConfirm(RtmDialogType type, RtmStudentInfo info) {
                switch (type) {
                    case CONNECTION_MICRO_SINGLE:
                        if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
                            trackEvent("video_CallSeparate_Show_PopupWindow", null);
                            roomController.acceptSingleMicro(info);
                            break;
                        }
                        requestPermissions();
                        return;
                    case CONNECTION_MICRO_REQUEST:
                        if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
                            trackEvent("video_CallRob_Show_PopupWindow_agree", null);
                            roomController.acceptMicroRequest(info);
                            break;
                        }
                        requestPermissions();
                        return;
                    default:
                        break;
                }
                if (connectionDialog.isShowing()) {
                    connectionDialog.dismiss();
                }
            }

            @Override
            public void onTimeOut() {
                // The current microphone status tells a single invitation apart from a group
                // request. A timed-out single invitation is rejected and reset, while a timed-out
                // request clears the connection flag and returns to the request state unless a
                // connection is current.
                if (microPhoneView.getCurrentMicroStatus() == RtmMessageType.MICROPHONE_SINGLE_AGREE) {
                    trackEvent("video_CallSeparate_timeout", null);
                    if (roomController != null) {
                        roomController.rejectSingleMicro(studentInfo);
                    }
                    showToast(getResources().getString(R.string.three_screen_microphone_reject_time_out),
                            ToastManager.TOAST_TYPE.DEFAULT);
                    microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_SINGLE_CANCEL, null, false);
                } else {
                    trackEvent("video_CallRob_timeout", null);
                    hasMicConnection = false;
                    if (microPhoneView != null && microPhoneView.getCurrentConnection()) {
                        return;
                    }
                    microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_START, null, hasMicConnection);
                }
            }

            @Override
            public void onReject() {
                // Rejecting a single invitation notifies the controller with a toast. Rejecting a
                // request clears the flag and resets the view unless a connection is current.
                if (microPhoneView.getCurrentMicroStatus() == RtmMessageType.MICROPHONE_SINGLE_AGREE) {
                    if (roomController != null) {
                        roomController.rejectSingleMicro(studentInfo);
                    }
                    showToast(getResources().getString(R.string.three_screen_microphone_reject_connection),
                            ToastManager.TOAST_TYPE.DEFAULT);
                } else {
                    hasMicConnection = false;
                    if (microPhoneView != null && microPhoneView.getCurrentConnection()) {
                        return;
                    }
                    microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_START, null, hasMicConnection);
                }
            }
        });
    }


    // 取消举手和挂断连麦的确认弹框
    private void initMicPhoneListeners() {
        // Both buttons replace any open confirmation dialog. Confirming a hand-up cancel sends the
        // cancel. Confirming a hang-up returns to audience, requests the award, stops the
        // microphone and removes the own tile, then sets the single-cancel or end state.
        microPhoneView.setConnectionMicroPhoneViewClickListener(new ConnectionMicroPhoneView.OnMicroPhoneClickListener() {
            @Override
            public void onCancelHandUpClick() {
                if (customDialog != null) {
                    customDialog.dismiss();
                    customDialog = null;
                }
                customDialog = DialogUtils.dialogMessage(MultiLiveActivity.this, getResources().getString(R.string.three_screen_microphone_app_confirm_cancel), getResources().getString(R.string.cancel_text), getResources().getString(R.string.ok_text), new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                        if (clickType == CustomDialog.CustomDialogClickType.RIGHT) {
                            trackEvent("video_CallRob_CancelAgree", null);
                            if (roomController != null) {
                                roomController.cancelHandUp(studentInfo);
                            }
                        }
                        customDialog.dismiss();
                    }
                });
            }

            @Override
            public void onHangUpClick(final boolean isSingle) {
                if (customDialog != null) {
                    customDialog.dismiss();
                    customDialog = null;
                }
                customDialog = DialogUtils.dialogMessage(MultiLiveActivity.this, getResources().getString(R.string.three_screen_microphone_app_confirm_hang_up), getResources().getString(R.string.cancel_text), getResources().getString(R.string.ok_text), new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                        if (clickType == CustomDialog.CustomDialogClickType.RIGHT) {
                            updateClientRole(false, 0);
                            if (isSingle) {
                                trackEvent("video_CallSeparate_HangUp", null);
                                if (roomController != null) {
                                    microphonePresenter.fetchLianMaiAward(interactive.getStudentId(), interactive.getLiveRoomStudent().getChannel(), roomController.getSessionToken());
                                    roomController.stopMic(studentInfo);
                                }
                                for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                                    StudentCameraView studentCameraView = (StudentCameraView) cameraGroup.getMainChildAt(i);
                                    if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(studentInfo.le_id)) {
                                        studentCameraView.setStreamEnabled(Integer.parseInt(studentInfo.le_id), true);
                                        cameraGroup.removeCameraAt(i);
                                        break;
                                    }
                                }
                                showToast(getResources().getString(R.string.three_screen_microphone_hang_up),
                                        ToastManager.TOAST_TYPE.DEFAULT);
                                microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_SINGLE_CANCEL, studentInfo, false);
                            } else {
                                trackEvent("video_CallRob_HangUp", null);
                                if (roomController != null) {
                                    microphonePresenter.fetchLianMaiAward(interactive.getStudentId(), interactive.getLiveRoomStudent().getChannel(), roomController.getSessionToken());
                                    roomController.stopMic(studentInfo);
                                }
                                for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                                    StudentCameraView studentCameraView = (StudentCameraView) cameraGroup.getMainChildAt(i);
                                    if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(studentInfo.le_id)) {
                                        studentCameraView.setStreamEnabled(Integer.parseInt(studentInfo.le_id), true);
                                        cameraGroup.removeCameraAt(i);
                                        break;
                                    }
                                }
                                hasMicConnection = false;
                                microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_END, studentInfo, hasMicConnection);
                            }
                        }
                        customDialog.dismiss();
                    }
                });
            }
        });
    }

    @Subscribe
    public void onEvent(NetworkDisconnectEvent event) {
        // Shows the no-internet toast whenever this event arrives.
        if (event != null) {
            showToast(getResources().getString(R.string.no_internet_available),
                    ToastManager.TOAST_TYPE.DEFAULT);
        }
    }

    /**
     * Only status 2 shows the class-over screen; any other status hides the main overlay.
     */
    @Override
    public void onLiveStatus(int status) {
        // 状态为2时显示下课
        if (status != 2) {
            hideMainVideoState();
        } else {
            showClassOverState();
        }
    }

    /**
     * Builds the tracking payload. Teacher names are joined with commas, e.g. two teachers give
     * "A,B". QuestionId is added when data is present, and TriggerTimePoint only when the time
     * since live start is positive.
     */
    private void trackEvent(String eventName, RtmMessageData data) {
        JSONObject object = new JSONObject();
        try {
            object.put("ClassId", "" + interactive.getLessonId());
            object.put("ClassName", interactive.getLessonName());
            object.put("course_subject", interactive.getSubjectName());
            object.put("is_success", 0);
            object.put("fail_reason", "");
            StringBuffer buffer = new StringBuffer();
            if (interactive.getTeacherList() != null && interactive.getTeacherList().size() > 0) {
                for (int i = 0; i < interactive.getTeacherList().size(); i++) {
                    if (i == 0) {
                        buffer.append(interactive.getTeacherList().get(i).getName());
                    } else {
                        buffer.append("," + interactive.getTeacherList().get(i).getName());
                    }
                }
            }
            if (data != null) {
                object.put("QuestionId", data.problemId);
            }
            object.put("TeacherName", buffer.toString());
            long duration = System.currentTimeMillis() - interactive.getLiveStartTime();
            if (duration > 0L) {
                object.put("TriggerTimePoint", DateTimeUtils.getHHMMSS(duration) + "s");
            }
            EventTracker.track(eventName, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a quick-reply send. When the time since live start is not positive, timePoint is
     * null, and JSONObject.put with a null value removes the key, so TriggerTimePoint is left out.
     */
    private void reportFastEnter(String content) {
        if (interactive == null) {
            return;
        }
        try {
            StringBuilder builder = new StringBuilder();
            if (interactive.getTeacherList() != null && interactive.getTeacherList().size() > 0) {
                Iterator<Teacher> iterator = interactive.getTeacherList().iterator();
                while (iterator.hasNext()) {
                    builder.append(iterator.next().getName());
                    if (iterator.hasNext()) {
                        builder.append(",");
                    }
                }
            }
            long duration = System.currentTimeMillis() - interactive.getLiveStartTime();
            String timePoint = duration > 0L ? DateTimeUtils.getHHMMSS(duration) + "s" : null;
            JSONObject object = new JSONObject();
            object.put("ClassId", "" + interactive.getLessonId());
            object.put("ClassName", interactive.getLessonName());
            object.put("course_subject", interactive.getSubjectName());
            object.put("product_id", "" + interactive.getProductId());
            object.put("fail_reason", 0);
            object.put("TeacherName", builder.toString());
            object.put("TriggerTimePoint", timePoint);
            object.put("EnterContent", content);
            EventTracker.track("video_chat_FastEnter", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the teacher-only toggle, using the current clock time as TriggerTimePoint and the
     * toggle value in is_true.
     */
    private void reportTeacherOnly(boolean show) {
        if (interactive == null) {
            return;
        }
        try {
            StringBuilder builder = new StringBuilder();
            if (interactive.getTeacherList() != null && interactive.getTeacherList().size() > 0) {
                Iterator<Teacher> iterator = interactive.getTeacherList().iterator();
                while (iterator.hasNext()) {
                    builder.append(iterator.next().getName());
                    if (iterator.hasNext()) {
                        builder.append(",");
                    }
                }
            }
            JSONObject object = new JSONObject();
            object.put("ClassId", "" + interactive.getLessonId());
            object.put("ClassName", interactive.getLessonName());
            object.put("course_subject", interactive.getSubjectName());
            object.put("product_id", "" + interactive.getProductId());
            object.put("fail_reason", 0);
            object.put("TeacherName", builder.toString());
            object.put("TriggerTimePoint", DateTimeUtils.getCurrentTimeStr(System.currentTimeMillis()));
            object.put("is_true", show);
            EventTracker.track("video_chat_JustTeacher", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks an answer submit with the last question's data.
     */
    @Subscribe
    public void onEvent(QuestionSubmitEvent event) {
        if (event == null) {
            return;
        }
        trackEvent("video_answer_submit", questionData);
    }

    /**
     * Tracks an answer timeout with the last question's data.
     */
    @Subscribe
    public void onEvent(QuestionTimeOutEvent event) {
        if (event == null) {
            return;
        }
        trackEvent("video_answer_timeout", questionData);
    }

    /**
     * Uses the first entry of bean.data. The large tile with that le_id gets the full info and a
     * new remote surface placed on top, and the small tile at the same index gets the name if it
     * matches.
     */
    @Override
    public void onStudentLoaded(StudentBean bean) {
        for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
            StudentCameraView studentCameraView = (StudentCameraView) cameraGroup.getMainChildAt(i);
            if (studentCameraView.studentInfo == null || !studentCameraView.studentInfo.le_id.equals(bean.data.get(0).le_id)) {
                continue;
            }
            studentCameraView.studentInfo = bean.data.get(0);
            studentCameraView.updateView();
            SurfaceView surfaceView = createVideoView(Integer.parseInt(bean.data.get(0).le_id), false, true);
            studentCameraView.setStreamView(Integer.parseInt(bean.data.get(0).le_id), surfaceView, false);
            surfaceView.setZOrderOnTop(true);
            surfaceView.setZOrderMediaOverlay(true);
            StudentCameraViewSmall studentCameraViewSmall = (StudentCameraViewSmall) cameraGroup.getSmallChildAt(i);
            if (studentCameraViewSmall.studentInfo != null && studentCameraViewSmall.studentInfo.le_id.equals(bean.data.get(0).le_id)) {
                studentCameraViewSmall.studentInfo = bean.data.get(0);
                studentCameraViewSmall.refreshName();
            }
            break;
        }
    }

    /**
     * themeType 1 selects the primary-school offline drawable and 2 the high-school one, both
     * aimed at smallVideoStateImage; other values leave the image unchanged.
     */
    public void refreshOfflineImage() {
        switch (themeType) {
            case 1:
                com.hss01248.image.b_2.a(this).b(R.drawable.iv_primary_school_off_line).a(smallVideoStateImage);
                break;
            case 2:
                com.hss01248.image.b_2.a(this).b(R.drawable.iv_high_school_off_line).a(smallVideoStateImage);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(RtmOfflineByOtherClientEvent event) {
        // The message dialog has its single button labelled with the logout-quit string and is
        // passed false. Any click finishes the activity.
        if (event != null) {
            DialogUtils.dialogMessage(this,
                    getResources().getString(R.string.activity_multi_live_rtm_off_by_other),
                    getResources().getString(R.string.my_setting_confirm_logout_quit), false,
                    new CustomDialog.OnCustomDialogClickListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                            finish();
                        }
                    });
        }
    }

    /**
     * The callbacks from here to the end are required by the implemented interfaces and have no
     * body in this activity.
     */
    @Override
    public void onRtmLoginSuccess() {
    }

    @Override
    public void onRtmLoginFailed(int code, String message) {
    }

    @Override
    public void onDanmakuSending(NewDanmakuBean bean) {
    }

    @Override
    public void onOpenVoiceUsersLoaded(ListSmallClassOpenVoiceUserResponse response) {
    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
    }

    @Override
    public void onStudentAudioChanged(boolean enabled, RtmStudentInfo info) {
    }

    @Override
    public void onRtmLogout() {
    }

    @Override
    public void onError(int errorCode) {
    }

    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
    }

    @Override
    public void onSendMessageFailed(int code, String message) {
    }

    @Override
    public void onOpenVoiceUsersFailed(ListSmallClassOpenVoiceUserResponse response) {
    }

    @Override
    public void onStudentLoadFailed(StudentBean bean) {
    }

    @Override
    public void onStudentVideoChanged(boolean enabled, RtmStudentInfo info) {
    }

    @Override
    public void onUserMuteAudio(int uid, int muted) {
    }

    @Override
    public void onRtmReconnected() {
    }

    /**
     * The activity's own onClick is empty; each control uses its own listener set in the init
     * methods.
     */
    @Override
    public void onClick(View view) {
    }

}
