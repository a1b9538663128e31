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
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lorrorex.im.model.LXRedEnvelope;
import com.lorrorex.im.msg.ImMessage;
import com.garsalix.R;
import com.garsalix.TrainApplication;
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
import com.garsalix.common.resource.ResourceHelper;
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
import com.garsalix.eventbus.player.AudioStateChangeEvent;
import com.garsalix.eventbus.player.ToastShowEvent;
import com.garsalix.eventbus.player.VideoStateChangeEvent;
import com.garsalix.eventbus.question.QuestionSubmitEvent;
import com.garsalix.eventbus.question.QuestionTimeOutEvent;
import com.garsalix.preference.SharedPrefUtil;
import com.garsalix.receiver.NetworkConnectionReceiver;
import com.garsalix.studycenter.cache.VideoCommentCheckPresenter;
import com.garsalix.studycenter.contract.VideoCommentContract;
import com.garsalix.threescreen.contract.ChatContract;
import com.garsalix.threescreen.contract.LiveCommentContract;
import com.garsalix.threescreen.contract.ErrorNoteContract;
import com.garsalix.threescreen.contract.LiveStatusContract;
import com.garsalix.threescreen.contract.LiveRoomContract;
import com.garsalix.threescreen.contract.MicroConnectionContract;
import com.garsalix.threescreen.contract.RtcContract;
import com.garsalix.threescreen.contract.SignContract;
import com.garsalix.threescreen.contract.StudentContract;
import com.garsalix.threescreen.event.HeadsetPlugEvent;
import com.garsalix.threescreen.event.NetworkDisconnectEvent;
import com.garsalix.threescreen.listener.FastReplyListener;
import com.garsalix.threescreen.manager.LivePlayer;
import com.garsalix.threescreen.manager.MicroConnectionPresenter;
import com.garsalix.threescreen.presenter.AwardRankPresenter;
import com.garsalix.threescreen.presenter.ChatPresenter;
import com.garsalix.threescreen.presenter.ErrorNotePresenter;
import com.garsalix.threescreen.presenter.LianMaiPresenter;
import com.garsalix.threescreen.presenter.LiveCommentPresenter;
import com.garsalix.threescreen.presenter.LiveRoomPresenter;
import com.garsalix.threescreen.presenter.LiveStatusPresenter;
import com.garsalix.threescreen.presenter.SignAwardPresenter;
import com.garsalix.threescreen.presenter.StudentPresenter;
import com.garsalix.threescreen.rtc.LocalStatsData;
import com.garsalix.threescreen.rtc.RemoteStatsData;
import com.garsalix.threescreen.rtc.RtcEventHandler2;
import com.garsalix.threescreen.rtc.StatsData;
import com.garsalix.threescreen.rtc.VideoProfiles;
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
import com.garsalix.threescreen.widget.SmallClassStudentCameraView;
import com.garsalix.threescreen.widget.SmallClassStudentCameraViewSmall;
import com.garsalix.threescreen.widget.StudentSmallClassCameraViewGroup;
import com.garsalix.threescreen.widget.award.GoldCoinView;
import com.garsalix.threescreen.widget.award.RandomRedPacketView;
import com.garsalix.threescreen.widget.award.RedPacketRainContainView;
import com.garsalix.threescreen.widget.danma.LorroRexDanmakuView;
import com.garsalix.threescreen.widget.danma.LiveRoomChatRightView;

import io.agora.rtc.IMetadataObserver;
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
 * The class implements several view contracts plus RtcEventHandler2, so it receives callbacks from
 * the presenters built with this and from the application's RTC listener list. Its own onClick is
 * empty; clicks are wired through anonymous listeners instead.
 */
public class SmallOnlineLiveActivity extends BaseActivity implements View.OnClickListener, RtcContract.RtcView, SignContract.SignView2, LiveCommentContract.LiveCommentView, LiveStatusContract.FaceLiveView, ChatContract.ChatView, StudentContract.StudentViewContract, MicroConnectionContract.MicroConnectionView, ErrorNoteContract.ErrorNoteView, RtcEventHandler2 {
    private static final long ONE_MINUTE_MS = 60000L;

    public static final String EXTRA_LIVE_MODEL = "extra_key_live_model";
    public static final String EXTRA_RTM = "extra_key_rtm";
    //音视频权限
    private static final int PERMISSION_REQUEST_CODE = 22;
    // 音视频权限
    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Minimum vertical drag in pixels before onScroll changes brightness or volume; set from 10 dp
     * in initMainViews.
     */
    private static int scrollThreshold;
    /**
     * Number of trailing device-id characters showStudentId falls back to when le_id is empty;
     * onResume passes it in.
     */
    private int idDigitCount = 10;
    // 控制音量亮度
    private AudioManager audioManager;
    private GestureDetector gestureDetector;
    private int screenWidth;
    private int screenHeight;
    /**
     * Stream volume captured at each touch-down in onDown; adjustVolume offsets from this value by
     * the whole drag distance, so one drag is measured from where it began.
     */
    private int initialVolume;
    /**
     * Brightness on the 0..255 scale, read from the system setting in initMainViews and then
     * overwritten by every setScreenBrightness call, so adjustBrightness applies each per-event
     * step to the latest value.
     */
    private int initialBrightness;
    RelativeLayout gestureContainer;
    ImageView gestureIcon;
    private TextView gestureTipText;
    private TextView titleText;
    LinearLayout backContainer;
    LinearLayout frontLayout;
    LinearLayout16_9 rootLayout;
    MultiLiveContainer mainScreenContainer;
    RelativeLayout leftLayout;
    LinearLayout rightLayout;
    LinearLayout callingLayout;
    ImageView fullScreenButton;
    ImageView refreshButton;
    // 护眼模式控制
    View eyesCareView;
    ImageView eyesCareButton;
    // 小班课容器
    MultiLiveContainer smallScreenContainer;
    ConnectionMicroPhoneView microPhoneView;
    // 小班课连麦学生容器
    StudentSmallClassCameraViewGroup cameraGroup;
    // 判断麦克风是否被勾选
    private boolean micSelected;
    // 全屏Loading图标
    FullScreenLoadingProgress loadingView;
    // 图标
    LinearLayout mainStateLayout;
    SimpleDraweeView mainStateImage;
    TextView mainStateText;

    LinearLayout smallStateLayout;
    ImageView smallStateImage;
    MarkGridView markGridView;
    AutoMoveTextView studentSignText;
    WrongTopicTagsBean wrongTopicTags;

    private VideoEncoderConfiguration.VideoDimensions videoDimensions;
    private RtmStudentInfo myStudentInfo;
    /**
     * Size of the attendance-code text, measured once in initStudentSign; both move-range methods
     * subtract it so the text stays inside the screen.
     */
    private Point studentSignSize;
    //课堂评价对话框
    private Dialog commentDialog;
    //红包信息
    private LXRedEnvelope redEnvelope;
    // 当前题目，埋点上报用
    private RtmMessageData currentQuestion;
    //交互信息
    private SplitInteractive splitInteractive;
    /**
     * Shared player instance; attached to this activity in onCreate, detached in onDestroy, and
     * moved between play and stop by syncLivePlayback from onResume and the headset event.
     */
    private LivePlayer livePlayer;
    /**
     * Channel token from the join data; joinChannel shows a toast when it is empty but still joins
     * with it.
     */
    private String rtcToken;
    // 是否只有主屏
    private boolean onlyMainScreen;
    private LiveRoomChatRightView chatRightView;
    private LiveRoomInputView inputView;
    // 发送弹幕
    private ChatContract.ChatPresenter chatPresenter;
    private LiveRoomContract.LiveRoomPresenter liveRoomPresenter;
    /**
     * Built in onCreate only when the join data carries a notice config, so it can stay null; many
     * callers check it before use.
     */
    private MicroConnectionPresenter microPresenter;
    private SignAwardPresenter signAwardPresenter;
    private LianMaiPresenter lianMaiPresenter;
    private AwardRankPresenter awardRankPresenter;
    private LiveCommentPresenter liveCommentPresenter;
    private ErrorNotePresenter errorNotePresenter;
    private NetworkConnectionReceiver networkReceiver;
    //确认对话框
    private CustomDialog confirmDialog;
    private MicroRequestPopup microRequestPopup;
    //金币容器
    private ChatGoldContainView chatGoldContainView;
    private GoldCoinRankView goldCoinRankView;
    //随机红包
    private RandomRedPacketView randomRedPacketView;
    //红包雨
    private RedPacketRainContainView redPacketRainView;
    private GoldCoinView signGoldCoinView;
    private GoldCoinView smallGoldCoinView;
    //题目
    private QuestionView questionView;
    //是否有题进行中
    private boolean questionActive;
    //布局使用的主题风格，以及当前课程默认主题
    private int themeStyle;
    public int defaultTheme = -1;

    /**
     * Cleared whenever local audio or video is switched on, and set true by onNetworkQuality once
     * uid 0 reports a receive quality of 4 or more.
     */
    public boolean localVideoReady = false;
    //视频流ID
    private int mainUid = 0;
    /**
     * mainUid and smallUid hold the uids of the teacher streams on the main and side screens; 0
     * means none, and onUserOffline resets each to 0 when its user leaves.
     */
    private int smallUid = 0;
    int retryCount;
    private VideoCommentContract.VideoCommentPresenter videoCommentPresenter;
    private LiveStatusContract.FaceLivePresenter faceLivePresenter;
    private int liveModel;
    StudentContract.StudentPresenterContract studentPresenter;
    //点赞动画
    PraiseView praiseView;

    /**
     * Launches the activity with the join data and live model as extras; onCreate reads them back
     * under the same keys, defaulting the model to 0.
     */
    public static void start(final Context context, SplitInteractive rtm, int liveModel) {
        Intent intent = new Intent(context, SmallOnlineLiveActivity.class);
        intent.putExtra(EXTRA_RTM, rtm);
        intent.putExtra(EXTRA_LIVE_MODEL, liveModel);
        context.startActivity(intent);
    }

    /**
     * Receives per-frame metadata from the RTC engine and hands any non-empty text to
     * handleRtmMessage; this client sends no metadata of its own.
     */
    private IMetadataObserver metadataObserver = new IMetadataObserver(){

        @Override
        public byte[] onReadyToSendMetadata(long timeStampUs) {
            // An empty array means nothing is attached to outgoing frames.
            return new byte[0];
        }

        @Override
        public void onMetadataReceived(byte[] buffer, int uid, long timeStampUs) {
            if (buffer == null) {
                return;
            }
            // Bytes are decoded with the platform default charset; whether the text is a command
            // is checked later in handleRtmMessage.
            String content = new String(buffer);
            // 校验rtm消息合法性
            if (!TextUtils.isEmpty(content)) {
                handleRtmMessage(content);
            }
        }

        @Override
        public int getMaxMetadataSize() {
            return 0;
        }
    };

    /**
     * Set-up order matters here: initMainViews finds the containers before they get the stats
     * manager, initLessonInfo sets defaultTheme before initChatAndInput applies the theme, and the
     * encoder, client role and metadata observer are set before joinChannel, so callbacks caused
     * by the join reach this activity already configured. The mic presenter, when built, exists
     * before the popup and mic-view listeners that call it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The live model is used only to pick the theme style in applyVideoTheme.
        liveModel = getIntent().getIntExtra(EXTRA_LIVE_MODEL, 0);
        onlyMainScreen = false;
        setContentView(R.layout.activity_small_class_live);
        studentPresenter = new StudentPresenter(this);
        signAwardPresenter = new SignAwardPresenter(this);
        lianMaiPresenter = new LianMaiPresenter(this);
        awardRankPresenter = new AwardRankPresenter(this);
        liveCommentPresenter = new LiveCommentPresenter(this);
        //网络监听
        networkReceiver = new NetworkConnectionReceiver();
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Connectivity broadcasts go to NetworkConnectionReceiver; onDestroy unregisters it.
        registerReceiver(networkReceiver, networkFilter);
        // 全屏手势操作类
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            // Reset to -1 at each touch-down and set to 1 once a drag passes the threshold.
            private int scrollState = -1; // 滑动状态

            @Override
            public boolean onDown(MotionEvent e) {
                scrollState = -1;
                // The volume baseline is read on every touch-down, so adjustVolume measures each
                // drag from the volume at its start.
                initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A single tap brings back the front overlay layer that a tap on frontLayout
                // hides.
                if (frontLayout.getVisibility() != View.VISIBLE) {
                    frontLayout.setVisibility(View.VISIBLE);
                }
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                try {
                    // moveY is the total vertical travel since touch-down, while distanceY is the
                    // travel since the previous scroll event; volume uses the total and brightness
                    // the increment.
                    float moveY = e2.getY() - e1.getY();
                    float moveX = e2.getX() - e1.getX();
                    float originX = e1.getX();
                    // A drag acts only once its total vertical travel passes scrollThreshold, in
                    // either direction.
                    if (Math.abs(moveY) > scrollThreshold && scrollState != 0) {
                        // Touches that start on the left half change brightness, the right half
                        // volume; with screenWidth 2340 a touch at x 1170 or less counts as left.
                        // distanceY is positive when the finger moves up, so the negated, doubled
                        // value makes an upward drag brighten.
                        if (e1.getX() <= screenWidth / 2) {
                            adjustBrightness(-distanceY * 2);
                        } else {
                            adjustVolume(moveY);
                        }
                        scrollState = 1;
                    }
                    return false;
                } catch (NullPointerException exception) {
                }
                return false;
            }
        });

        // The student tile group starts GONE and is laid out for the current onlyMainScreen value.
        cameraGroup = (StudentSmallClassCameraViewGroup) findViewById(R.id.llStudentCameraViewGroup);
        cameraGroup.setVisibility(View.GONE);
        cameraGroup.applyOrientation(onlyMainScreen);
        // 初始化音频管理器
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // System bars are hidden at start and again from onWindowFocusChanged and the chat input's
        // show callback.
        hideSystemUi();
        questionView = (QuestionView) findViewById(R.id.questionView);
        questionView.setIsOnlyMainScreen(onlyMainScreen);
        questionView.setOnAnswerCompleteListener(new QuestionView.OnAnswerCompleteListener() {
            @Override
            public void onComplete() {
                //红点 - 请求排行榜，看有没有信息
                awardRankPresenter.getAwardRank(splitInteractive.getStudentId(), splitInteractive.getLessonId(), "student");
            }
        });
        //连麦view
        microPhoneView = (ConnectionMicroPhoneView) findViewById(R.id.connection_micro_view);
        // Registering also delivers the latest sticky event of each type to the subscribers marked
        // sticky.
        EventBus.getDefault().register(this);
        // These two calls only find views and attach listeners; the listeners read
        // splitInteractive when fired, after it is assigned below.
        initMainViews();
        initRedPacketViews();
        // The launcher is expected to pass this: initLessonInfo, initChatAndInput and several
        // award paths read it without a null check.
        splitInteractive = (SplitInteractive) getIntent().getSerializableExtra(EXTRA_RTM);
        livePlayer = LivePlayer.getInstance();
        livePlayer.attach(this);
        myStudentInfo = new RtmStudentInfo();
        // myStudentInfo gets unifiedId, avatar, name and le_id only when the join data has a
        // live-room student; le_id is that student's numeric user id as text, and joinChannel
        // parses it back into the RTC uid.
        if (splitInteractive != null && splitInteractive.getLiveRoomStudent() != null) {
            myStudentInfo.unifiedId = splitInteractive.getUserJoinLiveRoomId();
            config().setChannel(splitInteractive.getLiveRoomStudent().getChannel());
            rtcToken = splitInteractive.getLiveRoomStudent().getToken();
            //学生小头像和名字
            myStudentInfo.avatar = splitInteractive.getStudentAvatar();
            myStudentInfo.name = splitInteractive.getStudentName();
            myStudentInfo.le_id = String.valueOf(splitInteractive.getLiveRoomStudent().getUserId());
            MyLogger.e("myLiveData", myStudentInfo.toString());
        }
        if (microPhoneView != null) {
            microPhoneView.setMyStudentInfo(myStudentInfo);
        }
        //设置数据统计管理，用于数据分析，网络检测
        mainScreenContainer.setStatsManager(statsManager());
        // Both teacher containers use the same stats manager that student tiles bind to.
        smallScreenContainer.setStatsManager(statsManager());
        // Adds this activity to the application's RTC listener list; onDestroy removes it again.
        registerRtcListener(this);
        setupEncoder();
        // Role 2 is also the role switchMicMode(false, ...) sets, so the student enters the
        // channel with the mic closed.
        rtcEngine().setClientRole(2);
        // Metadata carries the teacher's call commands; onDestroy clears the observer by
        // registering null.
        rtcEngine().registerMediaMetadataObserver(metadataObserver, 0);
        // Joins with the token, channel and le_id prepared above.
        joinChannel();
        // Sets the lesson title and defaultTheme, which initChatAndInput later needs through
        // applyVideoTheme.
        initLessonInfo();
        // Finds the teacher id among the teacher notice infos. The inner break stops at the first
        // type 1 entry of a list, but the outer loop continues, so the id kept is the first type 1
        // entry of the last list that has one.
        if (splitInteractive != null && splitInteractive.getNoticeConf() != null) {
            String teacherId = null;
            for (List<LiveRoomRtmTeacherIdLiveInfo> list : splitInteractive.getLiveRoomStudent().getTeacherNoticeInfos()) {
                for (LiveRoomRtmTeacherIdLiveInfo liveRoomRtmTeacherIdLiveInfo : list) {
                    if (liveRoomRtmTeacherIdLiveInfo != null && liveRoomRtmTeacherIdLiveInfo.getUserId() != null) {
                        if (liveRoomRtmTeacherIdLiveInfo.getType() == 1) {
                            teacherId = liveRoomRtmTeacherIdLiveInfo.getUserId();
                            break;
                        }
                    }
                }
            }
            // teacherId stays null when no type 1 entry exists; the presenter also receives the
            // unified id, channel, notice token and le_id.
            microPresenter = new MicroConnectionPresenter(this, this, myStudentInfo.unifiedId, config().getChannel(), splitInteractive.getNoticeConf().getToken(), myStudentInfo.le_id, teacherId);
        }

        // The popup and mic-view listeners call microPresenter, so they are set up after it may
        // have been built.
        initMicroRequestPopup();
        initConnectionMicro();
        // Depends on splitInteractive, questionView and the presenters created above.
        initChatAndInput();
        //检测音视频权限
        if (!hasPermission(Manifest.permission.RECORD_AUDIO) || !hasPermission(Manifest.permission.CAMERA) || !hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Shown when any of the three permissions is missing; the button asks for all three,
            // and onRequestPermissionsResult then applies the initial role and audio.
            DialogUtils.dialogMessage(this, "请您开启摄像头权限、麦克风权限、文件读取权限，否则会影响上课体验。", "确定", true, new CustomDialog.OnCustomDialogClickListener() {
                @Override
                public void onCustomDialogClick(CustomDialog.CustomDialogClickType customDialogClickType) {
                    requestPermissions();
                }
            }).show();
        }
        // Used once, in onDestroy, to run checkVideoComment for this lesson's id.
        videoCommentPresenter = new VideoCommentCheckPresenter();
        faceLivePresenter = new LiveStatusPresenter(this);
        if (splitInteractive != null) {
            questionView.setCurrentStudentId(this.splitInteractive.getStudentId());
            questionView.setLiveRoomId(splitInteractive.getLiveRoomStudent().getChannel());
        }
        // Adds this student's own tile and applies the join flags: video on selects role 1, and a
        // voice status of "on" opens the local mic.
        if (splitInteractive != null) {
            showSpeakingCamera(myStudentInfo, splitInteractive.isSmallClassOpenVideo(), "on".equals(splitInteractive.getSmallClassInfo().getVoiceStatus()));
        }
    }

    /**
     * Posts to the main handler because it changes views and mic state. The payload is parsed as
     * RtmMessageCommonResult, and an id equal to the last handled one is dropped, so one command
     * repeated on consecutive frames acts once.
     */
    protected void handleRtmMessage(final String content) {
        TrainApplication.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                RtmMessageCommonResult msg;
                // Payloads without the text "type" are skipped before Gson runs; a parse error
                // ends the handler without effect.
                if (content.contains("type")) {
                    try {
                        msg = new Gson().fromJson(content, RtmMessageCommonResult.class);
                    } catch (JsonParseException e) {
                        return;
                    }
                    // Messages without a type are ignored and leave lastRtmId unchanged.
                    if (msg == null || msg.type == null) {
                        return;
                    }
                    //同一条信令只处理一次
                    if (msg.id == lastRtmId) {
                        return;
                    }
                    // Only the latest id is remembered, so repeats are caught only when nothing
                    // else arrived in between.
                    lastRtmId = msg.id;
                    // A call or call-off with a selected user refreshes the open-voice list
                    // through the isOpen=false paths; OFF_ALL closes this student's mic and
                    // refreshes; any other type is ignored.
                    switch (RtmMessageType.parse(msg.type)) {
                        case SMALL_CLASS_CALL:
                            if (msg != null && msg.data != null && msg.data.selectedUser != null) {
                                onSmallClassCall(false, msg.data.selectedUser);
                            }
                            MyLogger.e("onSuccess", "sei:    SMALL_CLASS_CALL:   "+msg.toString() );
                            break;
                        case SMALL_CLASS_CALL_OFF:
                            if (msg != null && msg.data != null && msg.data.selectedUser != null) {
                                onSmallClassCallOff(false, msg.data.selectedUser);
                            }
                            MyLogger.e("onSuccess", "sei:    SMALL_CLASS_CALL_OFF:   "+msg.toString() );
                            break;
                        case SMALL_CLASS_CALL_OFF_ALL:
                            onSmallClassCallOffAll();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }
    public long lastEventTime;
    /**
     * Id of the last metadata command handled by handleRtmMessage.
     */
    public long lastRtmId;
    /**
     * Created on the first onResume and reused; held between onResume and onPause.
     */
    private PowerManager.WakeLock wakeLock;

    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // The flag value 10 and the tag are passed as given; the lock object is built once.
            wakeLock = powerManager.newWakeLock(10, "VideoPlayer");
        }
        // Acquired without a timeout, so it stays held until releaseWakeLock runs in onPause.
        wakeLock.acquire();
    }

    /**
     * Releases only a held lock, so a pause without a previous acquire does nothing.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }


    /**
     * Only camera and microphone are checked here; storage is not part of the condition.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // With both granted, the role and local audio are set from the join flags again, as
            // showSpeakingCamera did in onCreate.
            if (hasPermission(Manifest.permission.CAMERA) && hasPermission(Manifest.permission.RECORD_AUDIO)) {
                if (splitInteractive != null) {
                    setRoleAndAudio(splitInteractive.isSmallClassOpenVideo(), "on".equals(splitInteractive.getSmallClassInfo().getVoiceStatus()));
                }
            }
        }
    }

    /**
     * 弹幕，金币信息
     */
    private void initChatAndInput() {
        // The container gets two tabs in addTab order below, chat at index 0 and the gold rank at
        // index 1; picking tab 1 refreshes the rank.
        chatGoldContainView = (ChatGoldContainView) findViewById(R.id.chatGoldContainView);
        chatGoldContainView.setOnTabClickListener(new ChatGoldContainView.OnTabClickListener() {
            @Override
            public void onTabClick(int tab, View view) {
                if (tab == 1) {
                    //红点 - 请求排行榜，看有没有信息
                    awardRankPresenter.getAwardRank(splitInteractive.getStudentId(), splitInteractive.getLessonId(), "student");
                }
            }
        });
        questionView.setCurveEndView(chatGoldContainView);
        //打开界面请求排行榜，看有没有信息
        awardRankPresenter.getAwardRank(splitInteractive.getStudentId(), splitInteractive.getLessonId(), "student");

        // This presenter is used only to leave the room in onDestroy.
        liveRoomPresenter = new LiveRoomPresenter();
        chatPresenter = new ChatPresenter(this);
        // Chat connects only with join data present; otherwise the presenter exists unconnected.
        if (splitInteractive != null) {
            chatPresenter.init(splitInteractive.getStudentId(), splitInteractive.getStudentName(), splitInteractive.getStudentAvatar(), splitInteractive.getUserJoinLiveRoomId(), splitInteractive.getChatRoom());
            chatPresenter.connect();
        }
        // The order of addTab calls fixes the indexes that the tab listener and setCurrentIndex(0)
        // rely on.
        chatRightView = new LiveRoomChatRightView(this, true);
        goldCoinRankView = new GoldCoinRankView(this);
        chatGoldContainView.addTab(chatRightView);
        chatGoldContainView.addTab(goldCoinRankView);
        // Runs after both tab views exist because applyVideoTheme styles them.
        applyVideoTheme();
        chatGoldContainView.setCurrentIndex(0);
        goldCoinRankView.setOnGoldRankRefreshListener(new GoldCoinRankView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                awardRankPresenter.getAwardRank(splitInteractive.getStudentId(), splitInteractive.getLessonId(), "student");
            }
        });
        // Typed text goes to the chat presenter; the input is cleared and hidden only in
        // onSendSuccess.
        inputView = (LiveRoomInputView) findViewById(R.id.view_input_view);
        inputView.setClickSendListener(new LiveRoomInputView.SendClickListener() {
            @Override
            public void onSend(String msg) {
                chatPresenter.sendMessage(msg);
            }

            @Override
            public void onSend(String content, String tag) {
                chatPresenter.sendMessage(content, tag);
            }
        });
        // Showing the chat input hides the system bars again.
        inputView.setOnShowListener(new LiveRoomInputView.InputVisibilityListener() {
            @Override
            public void onShow() {
                hideSystemUi();
            }
        });

        // Tapping the chat panel's input area opens the input view, passing whether the keyboard
        // should open.
        chatRightView.setInputClickListener(new LorroRexDanmakuView.InputClickListener() {
            @Override
            public void onInputClick(boolean isKeyBoardOpen) {
                inputView.showInput(isKeyBoardOpen);
            }
        });
        // Quick replies are sent like typed text and also reported through reportFastEnter.
        chatRightView.setFastReplyMsgListener(new FastReplyListener() {
            @Override
            public void onFastReply(String content) {
                chatPresenter.sendMessage(content);
                reportFastEnter(content);
            }
        });
        chatRightView.setOnlyShowTeacherListener(new LiveRoomChatRightView.OnlyShowTeacherListener() {
            @Override
            public void onOnlyShowTeacher(boolean isJustTeacher) {
                reportJustTeacher(isJustTeacher);
            }
        });
        //设置输入可用
        if (splitInteractive != null) {
            // The first argument reaches setInputEnabled unchanged, so true allows typing; it is
            // true only when neither the room nor this user is banned.
            updateChatInput((!splitInteractive.isLiveRoomIsBan() && !splitInteractive.isUserBan()), false);
            chatRightView.setCurrentStudentId(splitInteractive.getStudentId());
        }
    }

    /**
     * themeStyle also decides the offline teacher image in updateOfflineAvatar, so the image is
     * refreshed after the style changes.
     */
    private void applyVideoTheme() {
        // 根据当前视频状态与默认主题设置获取主题风格
        themeStyle = VideoThemeStyle.getThemeStyle(defaultTheme, liveModel);
        // 根据主题风格设置各控件风格
        chatRightView.setVideoThemeType(themeStyle);
        goldCoinRankView.setVideoThemeType(themeStyle);
        chatGoldContainView.setVideoThemeType(themeStyle);
        //更新老师离线图像
        updateOfflineAvatar();
    }

    /**
     * 随机红包
     */
    public void initRedPacketViews() {
        // Both red-packet views report an open through lianMaiPresenter with the id of the
        // envelope stored by onRedEnvelope; the last argument is 1 for the random packet and 2 for
        // the rain, the same numbers as the envelope types that start them.
        redPacketRainView = (RedPacketRainContainView) findViewById(R.id.redPacketRainContainView);
        //随机红包
        randomRedPacketView = (RandomRedPacketView) findViewById(R.id.randomRedPacketView);
        //签到奖励
        signGoldCoinView = (GoldCoinView) findViewById(R.id.signGoldCoinView);
        smallGoldCoinView = (GoldCoinView) findViewById(R.id.smallGoldCoinView);
        signGoldCoinView.setOnGoldCoinGoneListener(new GoldCoinView.GoldCoinListener() {
            @Override
            public void onGoldCoinGone(View view) {
            }
        });
        // redEnvelope is set by onRedEnvelope before it starts this view, so the open callback has
        // an id to send.
        randomRedPacketView.setOnRedPacketOpenListener(new RandomRedPacketView.OnRedPacketOpenListener() {
            @Override
            public void onRedPacketOpen() {
                //随机红包打开
                lianMaiPresenter.requestRedPacketAward(splitInteractive.getStudentId(), splitInteractive.getLiveRoomStudent().getChannel(), redEnvelope.getRedPacketId(), splitInteractive.getLessonId(), 1);
            }
        });
        //红包雨
        redPacketRainView.setOnRedPacketClickListener(new RedPacketRainContainView.OnRedPacketClickListener() {
            @Override
            public void onRedPacketClick(RedPacket bean) {
                //红包打开
                lianMaiPresenter.requestRedPacketAward(splitInteractive.getStudentId(), splitInteractive.getLiveRoomStudent().getChannel(), redEnvelope.getRedPacketId(), splitInteractive.getLessonId(), 2);
            }
        });
    }

    /**
     * 主屏
     */
    public void initMainViews() {
        //监听获取主屏和小屏的状态
        mainStateLayout = (LinearLayout) findViewById(R.id.llMainVideoState);
        // The spinner starts hidden; showLoadingState is where it is started.
        loadingView = (FullScreenLoadingProgress) findViewById(R.id.screenLoading);
        loadingView.setVisibility(View.GONE);
        mainStateText = (TextView) findViewById(R.id.tvMainVideoState);
        mainStateImage = (SimpleDraweeView) findViewById(R.id.imgMainVideoState);
        smallStateLayout = (LinearLayout) findViewById(R.id.llSmallVideoState);
        smallStateImage = (ImageView) findViewById(R.id.imgSmallVideoState);
        mainStateLayout.setVisibility(View.VISIBLE);
        rootLayout = (LinearLayout16_9) findViewById(R.id.llRoot);
        titleText = (TextView) findViewById(R.id.video_player_title);
        backContainer = (LinearLayout) findViewById(R.id.backContainer);
        frontLayout = (LinearLayout) findViewById(R.id.llFront);
        // The main screen starts in the waiting state until a teacher frame or video state event
        // hides it.
        showWaitingState();
        gestureContainer = (RelativeLayout) findViewById(R.id.video_player_gesture_container);
        gestureIcon = (ImageView) findViewById(R.id.video_player_gesture_type_icon);
        gestureTipText = (TextView) findViewById(R.id.video_player_gesture_type_tip);
        // Leaving is blocked while a question is being answered. When connected on mic, a confirm
        // dialog asks first and its right button requests the mic award, hangs up, closes local
        // audio and video, and finishes; with only a raised hand, the hand is lowered and
        // micSelected cleared before finishing.
        backContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果题目显示，则不允许退出，必须填写完答案
                if (questionView != null && questionView.isAnswering()) {
                    return;
                }
                if((microPhoneView!=null) && microPhoneView.getHasConncetion()){
                    if (confirmDialog!=null){
                        confirmDialog.dismiss();
                        confirmDialog=null;
                    }
                    // Any earlier confirm dialog is dismissed first, so confirmDialog tracks one
                    // dialog at a time.
                    confirmDialog = DialogUtils.dialogMessage(SmallOnlineLiveActivity.this, getResources().getString(R.string.three_screen_microphone_app_quit_class_room), getResources().getString(R.string.cancel_text), getResources().getString(R.string.ok_text), new CustomDialog.OnCustomDialogClickListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.CustomDialogClickType customDialogClickType) {
                            if (customDialogClickType == CustomDialog.CustomDialogClickType.RIGHT) {
                                if (microPresenter != null) {
                                    //挂断接口
                                    lianMaiPresenter.requestLianMaiAward(splitInteractive.getStudentId(), splitInteractive.getLiveRoomStudent().getChannel(), microPresenter.getLianMaiId());
                                    microPresenter.hangUp(myStudentInfo);
                                }
                                switchMicMode(false, 0);
                                finish();
                            }
                            // Dismisses after either button; with the right button finish has
                            // already been requested.
                            confirmDialog.dismiss();
                        }
                    });
                }else {
                    //主动取消举手状态
                    if((microPhoneView!=null) && microPhoneView.getHasHnadUp()){
                        if (microPresenter!=null){
                            microPresenter.cancelHandUp(myStudentInfo);
                        }
                        micSelected=false;
                    }

                    finish();

                }

            }
        });
        //整个浮层的关闭处理
        frontLayout.setOnClickListener(new View.OnClickListener() {
            // A tap on the overlay layer hides it; a single tap in the gesture area or on
            // rightLayout shows it again.
            @Override
            public void onClick(View v) {
                frontLayout.setVisibility(View.GONE);
            }
        });

        // These locals are what the full-screen listener captures; the fields of the same names
        // get the same size below.
        Point displayRealSize = DisplayUtils.getRealScreenSize(this);
        int screenWidth = displayRealSize.x;
        int screenHeight = displayRealSize.y;

        mainScreenContainer = (MultiLiveContainer) findViewById(R.id.rlMainScreenContent);
        smallScreenContainer = (MultiLiveContainer) findViewById(R.id.rlSmallScreenContent);

        leftLayout = (RelativeLayout) findViewById(R.id.llLeft);
        rightLayout = (LinearLayout) findViewById(R.id.llRight);
        callingLayout = (LinearLayout) findViewById(R.id.llCalling);
        // Converted once from 10 dp; the field is static and shared by all instances.
        scrollThreshold = DisplayUtils.dpToPx(this, 10);
        this.screenWidth = displayRealSize.x;
        this.screenHeight = displayRealSize.y;
        // Starting brightness comes from the system setting, or 0 if the setting cannot be read.
        initialBrightness = getScreenBrightness();
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frontLayout.getVisibility() != View.VISIBLE) {
                    frontLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Full-screen toggles on rightLayout's visibility: going full hides the right panel and,
        // unless onlyMainScreen, widens the tile group and hides the side screen; going back
        // reverses each step. Both directions are blocked while a question is answered.
        fullScreenButton = (ImageView) findViewById(R.id.imgScreenFull);
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果题目显示，则不允许全屏，必须填写完答案
                if (questionView != null && questionView.isAnswering()) {
                    return;
                }

                Point point = DisplayUtils.getDisplayRealPixelSize(SmallOnlineLiveActivity.this);
                if (rightLayout.getVisibility() == View.VISIBLE) {
                    fullScreenButton.setImageResource(R.drawable.three_screen_dabake_small);
                    rightLayout.setVisibility(View.GONE);
                    if (!onlyMainScreen) {
                        ViewGroup.LayoutParams layoutParams = cameraGroup.getLayoutParams();
                        // The tile group becomes 4/3 of the smaller of display height and screen
                        // width; on a 2340x1080 display that is 1080 * 4 / 3 = 1440 px.
                        layoutParams.width = Math.min(point.y, screenWidth) * 4 / 3;
                        // The SurfaceView children of the side containers are hidden one by one as
                        // well as the container, and shown one by one on return.
                        for (int i = 0; i < smallScreenContainer.getChildCount(); i++) {
                            if (smallScreenContainer.getChildAt(i) instanceof RelativeLayout) {
                                RelativeLayout container = (RelativeLayout) smallScreenContainer.getChildAt(i);
                                for (int j = 0; j < container.getChildCount(); j++) {
                                    if (container.getChildAt(j) instanceof SurfaceView) {
                                        container.getChildAt(j).setVisibility(View.INVISIBLE);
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
                        ViewGroup.LayoutParams layoutParams = cameraGroup.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        for (int i = 0; i < smallScreenContainer.getChildCount(); i++) {
                            if (smallScreenContainer.getChildAt(i) instanceof RelativeLayout) {
                                RelativeLayout container = (RelativeLayout) smallScreenContainer.getChildAt(i);
                                for (int j = 0; j < container.getChildCount(); j++) {
                                    if (container.getChildAt(j) instanceof SurfaceView) {
                                        container.getChildAt(j).setVisibility(View.VISIBLE);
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
        // Keeps the full-screen button drawn above its siblings.
        fullScreenButton.bringToFront();

        refreshButton = (ImageView) findViewById(R.id.imgRefresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh shows a loading dialog and dismisses it 800 ms later on a Handler of the
                // main thread; no stream is rejoined.
                final Dialog connectDialog = DialogManager.getInstance(SmallOnlineLiveActivity.this).showDialog(true, getResources().getString(R.string.loading_image_title));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connectDialog.dismiss();
                    }
                }, 800);
            }
        });
        // 护眼模式
        eyesCareButton = (ImageView) findViewById(R.id.btEyesCare);
        eyesCareView = findViewById(R.id.vEyesCare);
        eyesCareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 锁定上次设置
                boolean eyeState = (Boolean) SharedPrefUtil.getValue(SmallOnlineLiveActivity.this, "eye_care_switch", Boolean.valueOf(false));
                // When the saved eye-care switch is on, only a toast is shown; otherwise each tap
                // flips the overlay between GONE and VISIBLE with a matching icon.
                if (eyeState) {
                    ToastManager.getInstance().showLongToast(SmallOnlineLiveActivity.this, "已经开启护眼模式");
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
        // 签到view，考勤码
        markGridView = (MarkGridView) findViewById(R.id.mgv_mark);
        // The grid and moving text form the attendance code; initStudentSign sets a placeholder
        // and each onResume rebuilds it through showStudentId.
        studentSignText = (AutoMoveTextView) findViewById(R.id.tv_student_sign);
        //初始化考勤码
        initStudentSign();
    }

    //初始化考勤码
    private void initStudentSign() {
        // Starts as a 7 by 4 grid at alpha 0.01; showStudentId later resizes it to the id length.
        markGridView.setVisibility(View.VISIBLE);
        markGridView.setGridSize(7, 4);
        markGridView.setAlpha(0.01f);
        markGridView.resetMarks();
        studentSignText.setIsStickyLine(false);
        studentSignText.setVisibility(View.VISIBLE);
        studentSignSize = ViewUtils.measureSize(studentSignText);
        studentSignText.setFirstDelay(0);
        // The text moves at a 60 000 ms interval, starting with no delay, at alpha 0.2.
        studentSignText.setInterval(60 * 1000);
        studentSignText.setAlpha(0.2f);
        // The move range is set before startMove and relies on studentSignSize measured just
        // above.
        updateSignRange();
        studentSignText.startMove();
    }

    //初始化考勤码位置
    private void updateSignRange() {
        // The range spans three quarters of the long screen side and the whole short side, minus
        // the text size. With 2340x1080 and text 200x60: maxWidth 2340 * 3 / 4 - 200 = 1555,
        // maxHeight 1080 - 60 = 1020.
        final Point screenSize = DeviceUtils.getRealScreenSize(this);
        final int width = screenSize.x;
        final int height = screenSize.y;
        int maxWidth = Math.max(width, height) * 3 / 4 - studentSignSize.x;
        int maxHeight = Math.min(width, height) - studentSignSize.y;
        studentSignText.setMoveRange(0, 0, maxWidth, maxHeight);
    }

    //初始化考勤码位置
    private void updateSignRangeSmall() {
        // Narrow-layout range: width is the short side and height the x220 dimension, each minus
        // the text size; with a 1080 short side and text 200 wide, maxWidth is 880.
        final Point screenSize = DeviceUtils.getRealScreenSize(this);
        final int width = screenSize.x;
        final int height = screenSize.y;
        int maxWidth = Math.min(width, height) - studentSignSize.x;
        int maxHeight = getResources().getDimensionPixelSize(R.dimen.x220) - studentSignSize.y;
        studentSignText.setMoveRange(0, 0, maxWidth, maxHeight);
    }

    /**
     * 展示学生乐学id
     */
    private void showStudentId(int digitCount) {
        // Builds the attendance code from le_id. An empty id falls back to the tail of the device
        // id; an all-digit id is normalised through Integer.valueOf, so "00123" becomes "123". The
        // grid width follows the id length, and each cell shows red text where the binary array
        // holds "1" and is transparent otherwise.
        RtmStudentInfo myStudent = myStudentInfo;
        String leid = "";
        if (myStudent != null) {
            leid = myStudent.le_id;
        }
        //显示乐学id
        //如果没有获取到乐学id，显示设备id的后n位
        if (TextUtils.isEmpty(leid)) {
            String deviceId = DeviceUtils.getDeviceId(this);
            // start is clamped at 0: an 8-character device id with digitCount 10 is used whole,
            // while a 16-character id keeps characters 6 to 15.
            int start = deviceId.length() - digitCount;
            leid = deviceId.substring(start <= 0 ? 0 : start, deviceId.length());
        } else if (TextUtils.isDigitsOnly(leid)) {
            // The digits must fit in an int; Integer.valueOf throws NumberFormatException for
            // longer numbers.
            leid = String.valueOf(Integer.valueOf(leid));
        }

        // The grid is resized before it is reset, so the marks set below match its new size.
        markGridView.setGridSize(leid.length(), 4);
        //生成考勤码之前重设考勤码
        markGridView.resetMarks();
        studentSignText.setText("" + leid);
        //生成考勤码信息
        if (!TextUtils.isEmpty(leid)) {
            // Every row is walked with the length of row 0, so the rows are read as equally long.
            String[][] results = StringUtils.lorrorexId2BinaryArray(leid);
            List<MarkGridView.MarkCell> markCellList = new LinkedList<>();
            //为1的格子显示红色文字
            for (String[] result : results) {
                for (int j = 0; j < results[0].length; j++) {
                    MarkGridView.MarkCell cell = new MarkGridView.MarkCell();
                    if ("1".equals(result[j])) {
                        cell.textColor = "#ff0000";
                        cell.text = "乐";
                    } else {
                        cell.textColor = "#00000000";
                        cell.text = "";
                    }
                    markCellList.add(cell);
                }
            }
            // With one colour, i % 1 is 0 for every cell, so all backgrounds are black.
            String[] colors = new String[]{"#000000"};
            //设置考勤码背景颜色
            for (int i = 0; i < markCellList.size(); i++) {
                markCellList.get(i).bgColor = colors[i % colors.length];
            }
            markGridView.setMarks(markCellList);
        } else {
            // With nothing to encode, the grid is hidden and cleared.
            markGridView.setVisibility(View.GONE);
            markGridView.resetMarks();
        }
    }

    /**
     * EventBus toasts are shown on the main thread; image 1 selects a long bottom toast with the
     * mic-closed icon, other values a plain toast when the message is non-empty.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ToastShowEvent event) {
        if (event == null) {
            return;
        }
        if (event.image == 1) {
            ToastManager.getInstance().showLongToast(this, "" + event.message, R.drawable.live_micro_icon_close, Gravity.BOTTOM);
        } else {
            if (!TextUtils.isEmpty(event.message)) {
                ToastManager.getInstance().showToast(this, event.message);
            }
        }
    }

    /**
     * Remote audio state changes come from onRemoteAudioStateChanged. Every matching case calls
     * onSmallClassCall or onSmallClassCallOff with isOpen false, and both of those only refresh
     * the open-voice list, so each match ends in the same refresh; other state and reason pairs do
     * nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AudioStateChangeEvent event) {
        if (event == null) {
            return;
        }
        if (event.state == 0 && (event.reason == 5 || event.reason == 7)) {
            onSmallClassCallOff(false, null);
        }
        if (event.state == 0 && event.reason == 6) {
            onSmallClassCall(false, null);
        }

        if (event.state == 1) {
            onSmallClassCall(false, null);
        }

        if (event.state == 2 && event.reason == 6) {
            onSmallClassCall(false, null);
        }
    }

    /**
     * Remote video state changes from onRemoteVideoStateChanged are routed by uid: the main
     * teacher stream, the side teacher stream, or a student tile whose le_id equals the uid as
     * text.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(VideoStateChangeEvent event) {
        if (event == null) {
            return;
        }
        if (event.uid == mainUid) {
            //主屏老师的远端流状态变化
            if (event.state == 0 && event.reason == 5) {
                // For the main stream, state 0 with reason 5 or 7 shows the waiting picture only
                // in onlyMainScreen mode; any other state hides the overlay.
                if (onlyMainScreen) {
                    showWaitingState();
                }
            } else if (event.state == 0 && event.reason == 7) {
                if (onlyMainScreen) {
                    showWaitingState();
                }
            } else {
                hideMainState();
            }
        } else if (event.uid == smallUid) {
            //副屏老师的远端流状态变化
            if (!onlyMainScreen) {
                //显示老师已离开
                if (event.state == 0 && (event.reason == 5 || event.reason == 7)) {
                    // For the side stream the same codes show the offline layout with the theme's
                    // avatar, and any other state hides it.
                    smallStateLayout.setVisibility(View.VISIBLE);
                    updateOfflineAvatar();
                } else {
                    smallStateLayout.setVisibility(View.GONE);
                }
            }
        } else {
            //学生头像操作
            if (event.state == 0 && event.reason == 5) {
                // For a student uid, reason 5 shows the head overlay, reason 7 releases and
                // removes the tile, and other states hide the head; each loop stops at the first
                // match.
                for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                    SmallClassStudentCameraView studentView = (SmallClassStudentCameraView) cameraGroup.getCameraView(i);
                    if (studentView.studentInfo != null && studentView.studentInfo.le_id.equals("" + event.uid)) {
                        studentView.setLlStudentHeadVisibility(View.VISIBLE);
                        break;
                    }
                }
            } else if (event.state == 0 && event.reason == 7) {
                for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                    SmallClassStudentCameraView studentView = (SmallClassStudentCameraView) cameraGroup.getCameraView(i);
                    if (studentView.studentInfo != null && studentView.studentInfo.le_id.equals("" + event.uid)) {
                        studentView.releaseVideo(event.uid, false);
                        // The break after removeCamera means the loop never reads the shifted
                        // indexes.
                        cameraGroup.removeCamera(i);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                    SmallClassStudentCameraView studentView = (SmallClassStudentCameraView) cameraGroup.getCameraView(i);
                    if (studentView.studentInfo != null && studentView.studentInfo.le_id.equals("" + event.uid)) {
                        studentView.setLlStudentHeadVisibility(View.GONE);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 展示护眼模式
     */
    public void showEyesCare() {
        // Forces the eye-care overlay on, with the eye_p icon rather than the toggle's
        // eye_care_blue.
        if (eyesCareView != null && eyesCareButton != null) {
            eyesCareView.setVisibility(View.VISIBLE);
            eyesCareButton.setImageResource(R.drawable.eye_p);
        }
    }


    /**
     * Follows the back button's rules in initMainViews, except that an open chat input is closed
     * first and consumes the press, and the exit goes through super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        if (questionView != null && questionView.isAnswering()) {
            return;
        }
        if (inputView.isInputShowing()) {
            inputView.hideInput();
            return;
        }

       if((microPhoneView!=null) && microPhoneView.getHasConncetion()){
           if (confirmDialog!=null){
               confirmDialog.dismiss();
               confirmDialog=null;
           }
           confirmDialog = DialogUtils.dialogMessage(SmallOnlineLiveActivity.this, getResources().getString(R.string.three_screen_microphone_app_quit_class_room), getResources().getString(R.string.cancel_text), getResources().getString(R.string.ok_text), new CustomDialog.OnCustomDialogClickListener() {
               @Override
               public void onCustomDialogClick(CustomDialog.CustomDialogClickType customDialogClickType) {
                   if (customDialogClickType == CustomDialog.CustomDialogClickType.RIGHT) {
                       if (microPresenter != null) {
                           //挂断接口
                           lianMaiPresenter.requestLianMaiAward(splitInteractive.getStudentId(), splitInteractive.getLiveRoomStudent().getChannel(), microPresenter.getLianMaiId());
                           microPresenter.hangUp(myStudentInfo);
                       }

                       switchMicMode(false, 0);
                       // Called through the outer instance because this code runs inside the
                       // dialog listener.
                       SmallOnlineLiveActivity.super.onBackPressed();
                   }
                   confirmDialog.dismiss();
               }
           });
       }else {
           //主动取消举手状态
           if((microPhoneView!=null) && microPhoneView.getHasHnadUp()){
               if (microPresenter!=null){
                   microPresenter.cancelHandUp(myStudentInfo);
               }
               micSelected=false;
           }

           super.onBackPressed();

       }
    }

    /**
     * Each time the window regains focus the system bars are hidden again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }

    /**
     * Touches go to the gesture detector; lifting or cancelling hides the volume/brightness tip.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event != null) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                gestureContainer.setVisibility(View.GONE);
            }
            return gestureDetector.onTouchEvent(event);
        }
        return false;
    }

    /**
     * 调整音量
     */
    private void adjustVolume(float moveY) {
        // Volume follows the total drag: one full screen height of travel moves it by maxVolume
        // steps, upward drags raising it. Example: initialVolume 8, maxVolume 15, height 1080,
        // moveY -540 gives 8 - (int)(-7.5) = 8 + 7 = 15, shown as 100 %.
        int windowHeight = screenHeight;
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (windowHeight > 0 && maxVolume > 0) {
            gestureContainer.setVisibility(View.VISIBLE);
            gestureContainer.bringToFront();
            // The cast truncates toward zero before subtracting, so a drag shorter than one step
            // leaves the volume unchanged.
            float currentVolume = initialVolume - (int) (maxVolume * moveY / windowHeight);
            if (currentVolume < 0) {
                currentVolume = 0;
            } else if (currentVolume > maxVolume) {
                currentVolume = maxVolume;
            }
            int intCurrentVolume = (int) currentVolume;
            float percent = 100 * currentVolume / maxVolume;
            // Flags 0 keeps the system volume panel hidden; the activity's own tip shows the
            // level.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, intCurrentVolume, 0);
            gestureTipText.setText((int) percent + " %");
            if (currentVolume > 0) {
                gestureIcon.setImageResource(R.drawable.video_sound);
            } else {
                gestureIcon.setImageResource(R.drawable.video_sound_off);
            }
        }
    }

    /**
     * 调整亮度
     *
     * @param moveY
     */
    private void adjustBrightness(float moveY) {
        // Same mapping as adjustVolume on 0..255, but fed with per-event steps;
        // setScreenBrightness stores each result as the new base, so the steps add up. Example:
        // base 128, height 1080, moveY -20 gives 128 - (int)(-4.72) = 132, shown as 51 %.
        int windowHeight = screenHeight;
        if (windowHeight > 0) {
            gestureContainer.setVisibility(View.VISIBLE);
            gestureContainer.bringToFront();
            float currentVolume = initialBrightness - (int) (255 * moveY / windowHeight);
            if (currentVolume < 0) {
                currentVolume = 0;
            } else if (currentVolume > 255) {
                currentVolume = 255;
            }
            int intCurrentVolume = (int) currentVolume;
            float percent = 100 * currentVolume / 255;
            // Changes only this window's brightness; the system setting is not written.
            setScreenBrightness(intCurrentVolume);
            gestureTipText.setText((int) percent + " %");
            if (currentVolume > 0) {
                gestureIcon.setImageResource(R.drawable.video_light);
            } else {
                gestureIcon.setImageResource(R.drawable.video_light);
            }
        }
    }

    /**
     * get本地亮度
     */
    private int getScreenBrightness() {
        // Reads the system brightness setting on its 0..255 scale; returns 0 when the setting is
        // absent.
        int screenBrightness = 0;
        try {
            screenBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return screenBrightness;
    }

    /**
     * 设置当前屏幕亮度值 0--255，并使之生效，-1为跟随系统
     */
    public void setScreenBrightness(int paramInt) {
        // Applies to this window only. -1 restores the system default; other values are divided by
        // 255, with 0 or less raised to 1, so 132 becomes about 0.52 and the lowest window value
        // is 1/255.
        Window localWindow = getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        if (paramInt == -1) {
            localLayoutParams.screenBrightness = -1.0F;
        } else {
            localLayoutParams.screenBrightness = (paramInt <= 0 ? 1 : paramInt) / 255.0F;
            // Stores the requested value, not the raised one, so a request of 0 keeps base 0 while
            // the window uses 1/255.
            this.initialBrightness = paramInt;
        }
        localWindow.setAttributes(localLayoutParams);
    }


    /**
     * 更改全屏，隐藏视图
     */
    private void hideSystemUi() {
        DeviceUtils.hideSystemUI(getWindow().getDecorView());
    }

    //切换主播/观众角色，并设置本地音视频
    private void switchMicMode(boolean open, int micLevel) {
        // Opening selects role 1 and enables and publishes local audio, with video only for
        // micLevel 2; closing returns to role 2 and turns audio and video off. Each audio change
        // pairs capture (enableLocalAudio) with publishing (muteLocalAudioStream).
        if (open) {
            rtcEngine().setClientRole(1);
            if (micLevel == 2) {
                setLocalVideo(true);
            } else {
                setLocalVideo(false);
            }
            rtcEngine().enableLocalAudio(true);
            rtcEngine().muteLocalAudioStream(false);
            // Cleared so onNetworkQuality can mark it ready again after the switch.
            localVideoReady = false;
        } else {
            rtcEngine().setClientRole(2);
            setLocalVideo(false);
            rtcEngine().enableLocalAudio(false);
            rtcEngine().muteLocalAudioStream(true);
        }
    }

    //设置进入后的角色与麦开关情况
    private void setRoleAndAudio(boolean open, boolean play) {
        // Applies the join flags: open selects role 1, otherwise role 2, and local video starts in
        // both cases; play decides whether local audio is captured and published.
        if (open) {
            rtcEngine().setClientRole(1);
            localVideoReady = false;
        } else {
            rtcEngine().setClientRole(2);
        }
        setLocalVideo(true);
        if (play) {
            rtcEngine().enableLocalAudio(true);
            rtcEngine().muteLocalAudioStream(false);
        } else {
            rtcEngine().enableLocalAudio(false);
            rtcEngine().muteLocalAudioStream(true);
        }
    }

    //设置音频开关
    private void setLocalAudio(boolean open) {
        // Changes audio only, leaving role and video as they are.
        if (open) {
            rtcEngine().enableLocalAudio(true);
            rtcEngine().muteLocalAudioStream(false);
            localVideoReady = false;
        } else {
            rtcEngine().enableLocalAudio(false);
            rtcEngine().muteLocalAudioStream(true);
        }
    }

    //设置本地视频开关
    private void setLocalVideo(boolean open) {
        // Opening sets the encoder to 160x120, replacing the profile size from setupEncoder, then
        // starts preview and publishes video; closing stops preview and stops publishing.
        if (open) {
            VideoEncoderConfiguration configuration = new VideoEncoderConfiguration();
            configuration.dimensions = VideoEncoderConfiguration.VD_160x120;
            rtcEngine().setVideoEncoderConfiguration(configuration);
            rtcEngine().startPreview();
            rtcEngine().muteLocalVideoStream(false);
            rtcEngine().enableLocalVideo(true);
            localVideoReady = false;
        } else {
            rtcEngine().stopPreview();
            rtcEngine().muteLocalVideoStream(true);
            rtcEngine().enableLocalVideo(false);
        }
    }

    /**
     * onDestroy removes the same handler object.
     */
    private void registerRtcListener(RtcEventHandler2 handler) {
        application().addRtcListener(handler);
    }

    /**
     * 视频编码设置,视频帧率编码
     */
    private void setupEncoder() {
        // Encoder size comes from the configured profile index, at 10 fps in fixed portrait
        // orientation; setLocalVideo(true) later replaces the size.
        rtcEngine().setVideoEncoderConfiguration(
                new VideoEncoderConfiguration(
                        VideoProfiles.DIMENSIONS[config().getVideoProfileIndex()],
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_10,
                        0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
                ));
        rtcEngine().setAudioProfile(2, 3);
        rtcEngine().enableWebSdkInteroperability(true);
    }

    /**
     * Joins only when the engine exists. The uid is le_id parsed as an int, so myStudentInfo.le_id
     * must be set to an int-sized number or Integer.parseInt throws.
     */
    private void joinChannel() {
        if (rtcEngine() != null) {
            if (TextUtils.isEmpty(rtcToken)) {
                showToast("直播token为空", ToastManager.TOAST_TYPE.DEFAULT);
            }
            //加入频道
            rtcEngine().joinChannel(rtcToken, config().getChannel(), "", Integer.parseInt(myStudentInfo.le_id));
        }
    }

    /**
     * Runs after initMainViews, which finds titleText, and before initChatAndInput, which needs
     * defaultTheme; videoDimensions feeds the local stats in onLocalVideoStats.
     */
    private void initLessonInfo() {
        if (splitInteractive != null && !TextUtils.isEmpty(splitInteractive.getLessonName())) {
            titleText.setText(splitInteractive.getLessonName());
        }
        videoDimensions = VideoProfiles.DIMENSIONS[config().getVideoProfileIndex()];
        // 获取到的默认主题设置
        defaultTheme = splitInteractive.getDefaultTheme();
    }

    /**
     * Asks for all three permissions under PERMISSION_REQUEST_CODE; results return through
     * onRequestPermissionsResult.
     */
    private void requestPermissions() {
        EasyPermissions.requestPermissions(this, getString(R.string.three_screen_microphone_app_permission_remind),
                PERMISSION_REQUEST_CODE, PERMISSIONS);
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * The first decoded frame of a teacher stream hides that screen's overlay; engine callbacks
     * hop to the UI thread before touching views.
     */
    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uid == mainUid) {
                    hideMainState();
                }

                if (uid == smallUid) {
                    smallStateLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * After joining, the sign-in reward is requested; the answer arrives in onSignSuccess or
     * onSignFail.
     */
    @Override
    public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                signAwardPresenter.requestSignAward(splitInteractive.getStudentId(), splitInteractive.getLessonId());
            }
        });
    }

    /**
     * Each uid field is reset before posting, so later callbacks stop treating the uid as a
     * teacher. When the main teacher leaves, its view is removed and the live status fetched, and
     * status 2 then ends the class in onLiveRoomStatus; the side teacher leaving shows the offline
     * avatar unless onlyMainScreen.
     */
    @Override
    public void onUserOffline(final int uid, int reason) {
        if (mainUid == uid) {
            mainUid = 0;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteVideoRemoved(uid);
                    //老师离开后，获取直播状态
                    if (faceLivePresenter != null){
                        faceLivePresenter.getLiveStatus(splitInteractive.getLessonId() + "");
                    }
                }
            });
        }

        if (smallUid == uid && !onlyMainScreen) {
            smallUid = 0;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    smallStateLayout.setVisibility(View.VISIBLE);
                    updateOfflineAvatar();
                }
            });
        }

    }

    /**
     * Unbinds the uid's remote canvas, then removes it from the main container for anchor types 3
     * or 4 or from the side container for type 2. A uid found in no anchor list is a student: its
     * tile is released, as local when it is this student's own uid, and removed.
     */
    private void onRemoteVideoRemoved(int uid) {
        setVideoCanvas(uid, false);
        boolean isNotShareMedia = true;
        for (List<LiveRoomAnchorLiveInfo> list : splitInteractive.getLiveRoomStudent().getAnchorLiveInfos()) {
            for (LiveRoomAnchorLiveInfo liveRoomAnchorLiveInfo : list) {
                if (liveRoomAnchorLiveInfo != null && uid == liveRoomAnchorLiveInfo.getUserId()) {
                    if (liveRoomAnchorLiveInfo.getType() == 3 || liveRoomAnchorLiveInfo.getType() == 4) {
                        mainScreenContainer.removeVideo(uid, false);
                        isNotShareMedia = false;
                    } else if (liveRoomAnchorLiveInfo.getType() == 2) {
                        smallScreenContainer.removeVideo(uid, false);
                        isNotShareMedia = false;
                    }
                }
            }
        }
        //不是老师远端流，移除学生视图
        if (isNotShareMedia) {
            for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                SmallClassStudentCameraView studentView = (SmallClassStudentCameraView) cameraGroup.getCameraView(i);
                if (studentView.studentInfo != null && studentView.studentInfo.le_id.equals("" + uid)) {
                    studentView.releaseVideo(uid, myStudentInfo.le_id.equals("" + uid));
                    cameraGroup.removeCamera(i);
                    break;
                }
            }
        }
    }

    /**
     * Sorts a joining uid: an anchor of type 3 or 4 goes to the main screen and type 2 to the side
     * screen, or type 2 to the main screen in onlyMainScreen mode. Any other uid is a student: an
     * existing tile gets a remote view, otherwise addStudentCamera creates one.
     */
    @Override
    public void onUserJoined(final int uid, final int elapsedTime) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isNotShareMedia = true;
                for (List<LiveRoomAnchorLiveInfo> list : splitInteractive.getLiveRoomStudent().getAnchorLiveInfos()) {
                    for (LiveRoomAnchorLiveInfo liveRoomAnchorLiveInfo : list) {
                        if (liveRoomAnchorLiveInfo != null && uid == liveRoomAnchorLiveInfo.getUserId()) {
                            if (onlyMainScreen) {
                                if (liveRoomAnchorLiveInfo.getType() == 2) {
                                    isNotShareMedia = false;
                                    mainUid = uid;
                                    showMainCamera(uid);
                                }
                            } else {
                                if (liveRoomAnchorLiveInfo.getType() == 3 || liveRoomAnchorLiveInfo.getType() == 4) {
                                    isNotShareMedia = false;
                                    mainUid = uid;
                                    showMainCamera(uid);
                                } else if (liveRoomAnchorLiveInfo.getType() == 2) {
                                    isNotShareMedia = false;
                                    smallUid = uid;
                                    showSmallCamera(uid);
                                    // The side offline layout shows on join and is hidden when
                                    // onFirstRemoteVideoDecoded sees this uid's first frame.
                                    smallStateLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
                //学生流
                boolean hasAddStudent = false;
                if (isNotShareMedia) {
                    for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
                        SmallClassStudentCameraView studentView = (SmallClassStudentCameraView) cameraGroup.getCameraView(i);
                        if (studentView.studentInfo != null && studentView.studentInfo.le_id.equals("" + uid)) {
                            hasAddStudent = true;
                            break;
                        }
                    }
                    if (hasAddStudent) {
                        showStudentCamera(uid);
                    } else {
                        addStudentCamera(uid);
                    }
                }
            }
        });
    }

    /**
     * The highlight starts at index 7, the "+" after the 7-character prefix. With data "20" the
     * text is 12 characters and end 12 covers "+20金币"; a one-character amount makes the text 11
     * long and end 11 fits. isBothDigits picks the end.
     */
    @Override
    public void onSignSuccess(SignAward awardBean) {
        String textStr = "签到成功！奖励+" + awardBean.getData() + "金币";
        Spannable spannableText = new SpannableString(textStr);
        spannableText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_FFC41F)), 7, StringUtils.isBothDigits(awardBean.getData()) ? 12 : 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Shows the coin view with the highlighted text, then refreshes the rank for the gold tab.
        signGoldCoinView.showGoldCoin(false, false, true, 2000, spannableText, chatGoldContainView, onlyMainScreen);
        //红点 - 请求排行榜，看有没有信息
        awardRankPresenter.getAwardRank(splitInteractive.getStudentId(), splitInteractive.getLessonId(), "student");
    }

    /**
     * A non-empty server message is shown as a toast.
     */
    @Override
    public void onSignFail(SignAward result) {
        if (!TextUtils.isEmpty(result.message)) {
            ToastManager.getInstance().showToast(this, result.message);
        }
    }

    /**
     * The span covers the whole text: "奖励+20金币" is 7 characters, so end 7, and a one-character
     * amount gives 6. With the right panel GONE, the small coin view is placed half the panel
     * width from the right with a bottom margin of the status bar height; otherwise the chat
     * container shows the tip.
     */
    @Override
    public void onLianMaiAwardSuccess(LianMaiAward awardBean) {
        String textStr = "奖励+" + awardBean.getData() + "金币";
        Spannable spannableText = new SpannableString(textStr);
        spannableText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_FFC41F)), 0, StringUtils.isBothDigits(awardBean.getData()) ? 7 : 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (rightLayout.getVisibility() == View.GONE) {
            int rightLayoutWidth = rightLayout.getWidth();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) smallGoldCoinView.getLayoutParams();
            params.rightMargin = rightLayoutWidth / 2;
            params.bottomMargin = DisplayUtils.getStatusBarHeight(this);
            smallGoldCoinView.setLayoutParams(params);
            smallGoldCoinView.setBackgroundColor(getResources().getColor(R.color.transparent));
            smallGoldCoinView.showGoldCoin(true, false, false, 2000, spannableText, chatGoldContainView, onlyMainScreen);
        } else {
            chatGoldContainView.showGoldTip(spannableText, onlyMainScreen);
        }
        //红点 - 请求排行榜，看有没有信息
        awardRankPresenter.getAwardRank(splitInteractive.getStudentId(), splitInteractive.getLessonId(), "student");
    }

    @Override
    public void onLianMaiAwardFail(LianMaiAward result) {
        if (result != null && !TextUtils.isEmpty(result.message)) {
            ToastManager.getInstance().showToast(this, result.message);
        }
    }

    /**
     * An amount of 0 or less shows only the "snatched up" toast. The span starts at 2, the "+": in
     * "奖励+20金币" the range 2 to 7 covers "+20金币".
     */
    @Override
    public void onRedPacketAwardSuccess(RedPacketAward awardBean) {
        if (awardBean.getData().getAmount() > 0) {
            String textStr = "奖励+" + awardBean.getData().getAmount() + "金币";
            Spannable spannableText = new SpannableString(textStr);
            spannableText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_FFC41F)), 2, StringUtils.isBothDigits(awardBean.getData().getAmount()) ? 7 : 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The small gold icon flag follows whether the right panel is visible.
            boolean showSmallGoldIcon = rightLayout.getVisibility() == View.VISIBLE;
            signGoldCoinView.showGoldCoin(false, true, showSmallGoldIcon, 2000, spannableText, chatGoldContainView, onlyMainScreen);
            //红点 - 请求排行榜，看有没有信息
            awardRankPresenter.getAwardRank(splitInteractive.getStudentId(), splitInteractive.getLessonId(), "student");
        } else {
            ToastManager.getInstance().showToast(this, this.getResources().getString(R.string.redpacket_is_snatched_up), Gravity.CENTER);
        }
    }

    @Override
    public void onRedPacketAwardFail(RedPacketAward result) {
        if (result != null && !TextUtils.isEmpty(result.message)) {
            ToastManager.getInstance().showToast(this, result.message, Gravity.CENTER);
        }
    }

    /**
     * The rank list fills the gold tab; onAwardRankFail passes null instead.
     */
    @Override
    public void onAwardRankSuccess(AwardRank awardRankBean) {
        List<AwardRank.ValueBean.ListBean> rankListBeanList = awardRankBean.getValue().getList();
        chatGoldContainView.setRankList(true, rankListBeanList);
    }

    @Override
    public void onAwardRankFail(AwardRank result) {
        chatGoldContainView.setRankList(true, null);
    }

    @Override
    public void onLiveCommentFail(LiveComment result) {
        if (result != null && !TextUtils.isEmpty(result.message)) {
            ToastManager.getInstance().showToast(this, result.message, Gravity.CENTER);
        }
    }

    @Override
    public void onCommentLabelsFail(CommentLabelsResult result) {
        if (result != null && !TextUtils.isEmpty(result.message)) {
            ToastManager.getInstance().showToast(this, result.message, Gravity.CENTER);
        }
    }

    /**
     * Builds a rating view from the labels and shows it in commentDialog; submit saves through
     * liveCommentPresenter, and the dialog closes on its close button or in onSaveCommentSuccess.
     */
    @Override
    public void onCommentLabelsSuccess(MinCommentBean data) {
        ClassroomAssessmentView assessmentView = new ClassroomAssessmentView(this);
        assessmentView.setLabelData(data);
        commentDialog = DialogUtils.showCommentDialog(this, assessmentView, new ClassroomAssessmentView.CommentSubmitListener() {
            @Override
            public void onSubmit(int level, String reason, String lable) {
                liveCommentPresenter.saveComment(splitInteractive.getStudentId(), splitInteractive.getClassId(), splitInteractive.getProductName(), splitInteractive.getLessonId(), reason, level, lable);
            }

            @Override
            public void onClose() {
                if (commentDialog != null) {
                    commentDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows the same reward display as onLianMaiAwardSuccess, without repositioning the small coin
     * view.
     */
    @Override
    public void onSaveCommentSuccess(SaveCommentResult result) {
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
        //评价提交成功,提示
        ToastManager.getInstance().showToast(this, "评价提交成功", Gravity.CENTER);
        String textStr = "奖励+" + result.getValue() + "金币";
        Spannable spannableText = new SpannableString(textStr);
        spannableText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_FFC41F)), 0, StringUtils.isBothDigits(result.getValue()) ? 7 : 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (rightLayout.getVisibility() == View.GONE) {
            smallGoldCoinView.setBackgroundColor(getResources().getColor(R.color.transparent));
            smallGoldCoinView.showGoldCoin(true, false, false, 2000, spannableText, chatGoldContainView, onlyMainScreen);
        } else {
            chatGoldContainView.showGoldTip(spannableText, onlyMainScreen);
        }
        //红点 - 请求排行榜，看有没有信息
        awardRankPresenter.getAwardRank(splitInteractive.getStudentId(), splitInteractive.getLessonId(), "student");
    }

    @Override
    public void onSaveCommentFail(SaveCommentResult result) {
        if (result != null && !TextUtils.isEmpty(result.message)) {
            ToastManager.getInstance().showToast(this, result.message, Gravity.CENTER);
        }
    }


    /**
     * Shows the spinner inside the main overlay with its image and text hidden.
     */
    public void showLoadingState() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.start();
        mainStateImage.setVisibility(View.GONE);
        mainStateText.setVisibility(View.GONE);
        mainStateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Unless scan flag is 1, the rating labels are requested, which leads to the rating dialog in
     * onCommentLabelsSuccess.
     */
    public void showClassOverState() {
        if (splitInteractive.getScanFlag() !=1){
            liveCommentPresenter.getCommentLabels(splitInteractive.getStudentId(), splitInteractive.getLessonId());
        }
        loadingView.setVisibility(View.GONE);
        // Loads the class-over image into the main state image; the text is hidden.
        com.hss01248.image.b_2.a(this).b(R.drawable.class_over).a(mainStateImage);
        mainStateImage.setVisibility(View.VISIBLE);
        mainStateText.setVisibility(View.GONE);
        mainStateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Waiting state: image plus text, spinner hidden.
     */
    public void showWaitingState() {
        loadingView.setVisibility(View.GONE);
        com.hss01248.image.b_2.a(this).b(R.drawable.videowaiting).a(mainStateImage);
        mainStateImage.setVisibility(View.VISIBLE);
        mainStateText.setText("精彩内容即将呈现～");
        mainStateText.setVisibility(View.VISIBLE);
        mainStateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The network-error state reuses the main overlay with its own image and text.
     */
    public void showNetworkAnomaly() {
        loadingView.setVisibility(View.GONE);
        com.hss01248.image.b_2.a(this).b(R.drawable.vertical_network_anomaly).a(mainStateImage);
        mainStateImage.setVisibility(View.VISIBLE);
        mainStateText.setText("画面被外星人吃掉了，稍等片刻，马上回来～");
        mainStateText.setVisibility(View.VISIBLE);
        mainStateLayout.setVisibility(View.VISIBLE);
    }

    public void hideMainState() {
        mainStateLayout.setVisibility(View.GONE);
    }

    /**
     * Stats callbacks write only when the stats manager is enabled and has an entry; entry 0 holds
     * local data. Local size is taken from videoDimensions set in initLessonInfo.
     */
    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        if (!statsManager().isEnabled()) {
            return;
        }
        LocalStatsData localStats = (LocalStatsData) statsManager().getStatsData(0);
        if (localStats == null) {
            return;
        }
        localStats.setWidth(videoDimensions.width);
        localStats.setHeight(videoDimensions.height);
        localStats.setFrameRate(stats.sentFrameRate);
    }

    /**
     * Copies session bitrates, CPU use and loss rates into the local entry.
     */
    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        if (!statsManager().isEnabled()) {
            return;
        }
        LocalStatsData localStats = (LocalStatsData) statsManager().getStatsData(0);
        if (localStats == null) {
            return;
        }
        localStats.setLastMileDelay(stats.lastmileDelay);
        localStats.setVideoSendBitrate(stats.txVideoKBitRate);
        localStats.setVideoRecvBitrate(stats.rxVideoKBitRate);
        localStats.setAudioSendBitrate(stats.txAudioKBitRate);
        localStats.setAudioRecvBitrate(stats.rxAudioKBitRate);
        localStats.setCpuAppUsage(stats.cpuAppUsage);
        localStats.setCpuUsage(stats.cpuTotalUsage);
        localStats.setSendLossRate(stats.txPacketLossRate);
        localStats.setRecvLossRate(stats.rxPacketLossRate);
    }

    /**
     * uid 0 with receive quality 4 or more marks localVideoReady once per reset; transmit quality
     * reaches the mic presenter whether or not stats are enabled.
     */
    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (uid == 0 && rxQuality >= 4 && !localVideoReady) {
            localVideoReady = true;
        }
        if (microPresenter != null) {
            microPresenter.onNetworkQuality(txQuality);
        }
        if (!statsManager().isEnabled()) {
            return;
        }
        // Each quality value is turned into text by the stats manager for the uid's entry.
        StatsData statsData = statsManager().getStatsData(uid);
        if (statsData == null) {
            return;
        }
        statsData.setSendQuality(statsManager().getQualityDesc(txQuality));
        statsData.setRecvQuality(statsManager().getQualityDesc(rxQuality));
    }

    /**
     * Remote video size, render frame rate and delay go to the entry for stats.uid.
     */
    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        if (!statsManager().isEnabled()) {
            return;
        }
        RemoteStatsData remoteStats = (RemoteStatsData) statsManager().getStatsData(stats.uid);
        if (remoteStats == null) {
            return;
        }
        remoteStats.setWidth(stats.width);
        remoteStats.setHeight(stats.height);
        remoteStats.setFrameRate(stats.rendererOutputFrameRate);
        remoteStats.setDelay(stats.delay);
    }

    /**
     * Remote audio delays, loss and quality go to the same per-uid entry.
     */
    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        if (!statsManager().isEnabled()) {
            return;
        }
        RemoteStatsData remoteStats = (RemoteStatsData) statsManager().getStatsData(stats.uid);
        if (remoteStats == null) {
            return;
        }
        remoteStats.setNetworkDelay(stats.networkTransportDelay);
        remoteStats.setJitterBufferDelay(stats.jitterBufferDelay);
        remoteStats.setAudioLossRate(stats.audioLossRate);
        remoteStats.setAudioQuality(statsManager().getQualityDesc(stats.quality));
    }

    /**
     * Audio and video state callbacks are reposted as EventBus events and handled on the main
     * thread by the onEvent subscribers above.
     */
    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
        EventBus.getDefault().post(AudioStateChangeEvent.build("MultiLive", uid, state, reason));
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        EventBus.getDefault().post(VideoStateChangeEvent.build("MultiLive", uid, state, reason));
    }

    /**
     * Switches between the device's front and rear cameras.
     */
    public void onSwitchCameraClicked(View view) {
        rtcEngine().switchCamera();
    }

    /**
     * Finishing leads to onDestroy, which leaves the channel.
     */
    public void onEncCallClicked(View view) {
        finish();
    }
/**************************************************连麦********************************************************/


    /**
     * 添加连麦学生
     */
    private void addStudentCamera(final int uid) {
        // Adds a placeholder tile pair for an unknown student uid after checking no tile has that
        // le_id; only le_id is filled. The uid's remote video is muted, and 500 ms later the
        // student's details are fetched, after which onStudentInfoSuccess fills the tile and binds
        // a view.
        if (cameraGroup != null) {
            //先查重处理
            boolean hasSame = false;
            //通过学生视图的学生id判断是否已经创建过
            for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
                //le_id是string类型，因此要将uid拼接成string比较
                if (studentCameraView != null && studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id != null && ("" + uid).equals(studentCameraView.studentInfo.le_id)) {
                    hasSame = true;
                    break;
                }
            }
            //没有相同的，创建
            if (!hasSame) {
                SmallClassStudentCameraView studentCameraView = new SmallClassStudentCameraView(this, onlyMainScreen);
                SmallClassStudentCameraViewSmall smallClassStudentCameraViewSmall = new SmallClassStudentCameraViewSmall(this, onlyMainScreen);
                RtmStudentInfo newStudent = new RtmStudentInfo();
                newStudent.le_id = "" + uid;
                studentCameraView.setStudentInfo(newStudent, myStudentInfo.le_id);
                smallClassStudentCameraViewSmall.setStudentInfo(newStudent, myStudentInfo.le_id);
                studentCameraView.refreshView();
                smallClassStudentCameraViewSmall.refreshView();
                //设置数据监听展示信号强度
                studentCameraView.bindStatsManager(statsManager());
                cameraGroup.addCamera(studentCameraView, smallClassStudentCameraViewSmall);
                // Muted right after the tiles are added.
                rtcEngine().muteRemoteVideoStream(uid, true);

                //拉取学生信息
                new Handler().postDelayed(new Runnable() {
                    // studentPresenter is checked again because this runs 500 ms later.
                    @Override
                    public void run() {
                        if (studentPresenter != null) {
                            studentPresenter.getStudentInfo("" + uid, config().getChannel());
                        }
                    }
                }, 500);
            }
        }
    }

    //更新一个学生的学生流，开启摄像头才调用
    private void updateStudentCamera(int localOrRemoteUid, int micLevel) {
        // Binds a video view into each tile whose le_id matches. isLocal is passed as true, so
        // setupLocalVideo is used whatever the uid. micLevel 2 hides the head overlay so the video
        // shows; other levels keep it visible.
        for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
            SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(i);
            if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals("" + localOrRemoteUid)) {
                studentCameraView.setVideoView(localOrRemoteUid, createVideoView(localOrRemoteUid, true, true), true);
                if (micLevel == 2) {
                    studentCameraView.setLlStudentHeadVisibility(View.GONE);
                } else {
                    studentCameraView.setLlStudentHeadVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * 创建surface视图
     **/
    private SurfaceView createVideoView(int uid, boolean isLocal, boolean isOverlay) {
        // Creates a SurfaceView from the application context and binds it with mode 2, local
        // canvases with uid 0 and remote canvases with the given uid. Overlay views draw above
        // other media surfaces.
        SurfaceView view = RtcEngine.CreateRendererView(getApplicationContext());

        if (isOverlay) {
            view.setZOrderMediaOverlay(true);
        }

        if (isLocal) {
            rtcEngine().setupLocalVideo(new VideoCanvas(view, 2, 0));
        } else {
            rtcEngine().setupRemoteVideo(new VideoCanvas(view, 2, uid));
        }
        return view;
    }

    //解除一个视频的渲染视图
    private void setVideoCanvas(int uid, boolean isLocal) {
        // Local unbinding passes null; remote unbinding passes a canvas with a null view, mode 1
        // and the uid.
        if (isLocal) {
            rtcEngine().setupLocalVideo(null);
        } else {
            rtcEngine().setupRemoteVideo(new VideoCanvas(null, 1, uid));
        }
    }

    /**
     * 显示主屏视频
     *
     * @param uid
     */
    private void showMainCamera(int uid) {
        // Teacher views are created without the overlay flag, so student overlay tiles can draw
        // above them.
        SurfaceView mainVideoView = createVideoView(uid, false, false);
        mainScreenContainer.addVideo(uid, mainVideoView, false);
    }

    /**
     * 显示副屏视频
     *
     * @param uid
     */
    private void showSmallCamera(int uid) {
        SurfaceView smallVideoView = createVideoView(uid, false, false);
        smallScreenContainer.addVideo(uid, smallVideoView, false);

    }

    /**
     * 显示学生视频
     */
    private void showStudentCamera(int uid) {
        // No break here, so each tile matching the uid gets its own new remote overlay view.
        for (int i = 0; i < cameraGroup.getChildCameraCount(); i++) {
            SmallClassStudentCameraView cameraViewBase = (SmallClassStudentCameraView) cameraGroup.getCameraView(i);
            if (cameraViewBase.studentInfo != null && cameraViewBase.studentInfo.le_id.equals("" + uid)) {
                SurfaceView overlaySurfaceView = createVideoView(uid, false, true);
                cameraViewBase.setVideoView(uid, overlaySurfaceView, false);
            }
        }
    }


    /**
     * @param info
     * @param isVideoOnline 摄像头是否开启
     * @param isLevelUp     麦克风是否开启
     */
    public void showSpeakingCamera(RtmStudentInfo info, boolean isVideoOnline, boolean isLevelUp) {
        // Called from onCreate for this student. Only when no tile has that le_id: applies the
        // join flags through setRoleAndAudio, adds the tile pair and binds local video at level 2,
        // hiding the head overlay. The calling banner shows only when both camera and voice are
        // on.
        if (cameraGroup != null) {
            //查重处理
            boolean hasSame = false;
            for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
                if (studentCameraView != null && studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id != null && ("" + info.le_id).equals(studentCameraView.studentInfo.le_id)) {
                    hasSame = true;
                    break;
                }
            }
            if (!hasSame) {
                setRoleAndAudio(isVideoOnline, isLevelUp);
                SmallClassStudentCameraView studentCameraView = new SmallClassStudentCameraView(this, onlyMainScreen);
                SmallClassStudentCameraViewSmall smallClassStudentCameraViewSmall = new SmallClassStudentCameraViewSmall(this, onlyMainScreen);
                studentCameraView.setStudentInfo(info, myStudentInfo.le_id);
                smallClassStudentCameraViewSmall.setStudentInfo(info, myStudentInfo.le_id);
                studentCameraView.refreshView();
                smallClassStudentCameraViewSmall.refreshView();
                studentCameraView.bindStatsManager(statsManager());
                cameraGroup.addCamera(studentCameraView, smallClassStudentCameraViewSmall);
                updateStudentCamera(Integer.parseInt(info.le_id), 2);
                if (isVideoOnline && isLevelUp) {
                    callingLayout.setVisibility(View.VISIBLE);
                } else {
                    callingLayout.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 收到同意后开始连麦，创建学生视图
     *
     * @param studentInfo
     */
    @Override
    public void onMicroAgree(RtmStudentInfo studentInfo, int micLevel) {
        // For this student, a first agreement sets micSelected, opens the mic at micLevel, adds
        // the tile pair, binds local video and toasts. For another student, a tile and a wait
        // toast are added only while micSelected is set; the mic view is updated in every case
        // with a non-null student.
        if (studentInfo != null) {
            // Identity is decided by comparing le_id strings, the same key every tile lookup uses.
            boolean isMine = studentInfo.le_id.equals(myStudentInfo.le_id);
            if (isMine) {
                micSelected = true;
                if (cameraGroup != null) {
                    //先查重处理
                    boolean hasSame = false;
                    for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                        SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
                        if (studentCameraView != null && studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id != null && ("" + studentInfo.le_id).equals(studentCameraView.studentInfo.le_id)) {
                            hasSame = true;
                            break;
                        }
                    }
                    if (!hasSame) {
                        //设置本地音频视频流
                        switchMicMode(true, micLevel);
                        SmallClassStudentCameraView studentCameraView = new SmallClassStudentCameraView(this, onlyMainScreen);
                        SmallClassStudentCameraViewSmall mallClassStudentCameraViewSmall = new SmallClassStudentCameraViewSmall(this, onlyMainScreen);
                        studentCameraView.setStudentInfo(studentInfo, myStudentInfo.le_id);
                        mallClassStudentCameraViewSmall.setStudentInfo(studentInfo, myStudentInfo.le_id);
                        studentCameraView.refreshView();
                        mallClassStudentCameraViewSmall.refreshView();
                        studentCameraView.bindStatsManager(statsManager());
                        cameraGroup.addCamera(studentCameraView, mallClassStudentCameraViewSmall);
                        updateStudentCamera(Integer.parseInt(studentInfo.le_id), micLevel);
                        showToast(getResources().getString(R.string.three_screen_microphone_teacher_select_you), ToastManager.TOAST_TYPE.DEFAULT);
                    }
                }
            } else {
                if (micSelected && cameraGroup != null) {
                    //其他学生被选中，自己进入等待
                    boolean hasSame = false;
                    for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                        SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
                        if (studentCameraView != null && studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id != null && ("" + studentInfo.le_id).equals(studentCameraView.studentInfo.le_id)) {
                            hasSame = true;
                            break;
                        }
                    }
                    if (!hasSame) {
                        SmallClassStudentCameraView studentCameraView = new SmallClassStudentCameraView(this, onlyMainScreen);
                        SmallClassStudentCameraViewSmall mallClassStudentCameraViewSmall = new SmallClassStudentCameraViewSmall(this, onlyMainScreen);
                        studentCameraView.setStudentInfo(studentInfo, myStudentInfo.le_id);
                        mallClassStudentCameraViewSmall.setStudentInfo(studentInfo, myStudentInfo.le_id);
                        studentCameraView.refreshView();
                        mallClassStudentCameraViewSmall.refreshView();
                        studentCameraView.bindStatsManager(statsManager());
                        cameraGroup.addCamera(studentCameraView, mallClassStudentCameraViewSmall);
                        showToast(getResources().getString(R.string.three_screen_microphone_wait), ToastManager.TOAST_TYPE.DEFAULT);
                    }
                }
            }

            if (microPhoneView != null) {
                microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_AGREE, studentInfo, micSelected);
            }
        }
    }

    //有人结束连麦
    @Override
    public void onMicroEnd(RtmStudentInfo studentInfo, int micLevel, boolean isEndAll) {
        // When the ended student is this one, the mic award is requested, micSelected cleared, the
        // mic closed and the local tile released, with a hang-up toast if isEndAll. For another
        // student only their tile is released. The mic view is updated either way.
        if (studentInfo != null) {
            boolean isMine = studentInfo.le_id.equals(myStudentInfo.le_id);
            if (isMine) {
                lianMaiPresenter.requestLianMaiAward(splitInteractive.getStudentId(), splitInteractive.getLiveRoomStudent().getChannel(), microPresenter.getLianMaiId());
                micSelected = false;
                switchMicMode(false, micLevel);
                if (isEndAll) {
                    showToast(getResources().getString(R.string.three_screen_microphone_teacher_hang_up), ToastManager.TOAST_TYPE.DEFAULT);
                }
                for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                    SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
                    if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(studentInfo.le_id)) {
                        studentCameraView.releaseVideo(Integer.parseInt(studentInfo.le_id), true);
                        cameraGroup.removeCamera(j);
                        break;
                    }
                }
            } else {
                //不是自己，移除该学生的视图即可
                for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                    SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
                    if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(studentInfo.le_id)) {
                        studentCameraView.releaseVideo(Integer.parseInt(studentInfo.le_id), false);
                        cameraGroup.removeCamera(j);
                        break;
                    }
                }
            }
            microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_END, studentInfo, micSelected);
        }
    }

    //结束全部连麦，并关闭弹窗
    @Override
    public void onMicroEndAll(RtmStudentInfo studentInfo, int micLevel, boolean needRemote) {
        // An open request popup is closed first. needRemote closes the mic, clears micSelected and
        // returns before tiles or the mic view change.
        if (microRequestPopup != null && microRequestPopup.isShowing()) {
            microRequestPopup.dismiss();
        }

        if (needRemote) {
            switchMicMode(false, micLevel);
            micSelected = false;
            return;
        }
        if (microPhoneView != null) {
            // In single-connection mode only the named student's tile is removed, or all tiles
            // when nobody is named. Otherwise an end-all toast is shown, every tile is released
            // (local only for this student's own) and all are removed.
            if (microPhoneView.getHasSingleConnectionMicro()) {
                if (studentInfo != null) {
                    if (studentInfo.le_id.equals(myStudentInfo.le_id)) {
                        showToast(getResources().getString(R.string.three_screen_microphone_teacher_hang_up), ToastManager.TOAST_TYPE.DEFAULT);
                        lianMaiPresenter.requestLianMaiAward(splitInteractive.getStudentId(), splitInteractive.getLiveRoomStudent().getChannel(), microPresenter.getLianMaiId());
                        for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                            SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
                            if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(studentInfo.le_id)) {
                                studentCameraView.releaseVideo(Integer.parseInt(studentInfo.le_id), true);
                                cameraGroup.removeCamera(j);
                                break;
                            }
                        }
                    } else {
                        for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                            SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
                            if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(studentInfo.le_id)) {
                                studentCameraView.releaseVideo(Integer.parseInt(studentInfo.le_id), false);
                                cameraGroup.removeCamera(j);
                                break;
                            }
                        }
                    }
                } else {
                    cameraGroup.removeAllCameras();
                }
            } else {
                showToast(getResources().getString(R.string.three_screen_microphone_teacher_end_all), ToastManager.TOAST_TYPE.DEFAULT);
                // The award is requested only when this student was connected on mic.
                if (microPhoneView.getHasConncetion()) {
                    lianMaiPresenter.requestLianMaiAward(splitInteractive.getStudentId(), splitInteractive.getLiveRoomStudent().getChannel(), microPresenter.getLianMaiId());
                }
                if (studentInfo != null) {
                    for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                        SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
                        if (studentCameraView.studentInfo != null) {
                            // Every tile is released with the uid parsed from its own le_id. local
                            // is true only for this student's own tile. All tiles are removed
                            // afterwards.
                            String leId = studentCameraView.studentInfo.le_id;
                            studentCameraView.releaseVideo(Integer.parseInt(leId), leId.equals(myStudentInfo.le_id));
                        }
                    }
                }
                cameraGroup.removeAllCameras();
            }
            // Every path that gets here updates the mic view and closes the mic; micSelected is
            // cleared last in all paths, needRemote included.
            microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_END_ALL, null, micSelected);
            switchMicMode(false, micLevel);
        }
        micSelected = false;
    }

    //收到老师单独邀请
    @Override
    public void onSingleInvite(int micLevel, RtmStudentInfo studentInfo, int type) {
        // The analytics event is reported for any named student. For this student, the popup is
        // reopened as a single-connection invite, made non-cancelable, and the mic view enters the
        // single-agree connection state; for others only the mic view changes.
        if (studentInfo != null) {
            reportEvent("video_CallSeparate_Show_PopupWindow_agree", null);
            boolean isMine = studentInfo.le_id.equals(myStudentInfo.le_id);
            if (isMine) {
                if (microRequestPopup != null) {
                    if (microRequestPopup.isShowing()) {
                        microRequestPopup.dismiss();
                    }
                    microRequestPopup.showRequest(micLevel, RtmDialogType.CONNECTION_MICRO_SINGLE, studentInfo, type);
                    microRequestPopup.setCancelable(false);
                    microPhoneView.setCurrentConnectionMicroState(RtmMessageType.MICROPHONE_SINGLE_AGREE);
                }
            } else {
                microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_SINGLE_AGREE, studentInfo, false);
            }
        }
    }

    //取消单独邀请，移除学生视图
    @Override
    public void onSingleCancel(RtmStudentInfo studentInfo, int micLevel) {
        // A cancel for another student removes their tile. For this student, the popup is closed,
        // a toast shown and the local tile released, all only when the popup exists. The mic view
        // moves to single-cancel in both cases.
        if (studentInfo != null) {
            boolean isMine = studentInfo.le_id.equals(myStudentInfo.le_id);
            //不是自己，移除该学生的视图即可
            if (!isMine) {
                for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                    SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
                    if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(studentInfo.le_id)) {
                        studentCameraView.releaseVideo(Integer.parseInt(studentInfo.le_id), false);
                        cameraGroup.removeCamera(j);
                        break;
                    }
                }
            } else {
                //直接取消
                if (microRequestPopup != null) {
                    if (microRequestPopup.isShowing()) {
                        microRequestPopup.dismiss();
                    }
                    showToast(getResources().getString(R.string.three_screen_microphone_teacher_hang_up), ToastManager.TOAST_TYPE.DEFAULT);
                    for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                        SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
                        if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(studentInfo.le_id)) {
                            studentCameraView.releaseVideo(Integer.parseInt(studentInfo.le_id), true);
                            cameraGroup.removeCamera(j);
                            break;
                        }
                    }
                }

            }
            microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_SINGLE_CANCEL, studentInfo, false);
        }
    }

    //其他学生连麦成功
    @Override
    public void onAppAgree(RtmStudentInfo studentInfo, int micLevel) {
        //是不是本地的流
        if ((studentInfo != null && !studentInfo.le_id.equals(myStudentInfo.le_id)) && cameraGroup != null) {
            //先查重处理
            boolean hasSame = false;
            // Adds and shows another student's tile once per le_id; this student's own agreement
            // is not handled here. The mic view update runs even when studentInfo is null.
            for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
                if (studentCameraView != null && studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id != null && ("" + studentInfo.le_id).equals(studentCameraView.studentInfo.le_id)) {
                    hasSame = true;
                    break;
                }
            }
            if (!hasSame) {
                SmallClassStudentCameraView studentCameraView = new SmallClassStudentCameraView(this, onlyMainScreen);
                SmallClassStudentCameraViewSmall smallClassStudentCameraViewSmall = new SmallClassStudentCameraViewSmall(this, onlyMainScreen);
                studentCameraView.setStudentInfo(studentInfo, myStudentInfo.le_id);
                smallClassStudentCameraViewSmall.setStudentInfo(studentInfo, myStudentInfo.le_id);
                studentCameraView.refreshView();
                smallClassStudentCameraViewSmall.refreshView();
                studentCameraView.bindStatsManager(statsManager());
                cameraGroup.addCamera(studentCameraView, smallClassStudentCameraViewSmall);
                showStudentCamera(Integer.parseInt(studentInfo.le_id));
            }
        }
        microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_APP_AGREE, studentInfo, true);
    }

    @Override
    public void onSingleReject(RtmStudentInfo studentInfo, int micLevel) {
        // A rejection only moves the mic view to single-cancel.
        if (studentInfo != null) {
            microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_SINGLE_CANCEL, studentInfo, false);
        }
    }

    @Override
    public void onQuestionShow(RtmMessageData rtmMessageData) {
        // Stores the question for analytics, shows it, reports the show event and disables chat
        // with the question hint; questionActive stops the unban handlers from reopening chat
        // until onQuestionEnd.
        if (rtmMessageData != null) {
            this.currentQuestion = rtmMessageData;
            questionView.showQuestion(rtmMessageData, 0);
            //老师发题展示埋点
            reportEvent("video_answer_show", rtmMessageData);
            questionActive = true;
            //答题期间禁止聊天
            updateChatInput(false, true);
        }
    }

    //答题结束
    @Override
    public void onQuestionEnd() {
        questionView.dismissQuestion();
        questionActive = false;
        // After a question, chat reopens only if neither ban flag is set.
        if (splitInteractive.isUserBan() || splitInteractive.isLiveRoomIsBan()) {
            updateChatInput(false, false);
        } else {
            updateChatInput(true, false);
        }
    }

    //连麦断开，移除对应学生视图
    @Override
    public void onMicroDisconnect(RtmStudentInfo studentInfo, int micLevel) {
        // A disconnect clears micSelected for this student and removes the first matching tile,
        // released as local for this student.
        if (studentInfo != null) {
            boolean isMine = studentInfo.le_id.equals(myStudentInfo.le_id);
            if (isMine) {
                micSelected = false;
            }
            for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
                if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(studentInfo.le_id)) {
                    if (isMine) {
                        studentCameraView.releaseVideo(Integer.parseInt(studentInfo.le_id), true);
                    } else {
                        studentCameraView.releaseVideo(Integer.parseInt(studentInfo.le_id), false);
                    }
                    cameraGroup.removeCamera(j);
                    break;
                }
            }
            microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_END, studentInfo, micSelected);
        }
    }


    //开启/屏蔽摄像头
    @Override
    public void onCameraChange(RtmMessageCommonResult microRequestResult) {
        // Camera commands act only when the selected user is this student: camera 1 starts local
        // video and makes the head overlay INVISIBLE; any other value stops local video and shows
        // the head.
        if (microRequestResult != null && microRequestResult.data != null) {
            // Local video and the head overlay change only when this student is the selected
            // user.
            if (microRequestResult.data.camera == 1) {
                if (microRequestResult.data.selectedUser != null && microRequestResult.data.selectedUser.le_id.equals(myStudentInfo.le_id)) {
                    setLocalVideo(true);
                    for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                        SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
                        if ((studentCameraView.studentInfo != null) && studentCameraView.studentInfo.le_id.equals(microRequestResult.data.selectedUser.le_id)) {
                            studentCameraView.setLlStudentHeadVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else {
                if (microRequestResult.data.selectedUser != null && microRequestResult.data.selectedUser.le_id.equals(myStudentInfo.le_id)) {
                    setLocalVideo(false);
                    for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                        SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
                        if ((studentCameraView.studentInfo != null) && studentCameraView.studentInfo.le_id.equals(microRequestResult.data.selectedUser.le_id)) {
                            studentCameraView.setLlStudentHeadVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        }
    }

    //开启/关闭麦克风，更新麦克风图标
    @Override
    public void onMuteChange(RtmMessageCommonResult microRequestResult, boolean isOwner) {
        // mute 0 closes and mute 1 opens audio; isOwner decides whether local audio changes
        // besides the icons. Icons change in the large and the small tile at each index whose
        // le_id matches the selected user.
        if (microRequestResult != null && microRequestResult.data != null) {
            switch (microRequestResult.data.mute) {
                case 0:
                    //关麦
                    if (isOwner) {
                        // With isOwner, local audio is closed before the selected user is
                        // compared, so it closes whichever student is selected; icons change only
                        // on a match.
                        setLocalAudio(false);
                        if (microRequestResult.data.selectedUser != null && microRequestResult.data.selectedUser.le_id.equals(myStudentInfo.le_id)) {
                            for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                                SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
                                if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(microRequestResult.data.selectedUser.le_id)) {
                                    studentCameraView.setLlStudentAudioIcon(false);
                                }
                                //小头像刷新
                                SmallClassStudentCameraViewSmall smallClassStudentCameraViewSmall = (SmallClassStudentCameraViewSmall) cameraGroup.getSmallCameraView(j);
                                if (smallClassStudentCameraViewSmall.studentInfo != null && smallClassStudentCameraViewSmall.studentInfo.le_id.equals(microRequestResult.data.selectedUser.le_id)) {
                                    smallClassStudentCameraViewSmall.setLlStudentAudioIcon(false);
                                }
                            }
                        }
                    } else {
                        // Without ownership only the icons change and local audio is left as it
                        // is.
                        for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                            SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
                            if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(microRequestResult.data.selectedUser.le_id)) {
                                studentCameraView.setLlStudentAudioIcon(false);
                            }
                            //小头像刷新
                            SmallClassStudentCameraViewSmall smallClassStudentCameraViewSmall = (SmallClassStudentCameraViewSmall) cameraGroup.getSmallCameraView(j);
                            if (smallClassStudentCameraViewSmall.studentInfo != null && smallClassStudentCameraViewSmall.studentInfo.le_id.equals(microRequestResult.data.selectedUser.le_id)) {
                                smallClassStudentCameraViewSmall.setLlStudentAudioIcon(false);
                            }
                        }
                    }
                    break;
                case 1:
                    if (isOwner) {
                        // Opening requires both ownership and this student being the selected
                        // user.
                        if (microRequestResult.data.selectedUser != null && microRequestResult.data.selectedUser.le_id.equals(myStudentInfo.le_id)) {
                            setLocalAudio(true);
                            for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                                SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
                                if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(microRequestResult.data.selectedUser.le_id)) {
                                    studentCameraView.setLlStudentAudioIcon(true);
                                }
                                //小头像刷新
                                SmallClassStudentCameraViewSmall smallClassStudentCameraViewSmall = (SmallClassStudentCameraViewSmall) cameraGroup.getSmallCameraView(j);
                                if (smallClassStudentCameraViewSmall.studentInfo != null && smallClassStudentCameraViewSmall.studentInfo.le_id.equals(microRequestResult.data.selectedUser.le_id)) {
                                    smallClassStudentCameraViewSmall.setLlStudentAudioIcon(true);
                                }
                            }
                        }
                    } else {
                        for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                            SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
                            if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(microRequestResult.data.selectedUser.le_id)) {
                                studentCameraView.setLlStudentAudioIcon(true);
                            }
                            //小头像刷新
                            SmallClassStudentCameraViewSmall smallClassStudentCameraViewSmall = (SmallClassStudentCameraViewSmall) cameraGroup.getSmallCameraView(j);
                            if (smallClassStudentCameraViewSmall.studentInfo != null && smallClassStudentCameraViewSmall.studentInfo.le_id.equals(microRequestResult.data.selectedUser.le_id)) {
                                smallClassStudentCameraViewSmall.setLlStudentAudioIcon(true);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //举手成功，等待老师选择
    @Override
    public void onHandUpSuccess() {
        // Raising a hand sets micSelected, which lets onMicroAgree add other students' tiles; the
        // mic view shows agree when a connection is current, otherwise start.
        micSelected = true;
        if (microPhoneView != null) {
            if (microPhoneView.getCurrentConnection()) {
                microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_AGREE, null, micSelected);
            } else {
                microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_START, null, micSelected);
            }
        }
        showToast(getResources().getString(R.string.three_screen_microphone_wait_teacher_select), ToastManager.TOAST_TYPE.DEFAULT);
    }

    //取消举手
    @Override
    public void onHandUpCancel() {
        // Cancelling clears micSelected and redraws the mic view in its current status.
        micSelected = false;
        microPhoneView.updateMicroState(microPhoneView.getCurrentMicroStatus(), null, micSelected);
    }

    //单独连麦接通
    @Override
    public void onSingleConnected(RtmStudentInfo studentInfo) {
        // Opens the mic at the presenter's level before adding the tile pair, then binds local
        // video at that level; after the views change, the presenter is told the connection is up.
        switchMicMode(true, microPresenter.getMicLevel());
        if (cameraGroup != null) {
            //先查重处理
            boolean hasSame = false;
            for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
                //le_id是string类型，因此要拼接成string比较
                if (studentCameraView != null && studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id != null && ("" + studentInfo.le_id).equals(studentCameraView.studentInfo.le_id)) {
                    hasSame = true;
                    break;
                }
            }
            //没有相同的，创建
            if (!hasSame) {
                SmallClassStudentCameraView studentCameraView = new SmallClassStudentCameraView(this, onlyMainScreen);
                SmallClassStudentCameraViewSmall smallClassStudentCameraViewSmall = new SmallClassStudentCameraViewSmall(this, onlyMainScreen);
                studentCameraView.setStudentInfo(studentInfo, studentInfo.le_id);
                smallClassStudentCameraViewSmall.setStudentInfo(studentInfo, studentInfo.le_id);
                studentCameraView.refreshView();
                smallClassStudentCameraViewSmall.refreshView();
                studentCameraView.bindStatsManager(statsManager());
                cameraGroup.addCamera(studentCameraView, smallClassStudentCameraViewSmall);
                updateStudentCamera(Integer.parseInt(studentInfo.le_id), microPresenter.getMicLevel());
            }
        }
        microPhoneView.setCurrentConnectionMicroState(RtmMessageType.MICROPHONE_SINGLE_AGREE);
        microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_APP_AGREE, studentInfo, true);
        if (microPresenter != null) {
            microPresenter.notifySingleConnected(studentInfo);
        }
    }

    //小班课点名开麦
    @Override
    public void onSmallClassCall(boolean isOpen, RtmStudentInfo localOnlyStudent) {
        // isOpen true means this student is called: without camera and mic permission a toast is
        // posted, permissions requested and the call rejected through the presenter; with them
        // local audio opens and the calling banner shows. isOpen false only refreshes the
        // open-voice list.
        if (isOpen) {
            if (!(hasPermission(Manifest.permission.RECORD_AUDIO) && hasPermission(Manifest.permission.CAMERA))) {
                EventBus.getDefault().post(ToastShowEvent.build("toast", "无法连麦，请开启摄像头和麦克风权限", 0));
                requestPermissions();
                if (microPresenter != null) {
                    microPresenter.rejectForNoPermission(localOnlyStudent);
                }
            } else {
                rtcEngine().enableLocalAudio(true);
                rtcEngine().muteLocalAudioStream(false);
                callingLayout.setVisibility(View.VISIBLE);
            }
        } else {
            studentPresenter.getOpenVoiceUsers(splitInteractive.getLiveRoomStudent().getChannel());
        }
    }

    @Override
    public void onSmallClassCallOff(boolean isOpen, RtmStudentInfo localOnlyStudent) {
        // The banner is checked before it is hidden, so the mic-closed toast appears only when a
        // call was showing.
        if (isOpen) {
            rtcEngine().enableLocalAudio(false);
            rtcEngine().muteLocalAudioStream(true);
            if (callingLayout != null && callingLayout.getVisibility() == View.VISIBLE) {
                EventBus.getDefault().post(ToastShowEvent.build("toast", "你的麦克风已关闭，认真听讲哦~", 1));
            }
            callingLayout.setVisibility(View.GONE);
        } else {
            // With isOpen false only the open-voice list is refreshed.
            studentPresenter.getOpenVoiceUsers(splitInteractive.getLiveRoomStudent().getChannel());
        }
    }

    //关闭自己的麦，并刷新开麦学生列表
    @Override
    public void onSmallClassCallOffAll() {
        // Used for the OFF_ALL command and at class end: closes local audio, toasts if the banner
        // was showing, hides it and refreshes the open-voice list.
        rtcEngine().enableLocalAudio(false);
        rtcEngine().muteLocalAudioStream(true);
        if (callingLayout != null && callingLayout.getVisibility() == View.VISIBLE) {
            EventBus.getDefault().post(ToastShowEvent.build("toast", "你的麦克风已关闭，认真听讲哦~", 1));
        }
        callingLayout.setVisibility(View.GONE);
        studentPresenter.getOpenVoiceUsers(splitInteractive.getLiveRoomStudent().getChannel());
    }

    /**
     * While the calling banner is visible, the mic reopens on start and closes on stop, so no
     * audio is captured while the activity is not visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (callingLayout != null && callingLayout.getVisibility() == View.VISIBLE) {
            rtcEngine().enableLocalAudio(true);
            rtcEngine().muteLocalAudioStream(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (callingLayout != null && callingLayout.getVisibility() == View.VISIBLE) {
            rtcEngine().enableLocalAudio(false);
            rtcEngine().muteLocalAudioStream(true);
        }
    }

    /**
     * Each resume takes the wake lock, refreshes the mic presenter, rebuilds the attendance code
     * from le_id and brings the player to its target state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        acquireWakeLock();
        if (microPresenter!=null){
            microPresenter.refresh();
        }
        //随机考勤码,显示乐学ID
        showStudentId(idDigitCount);
        // Target state 1 or 2 plays; any other value stops.
        syncLivePlayback(livePlayer.getTargetState());
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseWakeLock();
    }

    /**
     * play or stop is called only when the current state differs: play unless the state is 1, stop
     * unless it is 0. Example: target 2 with state 0 calls play.
     */
    private void syncLivePlayback(int state) {
        switch (state) {
            case 1:
            case 2:
                if (livePlayer.getState() != 1) {
                    livePlayer.play();
                }
                break;
            default:
                if (livePlayer.getState() != 0) {
                    livePlayer.stop();
                }
                break;
        }
    }

    /**
     * A headset event maps plugged to target 1 and unplugged to 0.
     */
    @Subscribe
    public void onEvent(HeadsetPlugEvent event) {
        if (event != null) {
            if (event.isEventState()) {
                syncLivePlayback(1);
            } else {
                syncLivePlayback(0);
            }
        }
    }

    /**
     * Nothing is shown before a send completes.
     */
    @Override
    public void onSendStart(NewDanmakuBean bean) {
    }

    @Override
    public void onSendSuccess(NewDanmakuBean bean) {
        //成功发送的聊天消息
        if (bean != null && 6100 != bean.getType()) {
            // Messages of type 6100 are neither added nor used to clear the input; others are
            // appended and the input cleared and hidden.
            chatRightView.addMessage(bean);
            inputView.clearInput();
            inputView.hideInput();
        }
    }


    @Override
    public void onSendFail(NewDanmakuBean bean, int code, String msg) {
        //老师禁言的情况
        if (code == 23408 || code == 23409) {
            // Codes 23408 and 23409 show the banned toast and hide the input unless the message
            // type is 6100; other failures are ignored.
            if (6100 == bean.getType()) {
                return;
            }
            showToast(R.string.tx_live_room_teacher_ban_you, ToastManager.TOAST_TYPE.DEFAULT);
            inputView.hideInput();
        }
    }

    /**
     * 接收即时通讯的消息
     **/
    @Override
    public void onReceiveMessage(NewDanmakuBean danmakuBean) {
        // Nothing is handled until join data exists; types 6101, 6100, 6105 and 6106 skip the chat
        // list but still go through the praise and ban checks below.
        if (danmakuBean == null || splitInteractive == null) {
            return;
        }
        //加入弹幕
        if (6101 != danmakuBean.getType() && 6100 != danmakuBean.getType() && 6105 != danmakuBean.getType() && 6106 != danmakuBean.getType()) {
            chatRightView.addMessage(danmakuBean);
        }

        //老师点赞了自己
        if (danmakuBean.isPraiseMine(splitInteractive.getStudentId())) {
            // Praise aimed at this student plays a sound and the praise animation.
            MediaPlayerHelper.getInstance().start(SmallOnlineLiveActivity.this, R.raw.praise);
            showPraise();
        } else if (danmakuBean.isPraise() && !danmakuBean.isPraiseMine(splitInteractive.getStudentId())) {
            //点赞别人
            if (danmakuBean.getPraiseUsers() != null && danmakuBean.getPraiseUsers().size() > 0) {
                danmakuBean.getPraiseUsers();
            }
        }

        // Ban flags are stored on splitInteractive so onQuestionEnd sees them; an unban reopens
        // chat only when the other flag is clear and no question is active. One branch runs per
        // message.
        if (danmakuBean.isBanned()) {
            //老师禁言所有人
            splitInteractive.setLiveRoomIsBan(true);
            updateChatInput(false, false);
        } else if (danmakuBean.isRelive()) {
            //解除所有人禁言
            splitInteractive.setLiveRoomIsBan(false);
            if (!splitInteractive.isUserBan() && !questionActive) {
                updateChatInput(true, false);
            }
        } else if (danmakuBean.isBannedMyself(splitInteractive.getStudentId())) {
            showToast(R.string.tx_live_room_teacher_ban_you, ToastManager.TOAST_TYPE.DEFAULT);
            //禁言自己
            splitInteractive.setUserBan(true);
            updateChatInput(false, false);
        } else if (danmakuBean.isReliveMyself(splitInteractive.getStudentId())) {
            showToast(R.string.tx_live_room_teacher_relive_you, ToastManager.TOAST_TYPE.DEFAULT);
            //解除自己禁言
            splitInteractive.setUserBan(false);
            if (!splitInteractive.isLiveRoomIsBan() && !questionActive) {
                updateChatInput(true, false);
            }
        }
    }

    /**
     * Type 1 starts the random packet and type 2 the rain, with the envelope time in seconds
     * turned into milliseconds (10 becomes 10 000) and 1000 as the second argument. The envelope
     * is kept for the open callbacks set in initRedPacketViews.
     */
    @Override
    public void onRedEnvelope(ImMessage message) {
        if (message != null && message.getRedEnvelope() != null) {
            this.redEnvelope = message.getRedEnvelope();
            MyLogger.e("devlog", "type:   " + redEnvelope.getType() + "   time:   " + redEnvelope.getTime() + "   redPacketId:   " + redEnvelope.getRedPacketId());
            switch (redEnvelope.getType()) {
                case 1:
                    //随机红包
                    randomRedPacketView.start(redEnvelope.getTime() * 1000L, 1000L);
                    break;
                case 2:
                    //红包雨
                    redPacketRainView.start(redEnvelope.getTime() * 1000L, 1000L);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 更新聊天输入是否可用及提示文字
     */
    private void updateChatInput(boolean isBanned, boolean isQuestion) {
        // The flag reaches setInputEnabled unchanged. When true the enable hint is used; when
        // false, the question hint during a question and the disabled hint otherwise.
        String inputHit;
        if (isBanned) {
            inputHit = ResourceHelper.getString(R.string.tx_live_room_chat_enable_input);
        } else {
            if (isQuestion) {
                inputHit = ResourceHelper.getString(R.string.tx_live_room_chat_disable_input_question);
            } else {
                inputHit = ResourceHelper.getString(R.string.tx_live_room_chat_disable_input);
            }
        }
        chatRightView.setInputEnabled(isBanned, inputHit);
    }

    /**
     * 显示点赞效果
     */
    private void showPraise() {
        // PraiseView is added centred in leftLayout on first use and reused afterwards; the params
        // matter only for that first add.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (praiseView == null) {
            praiseView = new PraiseView(this);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            leftLayout.addView(praiseView, params);
            praiseView.play();
        }else {
            praiseView.play();
        }
    }

    /**
     * 初始化连麦邀请弹窗
     */
    private void initMicroRequestPopup() {
        // Confirm accepts a single invite or a grab request after checking only the microphone
        // permission; without it, permissions are requested and the return skips the dismiss,
        // leaving the popup open.
        microRequestPopup = new MicroRequestPopup(SmallOnlineLiveActivity.this, new MicroRequestPopup.MicroRequestListener() {
            @Override
            public void onConfirm(RtmDialogType dialogType, RtmStudentInfo localStudentInfo) {
                switch (dialogType) {
                    //接受单个老师连麦
                    case CONNECTION_MICRO_SINGLE:

                        if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
                            reportEvent("video_CallSeparate_Show_PopupWindow", null);
                            microPresenter.acceptSingleInvite(localStudentInfo);
                        } else {
                            requestPermissions();
                            return;
                        }


                        break;

                    //接受抢麦
                    case CONNECTION_MICRO_REQUEST:
                        //连麦前先检查权限
                        if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
                            reportEvent("video_CallRob_Show_PopupWindow_agree", null);
                            microPresenter.acceptRequest(localStudentInfo);
                        } else {
                            requestPermissions();
                            return;
                        }

                        break;
                    default:
                        break;
                }

                if (microRequestPopup.isShowing()) {
                    microRequestPopup.dismiss();
                }
            }

            // A timeout on a single invite rejects it, toasts and sets single-cancel. Otherwise it
            // was a grab request: micSelected is cleared and the mic view returns to start unless
            // a connection is current.
            @Override
            public void onTimeout() {
                //超时
                if (microPhoneView.getCurrentMicroStatus() == RtmMessageType.MICROPHONE_SINGLE_AGREE) {
                    //取消老师的单独邀请
                    reportEvent("video_CallSeparate_timeout", null);
                    if (microPresenter != null) {
                        microPresenter.rejectSingleInvite(myStudentInfo);
                    }
                    showToast(getResources().getString(R.string.three_screen_microphone_reject_time_out), ToastManager.TOAST_TYPE.DEFAULT);
                    microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_SINGLE_CANCEL, null, false);
                } else {
                    //抢麦状态
                    reportEvent("video_CallRob_timeout", null);
                    micSelected = false;
                    if (microPhoneView != null && microPhoneView.getCurrentConnection()) {
                        return;
                    }
                    microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_START, null, micSelected);
                }
            }

            // Rejecting follows timeout without the analytics events, and the single-invite branch
            // leaves the mic view unchanged.
            @Override
            public void onReject() {
                //拒绝
                if (microPhoneView.getCurrentMicroStatus() == RtmMessageType.MICROPHONE_SINGLE_AGREE) {
                    if (microPresenter != null) {
                        microPresenter.rejectSingleInvite(myStudentInfo);
                    }

                    showToast(getResources().getString(R.string.three_screen_microphone_reject_connection), ToastManager.TOAST_TYPE.DEFAULT);
                } else {
                    micSelected = false;
                    if (microPhoneView != null && microPhoneView.getCurrentConnection()) {
                        return;
                    }
                    microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_START, null, micSelected);
                }
            }
        });
    }

    /**
     * Both mic-view actions confirm through confirmDialog, dismissing any earlier dialog first;
     * cancel hand-up reports and lowers the hand on the right button.
     */
    private void initConnectionMicro() {
        microPhoneView.setConnectionMicroPhoneViewClickListener(new ConnectionMicroPhoneView.MicroPhoneClickListener() {
            @Override
            public void onCancelHandUp() {
                //取消确认
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }
                confirmDialog = DialogUtils.dialogMessage(SmallOnlineLiveActivity.this, getResources().getString(R.string.three_screen_microphone_app_confirm_cancel), getResources().getString(R.string.cancel_text), getResources().getString(R.string.ok_text), new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.CustomDialogClickType customDialogClickType) {
                        if (customDialogClickType == CustomDialog.CustomDialogClickType.RIGHT) {
                            //埋点
                            reportEvent("video_CallRob_CancelAgree", null);
                            if (microPresenter != null) {
                                microPresenter.cancelHandUp(myStudentInfo);
                            }
                        }
                        confirmDialog.dismiss();
                    }
                });
            }

            // On the right button the mic closes first, then the award is requested, the call hung
            // up and this student's tile released; single mode sets single-cancel, grab mode
            // clears micSelected and sets end.
            @Override
            public void onHangUp(final boolean isSinglePhoneModel) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }
                confirmDialog = DialogUtils.dialogMessage(SmallOnlineLiveActivity.this, getResources().getString(R.string.three_screen_microphone_app_confirm_hang_up), getResources().getString(R.string.cancel_text), getResources().getString(R.string.ok_text), new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.CustomDialogClickType customDialogClickType) {
                        if (customDialogClickType == CustomDialog.CustomDialogClickType.RIGHT) {
                            switchMicMode(false, 0);
                            if (isSinglePhoneModel) {
                                reportEvent("video_CallSeparate_HangUp", null);
                                if (microPresenter != null) {
                                    //挂断接口
                                    lianMaiPresenter.requestLianMaiAward(splitInteractive.getStudentId(), splitInteractive.getLiveRoomStudent().getChannel(), microPresenter.getLianMaiId());
                                    microPresenter.hangUp(myStudentInfo);
                                }
                                for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                                    SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
                                    if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(myStudentInfo.le_id)) {
                                        studentCameraView.releaseVideo(Integer.parseInt(myStudentInfo.le_id), true);
                                        cameraGroup.removeCamera(j);
                                        break;
                                    }
                                }
                                showToast(getResources().getString(R.string.three_screen_microphone_hang_up), ToastManager.TOAST_TYPE.DEFAULT);
                                microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_SINGLE_CANCEL, myStudentInfo, false);
                            } else {
                                reportEvent("video_CallRob_HangUp", null);
                                //挂断接口
                                if (microPresenter != null) {
                                    lianMaiPresenter.requestLianMaiAward(splitInteractive.getStudentId(), splitInteractive.getLiveRoomStudent().getChannel(), microPresenter.getLianMaiId());
                                    microPresenter.hangUp(myStudentInfo);
                                }
                                for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                                    SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
                                    if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(myStudentInfo.le_id)) {
                                        studentCameraView.releaseVideo(Integer.parseInt(myStudentInfo.le_id), true);
                                        cameraGroup.removeCamera(j);
                                        break;
                                    }
                                }
                                micSelected = false;
                                microPhoneView.updateMicroState(RtmMessageType.MICROPHONE_END, myStudentInfo, micSelected);
                            }

                        }
                        confirmDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 无网络提示
     *
     * @param event
     */
    @Subscribe
    public void onEvent(NetworkDisconnectEvent event) {
        // Shows a no-network toast for each NetworkDisconnectEvent.
        if (event != null) {
            showToast(getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.DEFAULT);
        }
    }

    //直播状态，2为已结课
    @Override
    public void onLiveRoomStatus(final int status) {
        // Status 2 ends the class: class-over overlay, possible rating request and mic close; any
        // other status hides the overlay.
        if (status != 2) {
            hideMainState();
        } else {
            showClassOverState();
            onSmallClassCallOffAll();
        }
    }

    /**
     * 直播页面的埋点上报
     *
     * @param eventName
     */
    private void reportEvent(String eventName, RtmMessageData messageData) {
        // Builds the shared analytics payload: lesson id and name, subject, fixed is_success 0,
        // teacher names joined by commas, QuestionId when a question is given, and time since live
        // start when positive.
        JSONObject obj = new JSONObject();
        try {
            obj.put("ClassId", splitInteractive.getLessonId() + "");
            obj.put("ClassName", splitInteractive.getLessonName());
            obj.put("course_subject", splitInteractive.getSubjectName());
            obj.put("is_success", 0);
            obj.put("fail_reason", "");

            StringBuffer strBuffer = new StringBuffer();
            if ((splitInteractive.getTeacherList() != null) && (splitInteractive.getTeacherList().size() > 0)) {
                for (int i = 0; i < splitInteractive.getTeacherList().size(); i++) {
                    if (i == 0) {
                        strBuffer.append(splitInteractive.getTeacherList().get(i).getName());
                    } else {
                        strBuffer.append("," + splitInteractive.getTeacherList().get(i).getName());
                    }
                }
            }
            if (messageData != null) {
                obj.put("QuestionId", messageData.problemId);
            }

            obj.put("TeacherName", strBuffer.toString());
            // The live start is compared with System.currentTimeMillis; a start not yet reached
            // leaves TriggerTimePoint out.
            long diffTime = System.currentTimeMillis() - splitInteractive.getLiveStartTime();
            if (diffTime > 0) {
                obj.put("TriggerTimePoint", DateTimeUtils.getHHMMSS(diffTime) + "s");
            }
            EventTracker.track(eventName, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 快捷回复事件上报
     */
    private void reportFastEnter(String fastEnterWords) {
        // Teacher names are joined with commas, none after the last. TriggerTimePoint is null when
        // the start is not in the past, and JSONObject.put with a null value removes the key.
        if (splitInteractive == null) {
            return;
        }
        try {
            StringBuilder builder = new StringBuilder();
            if (splitInteractive.getTeacherList() != null && splitInteractive.getTeacherList().size() > 0) {
                Iterator<Teacher> iterator = splitInteractive.getTeacherList().iterator();
                while (iterator.hasNext()) {
                    Teacher teacher = iterator.next();
                    builder.append(teacher.getName());
                    if (iterator.hasNext()) {
                        builder.append(",");
                    }
                }
            }

            long diffTime = System.currentTimeMillis() - splitInteractive.getLiveStartTime();
            String timePoint = null;
            if (diffTime > 0) {
                timePoint = DateTimeUtils.getHHMMSS(diffTime) + "s";
            }
            JSONObject obj = new JSONObject();
            obj.put("ClassId", splitInteractive.getLessonId() + "");
            obj.put("ClassName", splitInteractive.getLessonName());
            obj.put("course_subject", splitInteractive.getSubjectName());
            obj.put("product_id",splitInteractive.getProductId()+"");
            obj.put("fail_reason",0);
            obj.put("TeacherName", builder.toString());
            obj.put("TriggerTimePoint",timePoint);
            obj.put("EnterContent",fastEnterWords);
            EventTracker.track("video_chat_FastEnter",obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 只看老师事件上报
     */
    private void reportJustTeacher(boolean isTrue) {
        // Same payload shape for the teacher-only toggle, except the time point is the current
        // clock time string and is_true carries the toggle.
        if (splitInteractive == null) {
            return;
        }
        try {
            StringBuilder builder = new StringBuilder();
            if (splitInteractive.getTeacherList() != null && splitInteractive.getTeacherList().size() > 0) {
                Iterator<Teacher> iterator = splitInteractive.getTeacherList().iterator();
                while (iterator.hasNext()) {
                    Teacher teacher = iterator.next();
                    builder.append(teacher.getName());
                    if (iterator.hasNext()) {
                        builder.append(",");
                    }
                }
            }

            JSONObject obj = new JSONObject();
            obj.put("ClassId", splitInteractive.getLessonId() + "");
            obj.put("ClassName", splitInteractive.getLessonName());
            obj.put("course_subject", splitInteractive.getSubjectName());
            obj.put("product_id",splitInteractive.getProductId()+"");
            obj.put("fail_reason",0);
            obj.put("TeacherName", builder.toString());
            obj.put("TriggerTimePoint",DateTimeUtils.getCurrentTimeStr(System.currentTimeMillis()));
            obj.put("is_true",isTrue);
            EventTracker.track("video_chat_JustTeacher",obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submit and timeout events report against the last shown question, which stays stored after
     * onQuestionEnd.
     */
    @Subscribe
    public void onEvent(QuestionSubmitEvent event) {
        if (event == null) {
            return;
        }
        reportEvent("video_answer_submit", currentQuestion);
    }

    @Subscribe
    public void onEvent(QuestionTimeOutEvent event) {
        if (event == null) {
            return;
        }
        reportEvent("video_answer_timeout", currentQuestion);
    }

    /**
     * 拉取到学生信息后，更新学生视图
     */
    @Override
    public void onStudentInfoSuccess(StudentBean studentBean) {
        // Uses the first record of the response: the first tile with that le_id gets the full info
        // and a new remote overlay view, and its small twin at the same index is updated when its
        // le_id also matches.
        for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
            SmallClassStudentCameraView studentCameraView = (SmallClassStudentCameraView) cameraGroup.getCameraView(j);
            if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(studentBean.data.get(0).le_id)) {
                studentCameraView.studentInfo = studentBean.data.get(0);
                studentCameraView.refreshView();
                // Binds a remote overlay view for this uid, whose video addStudentCamera had
                // muted.
                SurfaceView overlaySurfaceView = createVideoView(Integer.parseInt(studentBean.data.get(0).le_id), false, true);
                studentCameraView.setVideoView(Integer.parseInt(studentBean.data.get(0).le_id), overlaySurfaceView, false);
                //置于最上层，避免被其他视频视图遮挡
                overlaySurfaceView.setZOrderOnTop(true);
                overlaySurfaceView.setZOrderMediaOverlay(true);
                SmallClassStudentCameraViewSmall smallClassStudentCameraViewSmall = (SmallClassStudentCameraViewSmall) cameraGroup.getSmallCameraView(j);
                //小头像更新数据
                if (smallClassStudentCameraViewSmall.studentInfo != null&&smallClassStudentCameraViewSmall.studentInfo.le_id.equals(studentBean.data.get(0).le_id)) {
                    smallClassStudentCameraViewSmall.studentInfo=studentBean.data.get(0);
                    smallClassStudentCameraViewSmall.refreshView();
                }
                break;
            }
        }
    }

    @Override
    public void onStudentInfoFail(StudentBean result) {
    }

    @Override
    public void onOpenVoiceUsersSuccess(ListSmallClassOpenVoiceUserResponse result) {
        // Sets openAudio false on every small tile, then true with the server's name where a
        // returned userId equals the tile's le_id as text; refreshSmallCameras redraws them all.
        if (cameraGroup != null) {
            //更新全部小头像的开麦状态
            for (int j = 0; j < cameraGroup.getChildCameraCount(); j++) {
                SmallClassStudentCameraViewSmall smallClassStudentCameraViewSmall = (SmallClassStudentCameraViewSmall) cameraGroup.getSmallCameraView(j);
                if(smallClassStudentCameraViewSmall != null && smallClassStudentCameraViewSmall.studentInfo != null && smallClassStudentCameraViewSmall.studentInfo.le_id != null){
                    smallClassStudentCameraViewSmall.studentInfo.openAudio = false;
                    for(ListSmallClassOpenVoiceUserResponse.VoiceUserData data :result.data){
                        if(("" + data.userId).equals(smallClassStudentCameraViewSmall.studentInfo.le_id)){
                            smallClassStudentCameraViewSmall.studentInfo.name = data.name;
                            smallClassStudentCameraViewSmall.studentInfo.openAudio = true;
                            break;
                        }
                    }
                }
            }
            cameraGroup.refreshSmallCameras();

        }
    }

    @Override
    public void onOpenVoiceUsersFail(ListSmallClassOpenVoiceUserResponse result) {

    }

    /**
     * Teardown: the listener and metadata observer are removed before leaving the channel, a live
     * mic is hung up with its award request, the presenters are destroyed, EventBus and the
     * receiver unregistered, the live room left, the rating check run and the player detached.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaPlayerHelper.getInstance().release();
        removeRtcEventHandler(this);
        rtcEngine().registerMediaMetadataObserver(null, 0);
        rtcEngine().leaveChannel();
        // The award and hang-up run only when the mic view reports a connection and a presenter
        // exists.
        if((microPhoneView!=null)&&microPhoneView.getHasConncetion()&&microPresenter!=null){
            lianMaiPresenter.requestLianMaiAward(splitInteractive.getStudentId(), splitInteractive.getLiveRoomStudent().getChannel(), microPresenter.getLianMaiId());
            microPresenter.hangUp(myStudentInfo);
        }
        if(microPresenter!=null){
            microPresenter.destroy();
        }
        EventBus.getDefault().unregister(this);
        chatPresenter.disconnect();
        if ((splitInteractive!=null)&&!TextUtils.isEmpty(splitInteractive.getUserJoinLiveRoomId())) {
            liveRoomPresenter.leaveLiveRoom(splitInteractive.getUserJoinLiveRoomId(), splitInteractive.getStudentId());
        }
        chatPresenter.destroy();
        liveRoomPresenter.destroy();
        if (faceLivePresenter != null) {
            faceLivePresenter.destroy();
        }
        lianMaiPresenter.destroy();
        awardRankPresenter.destroy();
        liveCommentPresenter.destroy();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if(splitInteractive != null){
            // checkVideoComment receives the lesson id as text.
            videoCommentPresenter.checkVideoComment(String.valueOf(splitInteractive.getLessonId()));
        }
        if (studentPresenter!=null){
            studentPresenter.destroy();
        }
        if (livePlayer!=null){
            livePlayer.attach(null);
        }

    }

    /**
     * 收到抢麦弹窗提示
     */
    @Override
    public void onMicroRequest(int micLevel, int type) {
        // A grab-mic request reopens the popup for this student with the mic view in the start
        // state, reports the show event and blocks cancelling.
        if (microRequestPopup!=null){
            if (microRequestPopup.isShowing()) {
                microRequestPopup.dismiss();
            }
            if (microPhoneView!=null) {
                microPhoneView.setCurrentConnectionMicroState(RtmMessageType.MICROPHONE_START);
            }
            reportEvent("video_CallRob_Show_PopupWindow", null);
            microRequestPopup.showRequest(micLevel, RtmDialogType.CONNECTION_MICRO_REQUEST, myStudentInfo, type);
            //设置不能点击外框取消
            microRequestPopup.setCancelable(false);
        }
    }

    /**
     * 更新老师离线图像
     */
    public void updateOfflineAvatar() {
        // Theme 1 and 2 each load their offline image into the side state image; other styles
        // leave it unchanged.
        switch (themeStyle) {
            case 1:
                com.hss01248.image.b_2.a(this).b(R.drawable.iv_primary_school_off_line).a(smallStateImage);
                break;
            case 2:
                com.hss01248.image.b_2.a(this).b(R.drawable.iv_high_school_off_line).a(smallStateImage);
                break;
            default:
                break;
        }
    }

    /**
     * When another client takes over the session, a dialog is shown whose button finishes the
     * activity.
     */
    @Subscribe
    public void onEvent(RtmOfflineByOtherClientEvent event) {
        if (event != null) {
            DialogUtils.dialogMessage(this, getResources().getString(R.string.activity_multi_live_rtm_off_by_other), getResources().getString(R.string.my_setting_confirm_logout_quit), false, new CustomDialog.OnCustomDialogClickListener() {
                @Override
                public void onCustomDialogClick(CustomDialog.CustomDialogClickType customDialogClickType) {
                    finish();
                }
            });
        }
    }

    /**
     * The remaining chat, RTC and click callbacks need no action in this activity.
     */
    @Override
    public void onChatConnected() {
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
    }

    @Override
    public void onChatDisconnected() {
    }

    @Override
    public void onLastmileQuality(int quality) {
    }

    @Override
    public void onFailure(int code, String msg) {
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
    }

    @Override
    public void onClick(View view) {
    }

}
