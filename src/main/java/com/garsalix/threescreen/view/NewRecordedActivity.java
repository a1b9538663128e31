/*
 * Plays a recorded lesson video full screen, with a seek bar, a speed menu, a moving ID watermark,
 * danmaku, a sign-in award, an eye-care reminder and wrong-topic marking. launch() packs a
 * TapedVideoParam into the intent, and onCreate reads it, sizes the player, sets up the player
 * factory, then plays either a free URL or an authorized paid URL from a saved position. A
 * one-second CountDownTimer posts to tickHandler, which copies the player position into the shared
 * currentPosition and durationMs fields. While the video plays, each tick also drives the progress
 * bar, danmaku sync, the eye-care count and study-record reports. Presenters answer through the
 * SignView2, ErrorNoteView and PlayRecordView callbacks, and EventBus events from other views
 * pause, resume or toggle playback.
 */
package com.garsalix.threescreen.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrorex.player.factory.PlayerFactory;
import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.analytics.EventTracker;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.danmaku.verison1.LorrorexDanmakuBean;
import com.garsalix.bean.danmaku.verison1.NewDanmakuBean;
import com.garsalix.bean.errorbook.ErrorNoteCreateRequestBean;
import com.garsalix.bean.errorbook.ErrorNoteDetailResponseData;
import com.garsalix.bean.errorbook.ErrorNoteUploadedFile;
import com.garsalix.bean.errorbook.WrongTopicCourseAnchorsBean;
import com.garsalix.bean.errorbook.WrongTopicRelocationBean;
import com.garsalix.bean.errorbook.WrongTopicTagsBean;
import com.garsalix.bean.player.CourseChapter;
import com.garsalix.bean.player.TapedVideoAuth;
import com.garsalix.bean.rtm.RtmMessageData;
import com.garsalix.bean.studycenter.bean.TapedVideoParam;
import com.garsalix.bean.threescreen.AwardRank;
import com.garsalix.bean.threescreen.SignAward;
import com.garsalix.common.annoation.VideoThemeStyle;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.util.AppUtils;
import com.garsalix.common.util.ClickUtils;
import com.garsalix.common.util.DateTimeUtils;
import com.garsalix.common.util.DeviceUtils;
import com.garsalix.common.util.DisplayUtils;
import com.garsalix.common.util.MyLogger;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.StringUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtils;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.preference.AppEnvConfig;
import com.garsalix.preference.SharedPrefUtil;
import com.garsalix.preference.UserFlags;
import com.garsalix.eventbus.player.ShowBarEvent;
import com.garsalix.eventbus.player.ShowPlayBarEvent;
import com.garsalix.eventbus.player.ShowPlayBarScrollEvent;
import com.garsalix.eventbus.question.QuestionSubmitEvent;
import com.garsalix.eventbus.question.QuestionTimeOutEvent;
import com.garsalix.studycenter.cache.VideoCommentCheckPresenter;
import com.garsalix.threescreen.event.ActivityClosedEvent;
import com.garsalix.threescreen.event.DanMuIconEvent;
import com.garsalix.threescreen.event.HeadsetPlugEvent;
import com.garsalix.threescreen.event.PhoneCallEvent;
import com.garsalix.threescreen.callback.RecordNoNetListener;
import com.garsalix.threescreen.contract.ErrorNoteContract;
import com.garsalix.threescreen.contract.PlayRecordContract;
import com.garsalix.threescreen.contract.SignContract;
import com.garsalix.threescreen.presenter.AwardRankPresenter;
import com.garsalix.threescreen.presenter.SignAwardPresenter;
import com.garsalix.threescreen.presenter.ThreeScreenPresenter;
import com.garsalix.threescreen.support.danmaku.DanmakuRepository;
import com.garsalix.threescreen.widget.AutoMoveTextView;
import com.garsalix.threescreen.widget.EyeCareNoteView;
import com.garsalix.threescreen.widget.MarkGridView;
import com.garsalix.threescreen.widget.RecordVideoStatusView;
import com.garsalix.threescreen.widget.RecordedPlayView;
import com.garsalix.threescreen.widget.SignView;
import com.garsalix.threescreen.widget.SpeedView;
import com.garsalix.threescreen.widget.TrySeeOverView;
import com.garsalix.threescreen.widget.award.GoldCoinView;
import com.garsalix.threescreen.widget.danma.LorroRexDanmakuView;
import com.garsalix.threescreen.widget.videoPlay.FormatUtils;
import com.garsalix.threescreen.widget.videoPlay.PlayerSeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class NewRecordedActivity extends BaseActivity implements SignContract.SignView2, ErrorNoteContract.ErrorNoteView, PlayRecordContract.PlayRecordView {

	private static final String TAG = "NewRecorded_Activity";

	/**
	 * Period of the moving watermark label; it is cast to int when passed to setInterval.
	 */
	private static final long ONE_MINUTE_MS = 60 * 1000;

	//时间默认值
	private static final String EMPTY_PROGRESS_TEXT = "00:00 / 00:00";

	/**
	 * The current time, then the total time, each formatted by FormatUtils.formatDuration for the
	 * progress label.
	 */
	private static final String PROGRESS_FORMAT = "%s / %s";

	/**
	 * This key and the next are written by launch() and read back in initVideoLayout, so both
	 * places must change together.
	 */
	private static final String EXTRA_TAPED_VIDEO_DATA = "taped_video_data";

	private static final String EXTRA_VIDEO_PLAY_TYPE = "video_play_type";
	/**
	 * 包装的视频播放器
	 */
	@BindView(R.id.course_main_videoplayview)
	RecordedPlayView videoPlayView;
	/**
	 * 进度条
	 */
	@BindView(R.id.video_player_controll_playing_progress)
	TextView playProgressText;
	/**
	 * Its max is the scale for all position mapping: the thumb sits at max × position / duration.
	 */
	@BindView(R.id.video_player_controll_seekbar)
	PlayerSeekBar playSeekBar;
	@BindView(R.id.tv_student_sign)
	AutoMoveTextView studentSignTv;
	/**
	 * Grid that encodes the watermark ID as cells, drawn at alpha 0.01; updateWatermark fills it.
	 */
	@BindView(R.id.mgv_mark)
	MarkGridView markGridView;
	/**
	 * 视频结束界面
	 */
	@BindView(R.id.viewTrySee)
	TrySeeOverView viewTrySee;
	/**
	 * 标题和顶部操作栏
	 */
	@BindView(R.id.video_player_title_bar)
	LinearLayout llTitleTabBar;
	/**
	 * 控制条组
	 */
	@BindView(R.id.video_player_tabbar)
	LinearLayout videoPlayerTabbar;
	@BindView(R.id.video_player_controll_play_btn)
	ImageButton playButton;
	@BindView(R.id.video_player_back_btn)
	ImageView ibBack;
	@BindView(R.id.video_player_title)
	TextView tvTitle;
	@BindView(R.id.video_player_back_btn_container)
	LinearLayout llBack;
	@BindView(R.id.imgReplay)
	LinearLayout imgReplay;
	@BindView(R.id.full_screen_loading)
	RecordVideoStatusView fullScreenLoadingProgress;
	@BindView(R.id.video_player_gesture_container)
	RelativeLayout gestureContainer;
	@BindView(R.id.video_player_gesture_type_icon)
	ImageView imgGesture;
	@BindView(R.id.video_player_gesture_type_tip)
	TextView tvGesture;
	/**
	 * 弹幕管理器
	 */
	@BindView(R.id.danmaku_view)
	LorroRexDanmakuView mDanMaView;

	/**
	 * 弹幕切换，字号调节等
	 */
	@BindView(R.id.video_player_dammun_image)
	ImageView ivBullet;
	/**
	 * 选择播放视频speed
	 */
	@BindView(R.id.video_speed_view)
	TextView changePlaySpeedView;

	@BindView(R.id.cut_and_speed_btn_layout)
	LinearLayout cutAndSpeedBtnLayout;

	@BindView(R.id.speed_recycler)
	SpeedView speedView;

	@BindView(R.id.eyeCareTip)
	RelativeLayout eyeCareTip;

	@BindView(R.id.btEyesCare)
	ImageView btEyesCare;

	@BindView(R.id.vEyesCare)
	View vEyesCare;

	@BindView(R.id.questionView)
	QuestionView questionView;

	@BindView(R.id.signGoldCoinView)
	GoldCoinView signGoldCoinView;

	/**
	 * Repeating one-second ticker that feeds tickHandler; startProgressTimer replaces it, and
	 * onDestroy cancels it.
	 */
	private CountDownTimer progressTimer;


	/**
	 * 当前播放位置（毫秒）
	 */
	private int currentPosition;
	/**
	 * Video length in ms as of the last tick. It is 0 until the player is ready and right after
	 * completion, and then updateProgress shows the empty text.
	 */
	private int durationMs;

	/**
	 * Screen-bright wake lock, acquired in onResume and released in onPause.
	 */
	private PowerManager.WakeLock wakeLock;

	private PlayRecordContract.PlayRecordPresenter playRecordPresenter;
	private VideoCommentCheckPresenter studyRecordCache;

	/**
	 * 若此项有值，则忽略传入的当前位置。 <br/>
	 * 错题本中接收该值。
	 */
	private long topicPosition = 0;

	/**
	 * 错题本条目是否来自直播
	 */
	private boolean errorNoteFromLive;

	/**
	 * Holds the action the next toggleControls() call takes: true means the next call shows the
	 * bars, so the flag is false while they are visible.
	 */
	boolean controlsVisible = true;
	/**
	 * 首次播放结束时是否从头重播
	 */
	boolean replayOnCompletion = true;
	/**
	 * 答题事件上报时附带的消息数据
	 */
	RtmMessageData rtmMessage;

	private WrongTopicTagsBean wrongTopicTags;
	/**
	 * Measured size of the watermark label, which layoutStudentSign subtracts from the screen so
	 * the label stays fully on screen.
	 */
	private Point studentSignSize;
	private SignAwardPresenter playInfoPresenter;
	private AwardRankPresenter interactionPresenter;
	/**
	 * 未登录时水印截取设备ID的位数
	 */
	private int sessionSeconds = 10;
	/**
	 * 已播放到的最大位置
	 */
	private int maxPlayedPosition;

	private int defaultTheme;
	private int videoTheme;
	/**
	 * Read from the intent in initVideoLayout; layout, danmaku type, theme and analytics class
	 * type all branch on its value.
	 */
	private int liveMode;
	private DanmakuRepository danmakuRepository;

	private boolean resetPending = true;

	private boolean resumeFlag = true;

	/**
	 * True while the user drags the seek bar, so tick updates don't move the thumb under the
	 * finger.
	 */
	public boolean seekDragging = false;

	/**
	 * Counts playing ticks toward the eye-care reminder and is reset to 0 after each reminder.
	 */
	public int eyeCareTickCount;

	Dialog eyeCareDialog = null;

	/**
	 * Launch source passed to launch(), or -1 when the extra is missing; a value of 1 turns on the
	 * award-rank fetch and sets the danmaku type in startPlayback.
	 */
	private int playType;

	/**
	 * While true, setLoadingStatus ignores RECORD_NO_NET requests.
	 */
	private boolean noNetBlocked = false;

	private TapedVideoParam videoParam;

	/**
	 * The param is read back as a Serializable in initVideoLayout, and from becomes playType.
	 */
	public static void launch(Context context, TapedVideoParam param, int from) {
		Intent intent = new Intent(context, NewRecordedActivity.class);
		intent.putExtra(EXTRA_TAPED_VIDEO_DATA, param);
		intent.putExtra(EXTRA_VIDEO_PLAY_TYPE, from);
		context.startActivity(intent);
	}

	/**
	 * The steps below run in a fixed order: window flags, then content, then view binding, then
	 * presenters, then initVideoLayout. That method reads videoParam and liveMode, which
	 * initPlayer, applyVideoTheme and loadVideoSource all use.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView adds content, or the framework
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WindowManager.LayoutParams attr = this.getWindow().getAttributes();
		this.getWindow().setAttributes(attr);
		DeviceUtils.hideSystemUI(getWindow().getDecorView());
		setContentView(R.layout.activity_new_recorded);
		ButterKnife.bind(this);
		studyRecordCache = new VideoCommentCheckPresenter();
		playInfoPresenter = new SignAwardPresenter(this);
		interactionPresenter = new AwardRankPresenter(this);
		initVideoLayout();
		initPlayer();
		loadVideoSource();
		// controlsVisible starts as true, so this first toggle shows the bars.
		toggleControls();
		// Registration comes after views and presenters exist, because every subscriber touches
		// them.
		EventBus.getDefault().register(this);
		setLoadingStatus(RecordVideoStatusView.StatusType.PREPAREING);
	}

	private void initVideoLayout() {
		// Uses the real display size, and later orders the sides with min and max, so the layout
		// is landscape even if the size comes back in portrait order.
		Point deviceSize = DisplayUtils.getDisplayRealPixelSize(this);
		double width = deviceSize.x;
		double height = deviceSize.y;

		// A missing extra leaves videoParam null, and the next line then fails; all later setup
		// depends on this object.
		videoParam = (TapedVideoParam) getIntent().getSerializableExtra(EXTRA_TAPED_VIDEO_DATA);
		defaultTheme = videoParam.getDefaultTheme();
		playType = getIntent().getIntExtra(EXTRA_VIDEO_PLAY_TYPE, -1);
		// The error-note position is in ms; when it is greater than 0 it overrides the server
		// position in startPlayback and playFreeVideo.
		if (videoParam.getErrorNote() != null) {
			topicPosition = videoParam.getErrorNote().getTopicPosition();
			errorNoteFromLive = videoParam.getErrorNote().isFromLive();
		}
		liveMode = videoParam.getLiveMode();
		questionView.setIsOnlyMainScreen(liveMode == 5);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoPlayView.getLayoutParams();
		// Every mode other than 5 fills the screen, with the short side as height and the long
		// side as width.
		if (videoParam.getLiveMode() != 5) {
			//设置布局宽高，代替  width="match_parent" height="wrap_content"
			lp.height = (int) Math.min(width, height);
			lp.width = (int) Math.max(width, height);
		} else {
			// In mode 5 the player is three quarters of the long side at 16:9, centered
			// vertically. Integer division truncates at each step: on a 2340×1080 screen the width
			// is 2340/4*3 = 1755, the height is 1755/16*9 = 981, and the top margin is
			// (1080-981)/2 = 49. Math.max keeps the margin at 0 if the player is taller than the
			// screen.
			lp.width = (int) Math.max(width, height) / 4 * 3;
			lp.height = lp.width / 16 * 9;
			double playerHeight = Math.min(width, height) - lp.height;
			lp.topMargin = Math.max(0, (int) playerHeight / 2);
		}
		videoPlayView.setLayoutParams(lp);

	}

	/**
	 * Also called again from the no-net retry, which re-registers the same listeners and player
	 * agent on the same views.
	 */
	public void initPlayer() {
		//初始化倍速菜单布局。
		speedView.setVisibility(View.GONE);
		// Every speed change updates the label and the player speed, hides the menu, toggles the
		// bars, and tracks a TimeSpeed event with the lesson id and the speed.
		speedView.setSpeedChangedListener(new SpeedView.SpeedChangedListener() {
			@Override
			public void onSpeedChanged(float newSpeed, boolean fromUser) {
				// The warning shows only for user choices of 2x or more, so speeds set from code
				// stay silent.
				if (newSpeed >= 2.0f && fromUser) {
					ToastManager.getInstance().showLongToast(NewRecordedActivity.this, "倍速过快，请注意您的手机性能哦^_^");
				}
				if (videoPlayView != null) {
					changePlaySpeedView.setText(newSpeed + "X");
					videoPlayView.getPlayer().setSpeed(newSpeed);
					speedView.setVisibility(View.GONE);
					toggleControls();
				}
				JSONObject obj = new JSONObject();
				try {
					obj.put("ClassId", videoParam.getLessonId() + "");
					obj.put("ClassName", videoParam.getTitle());
					obj.put("course_subject", "");
					obj.put("is_success", 0);
					obj.put("fail_reason", "");
					obj.put("Speed", newSpeed + "X");
					EventTracker.track("TimeSpeed", obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		// The tip shows on first launch, hides after 5 s, and then stores the "eyeCare" flag so
		// later launches skip it; tapping the tip stores the flag sooner in onClick.
		if (SharedPrefUtil.getValue(this, "eyeCare", false).equals(false)) {
			eyeCareTip.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					eyeCareTip.setVisibility(View.GONE);
					SharedPrefUtil.putValue(NewRecordedActivity.this, "eyeCare", true);
				}
			}, 5000);
		} else {
			eyeCareTip.setVisibility(View.GONE);
		}

		videoPlayView.setPlayerAgent(new RecordedPlayView.PlayerAgent() {
			@Override
			protected IMediaPlayer createPlayer() {
				PlayerFactory.PlayerConfig config = new PlayerFactory.PlayerConfig();
				PlayerFactory.setConfig(config);
				IMediaPlayer player = PlayerFactory.createPlayer(false);
				// For an IjkMediaPlayer on API 28 or later, or on a fixed list of device models,
				// turns on the soundtouch option before the player is returned.
				if (player instanceof IjkMediaPlayer) {
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P
							|| DeviceUtils.isPhone("Xiaomi","MI 8")
							|| DeviceUtils.isPhone("Xiaomi","MIX 2")
							|| DeviceUtils.isPhone("Xiaomi","MIX 3")
							|| DeviceUtils.isPhone("vivo","V1831A")
							|| DeviceUtils.isPhone("vivo","vivo X21i A")
							|| DeviceUtils.isPhone("HUAWEI","ARE-AL10")
							|| DeviceUtils.isPhone("HUAWEI","HUAWEI ARE-AL10")
							|| DeviceUtils.isPhone("OPPO","OPPO R9s")
							|| DeviceUtils.isPhone("vivo","V1831T")){
						((IjkMediaPlayer) player).setOption(4, "soundtouch", 1);
					}
				}
				((IjkMediaPlayer) player).setOption(4, "framedrop", 4);
				((IjkMediaPlayer) player).setOption(1, "dns_cache_clear", 4);
				return player;
			}
		});
		initWrongTopicMark();
		// The completion, error and info listeners below decide end-of-video, network-loss and
		// buffering behaviour.
		videoPlayView.setOnCompletionListener(completionListener);
		videoPlayView.setOnErrorListener(errorListener);
		videoPlayView.setOnInfoListener(infoListener);
		videoPlayView.setOnSeimessageListener(seimessageListener);
		playSeekBar.setOnSeekBarChangeListener(seekBarListener);
		playSeekBar.getPaddingLeft();
		playSeekBar.getPaddingRight();
		// Any button on the try-see overlay simply closes the screen.
		viewTrySee.setOnBtnClickListener(new TrySeeOverView.BuyClickListener() {
			@Override
			public void onBuyClick(int type) {
				finish();
			}
		});

		if (!TextUtils.isEmpty(videoParam.getTitle())) {
			tvTitle.setText(videoParam.getTitle());
		}

		videoPlayView.bindGestureViews(gestureContainer, imgGesture, tvGesture);

		initStudentSign();
		ivBullet.setSelected(true);

		if (videoParam != null) {
			mDanMaView.setCurrentStudentId("" + videoParam.getStudentId());
			questionView.setCurrentStudentId("" + videoParam.getStudentId());
		}
		// The danmaku view asks for a fresh gold ranking; the answer arrives in showAwardRank or
		// showAwardRankFailure.
		mDanMaView.setOnGoldRankRefreshListener(new LorroRexDanmakuView.GoldRankRefreshListener() {
			@Override
			public void onGoldRankRefresh() {
				interactionPresenter.fetchAwardRank(String.valueOf(videoParam.getStudentId()), videoParam.getLessonId(), "student");
			}
		});
	}

	/**
	 * Sets up a placeholder 7×4 grid and a label that starts moving at once, repositions every
	 * minute and is drawn at 20% opacity. updateWatermark, run from onResume, later puts in the
	 * real ID text and grid.
	 */
	private void initStudentSign() {
		markGridView.setVisibility(View.VISIBLE);
		markGridView.setGrid(7, 4);
		markGridView.setAlpha(0.01f);
		markGridView.refresh();

		studentSignTv.setIsStickyLine(false);
		studentSignTv.setVisibility(View.VISIBLE);
		// The label must be measured before layoutStudentSign, which subtracts this size.
		studentSignSize = ViewUtils.measureSize(studentSignTv);
		studentSignTv.setFirstDelay(0);
		studentSignTv.setInterval((int) ONE_MINUTE_MS);
		studentSignTv.setAlpha(0.2f);
		layoutStudentSign();
		studentSignTv.startMoving();

		//默认主题设置
		applyVideoTheme();
	}


	/**
	 * The sign-in award is requested every time, and the gold rank only when playType is 1. A paid
	 * lesson (no free URL) requests tokens and also starts at once with the auth data from the
	 * intent; a free lesson plays its URL directly.
	 */
	public void loadVideoSource() {
		playInfoPresenter.requestSignAward(String.valueOf(videoParam.getStudentId()), videoParam.getLessonId());
		if (playType == 1) {
			interactionPresenter.fetchAwardRank(String.valueOf(videoParam.getStudentId()), videoParam.getLessonId(), "student");
		}

		playRecordPresenter = new ThreeScreenPresenter(this);
		if (TextUtils.isEmpty(videoParam.getFreeVideoUrl())) {
			playRecordPresenter.requestVideoTokens(videoParam.getLessonId(), videoParam.getProductId(), videoParam.getClassId());
		}
		nativeDid = IjkMediaPlayer.getNativeDid(getFilesDir().getPath());
		if (TextUtils.isEmpty(videoParam.getFreeVideoUrl())) { // 付费
			// videoProgress is in seconds; startPlayback multiplies it by 1000.
			onVideoAuthReady(
					videoParam.getAuthData(),
					videoParam.getAuthData().videoProgress,
					videoParam.getAuthData().getVideoUrl());
		} else {
			playFreeVideo(videoParam.getFreeVideoUrl());
		}
	}


	/**
	 * The lock is created once and reused. It is acquired on each onResume and released in
	 * onPause, so the calls stay paired.
	 */
	@SuppressLint("InvalidWakeLockTag")
	private void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "VideoPlayer");
		}
		wakeLock.acquire();
	}

	private void releaseWakeLock() {
		// Releasing a reference-counted wake lock that is not held throws, so this checks isHeld
		// first.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}


	/**
	 * The label may move anywhere on the screen minus its own size, with the long side as width.
	 * For example, a 2340×1080 screen and a 200×60 label give a range of 2140 by 1020.
	 */
	private void layoutStudentSign() {
		Point parentSize = DeviceUtils.getRealScreenSize(this);
		int width = Math.max(parentSize.x, parentSize.y) - studentSignSize.x;
		int height = Math.min(parentSize.x, parentSize.y) - studentSignSize.y;
		studentSignTv.setMotionRange(0, 0, width, height);
	}

	/**
	 * textLen is how many trailing device-id characters to use when no user is logged in; onResume
	 * passes sessionSeconds, which is 10.
	 */
	private void updateWatermark(int textLen) {
		String lid = "";

		UserInfoDetail userInfo = Session.initInstance().getUserInfo();
		if (userInfo != null) {
			lid = "" + videoParam.getStudentId();
		}

		if (TextUtils.isEmpty(lid)) {//登录态没取到用 设备id
			String deviceIdOrig = DeviceUtils.getDeviceId(this);
			// Keeps the last textLen characters. A 15-character id with textLen 10 gives endIndex
			// 5 and characters 5 to 14. An id shorter than textLen clamps endIndex to 0 and keeps
			// the whole id.
			int endIndex = deviceIdOrig.length() - textLen;
			endIndex = endIndex <= 0 ? 0 : endIndex;
			lid = deviceIdOrig.substring(endIndex, deviceIdOrig.length());
		} else {//登录态
			// Digit-only IDs go through Integer.valueOf, so leading zeros drop: "00123" becomes
			// "123".
			if (TextUtils.isDigitsOnly(lid)) {
				lid = "" + Integer.valueOf(lid);
			}
		}

		// One grid column per ID character and 4 rows, to match the cells built below.
		markGridView.setGrid(lid.length(), 4);
		markGridView.refresh();

		studentSignTv.setText(lid);

		if (!TextUtils.isEmpty(lid)) {

			// Each row of the array becomes a row of cells, added in order, with the row width
			// taken from the first row. A "1" becomes a red character and anything else a
			// transparent empty cell.
			String[][] strings = StringUtils.lorrorexId2BinaryArray(lid);

			List<MarkGridView.MarkCell> marks = new LinkedList<MarkGridView.MarkCell>();

			for (String[] string : strings) {

				for (int j = 0; j < strings[0].length; j++) {

					MarkGridView.MarkCell markCell = new MarkGridView.MarkCell();

					if ("1".equals(string[j])) {
						markCell.textColor = "#ff0000";
						markCell.text = "乐";
					} else {
						markCell.textColor = "#00000000";
						markCell.text = "";
					}
					marks.add(markCell);
				}

			}

			// With one background color, the modulo gives every cell black; adding colors would
			// cycle them cell by cell.
			String[] bgColors = new String[]{"#000000"};
			for (int i = 0; i < marks.size(); i++) {
				marks.get(i).bgColor = (bgColors[i % bgColors.length]);
			}

			markGridView.setMarks(marks);
		} else {//为空时不显示标记
			// An empty ID hides the grid entirely.
			markGridView.setVisibility(View.GONE);
		}

		markGridView.refresh();
	}


	/**
	 * Shows or hides the bottom bar, the title bar and the speed label together, then flips the
	 * flag for the next call.
	 */
	public void toggleControls() {
		if (controlsVisible) {
			videoPlayerTabbar.setVisibility(View.VISIBLE);
			llTitleTabBar.setVisibility(View.VISIBLE);
			changePlaySpeedView.setVisibility(View.VISIBLE);
			controlsVisible = false;
		} else {
			videoPlayerTabbar.setVisibility(View.GONE);
			llTitleTabBar.setVisibility(View.GONE);
			changePlaySpeedView.setVisibility(View.GONE);
			controlsVisible = true;
		}
	}

	/**
	 * Sets the flag opposite to visible, so a following toggleControls() reverses this call.
	 */
	public void setControlsVisible(boolean visible) {
		if (visible) {
			videoPlayerTabbar.setVisibility(View.VISIBLE);
			llTitleTabBar.setVisibility(View.VISIBLE);
			changePlaySpeedView.setVisibility(View.VISIBLE);
			controlsVisible = false;
		} else {
			videoPlayerTabbar.setVisibility(View.GONE);
			llTitleTabBar.setVisibility(View.GONE);
			changePlaySpeedView.setVisibility(View.GONE);
			controlsVisible = true;
		}
	}

	/**
	 * Used when the end overlay appears.
	 */
	private void hideControls() {
		setControlsVisible(false);
	}

	/**
	 * Only the "VideoPlayView" key toggles the bars, and the event is ignored while the try-see
	 * overlay is showing, so its hidden bars stay hidden.
	 */
	@Subscribe
	public void onEvent(ShowBarEvent event) {
		if (event != null) {
			String key = event.getEventKey();
			if ("VideoPlayView".equals(key)) {
				if (viewTrySee.getVisibility() == View.VISIBLE) {
					return;
				}
				toggleControls();
			}
		}
	}

	/**
	 * LEFT and TOP mark the danmaku icon selected and CLOSE clears it; the second block reports
	 * the same choice to analytics.
	 */
	@Subscribe
	public void onEvent(DanMuIconEvent event) {
		if (event != null) {
			if ("ShowDanMuIconEvent".equals(event.getEventKey())) {
				DanMuIconEvent.DanMuIconPosition danMuIconPosition = event.position;
				if (danMuIconPosition.equals(DanMuIconEvent.DanMuIconPosition.LEFT)) {
					ivBullet.setSelected(true);
				} else if (danMuIconPosition.equals(DanMuIconEvent.DanMuIconPosition.TOP)) {
					ivBullet.setSelected(true);
				} else if (danMuIconPosition.equals(DanMuIconEvent.DanMuIconPosition.CLOSE)) {
					ivBullet.setSelected(false);
				}
			}
		}
		if (event != null) {
			if ("ShowDanMuIconEvent".equals(event.getEventKey())) {
				DanMuIconEvent.DanMuIconPosition danMuIconPosition = event.position;
				if (danMuIconPosition.equals(DanMuIconEvent.DanMuIconPosition.LEFT)) {
					reportDanmakuType("左侧");
				} else if (danMuIconPosition.equals(DanMuIconEvent.DanMuIconPosition.TOP)) {
					reportDanmakuType("滚动");
				} else if (danMuIconPosition.equals(DanMuIconEvent.DanMuIconPosition.CLOSE)) {
					reportDanmakuType("关闭");
				}
			}
		}
	}


	/**
	 * On play, the danmaku view is first moved to the player's position and then resumed, so its
	 * comments line up with the video.
	 */
	@Subscribe
	public void onEvent(ShowPlayBarEvent event) {
		if (event != null) {
			String key = event.getEventKey();
			if ("videoplay".equals(key)) {
				setEndOverlayVisible(false);
				boolean isPlay = event.show;
				if (isPlay) {
					if ((mDanMaView != null) && (mDanMaView.isDanmakuVisible())) {
						mDanMaView.seekTo((long) videoPlayView.getCurrentPosition());
						mDanMaView.resumeDanmaku();
					}
					updatePlayButton(true);
				} else {
					if ((mDanMaView != null) && (mDanMaView.isDanmakuVisible())) {
						mDanMaView.pauseDanmaku();
					}
					updatePlayButton(false);
				}
			}
		}
	}


	/**
	 * On play, lastReportedSecond snaps to the current second, so paused or skipped time is not
	 * reported. On pause, the watched range is flushed: with lastReportedSecond 40 and
	 * currentPosition 95500, the block is 40 to 95.
	 */
	@Subscribe
	public void onEvent(ShowPlayBarScrollEvent event) {
		if (event != null) {
			String key = event.getEventKey();
			if ("videoplay".equals(key)) {//开始播放，暂停播放
				setEndOverlayVisible(false);
				boolean isPlay = event.show;
				if (isPlay) {
					currentPosition = videoPlayView.getCurrentPosition();
					lastReportedSecond = currentPosition / 1000;
					updatePlayButton(true);
				} else {
					if (lastReportedSecond < currentPosition / 1000) {
						playRecordPresenter.addProgressBlock(lastReportedSecond, currentPosition / 1000);
					}
					updatePlayButton(false);
				}
			}
		}
	}

	// 事件状态为 false 时暂停播放
	@Subscribe
	public void onEvent(HeadsetPlugEvent event) {
		// This handler only pauses; nothing here resumes playback, so the user restarts it with
		// the play button.
		if (event != null && !event.isEventState()) {
			videoPlayView.pause();
			updatePlayButton(false);
			if ((mDanMaView != null) && (mDanMaView.isDanmakuVisible())) {
				mDanMaView.pauseDanmaku();
			}
		}
	}

	/**
	 * A true call state pauses the player and the danmaku; nothing here resumes them when the call
	 * ends.
	 */
	@Subscribe
	public void onEvent(PhoneCallEvent event) {
		if (event != null && event.isEventState()) {
			videoPlayView.pause();
			updatePlayButton(false);
			if ((mDanMaView != null) && (mDanMaView.isDanmakuVisible())) {
				mDanMaView.pauseDanmaku();
			}
		}
	}


	/**
	 * Keyed by lesson id and created only from startPlayback; syncDanmaku reads it on each playing
	 * tick.
	 */
	private void initDanmakuRepository() {
		danmakuRepository = new DanmakuRepository("" + videoParam.getLessonId());
		danmakuRepository.load();
	}


	/**
	 * onStart resumes playback and onStop pauses it, and the play icon follows both.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (videoPlayView != null) {
			videoPlayView.start();
			updatePlayButton(true);
			if ((mDanMaView != null) && (mDanMaView.isDanmakuVisible())) {
				mDanMaView.resumeDanmaku();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (videoPlayView != null) {
			videoPlayView.pause();
			updatePlayButton(false);
			if ((mDanMaView != null) && (mDanMaView.isDanmakuVisible())) {
				mDanMaView.pauseDanmaku();
			}
		}
	}

	/**
	 * resetState and prepareSurface rebuild the player surface on return. A menu speed other than
	 * 1.0 is applied again so the user's choice survives the pause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		acquireWakeLock();
		if (videoPlayView != null) {

			videoPlayView.resetState();
			videoPlayView.prepareSurface();

			if (speedView != null) {
				float speed = speedView.getCurrentSpeed();
				if (videoPlayView.getPlayer() != null && speed != 1.0)
					videoPlayView.getPlayer().setSpeed(speed);
			}
			if (mDanMaView != null) {
				if (mDanMaView.isDanmakuVisible()) {
					mDanMaView.resumeDanmaku();
				}
			}
		}


		// The watermark is rebuilt on each resume, using 10 trailing device-id characters when
		// logged out.
		updateWatermark(sessionSeconds);

		// If the player isn't playing, it seeks to currentPosition, which holds the last tick
		// reading or the start point, and then starts.
		if (!videoPlayView.isPlaying()) {
			MyLogger.i("reload_seek_to", "1001");
			videoPlayView.seekTo(currentPosition);
			videoPlayView.start();
			updatePlayButton(true);
		}
	}

	/**
	 * The wake lock is released first, so the screen may turn off while paused.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		releaseWakeLock();
		if (videoPlayView != null) {
			videoPlayView.pause();
			updatePlayButton(false);
		}
		if ((mDanMaView != null) && (mDanMaView.isDanmakuVisible())) {
			mDanMaView.pauseDanmaku();
		}
	}

	/**
	 * The closed event is posted before unregistering. The watched range and progress are sent
	 * while the presenter is still alive, and only then are the timer and player released.
	 * mDanMaView is set to null so later callbacks skip it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (eyeCareDialog != null && eyeCareDialog.isShowing()) {
			eyeCareDialog.dismiss();
		}
		EventBus.getDefault().post(ActivityClosedEvent.create(NewRecordedActivity.class.getSimpleName()));
		EventBus.getDefault().unregister(this);
		// For example, lastReportedSecond 300 and currentPosition 312800 report the block 300 to
		// 312.
		if (lastReportedSecond < currentPosition / 1000) {
			playRecordPresenter.addProgressBlock(lastReportedSecond, currentPosition / 1000);
			lastReportedSecond = currentPosition / 1000;
		}
		if (videoParam.getAuthData() != null) {
			playRecordPresenter.syncVideoProgress(videoParam.getLessonId(), videoParam.getProductId(), videoParam.getAuthData().sn, videoParam.getClassId());
		}


		if (videoPlayView != null) {
			videoPlayView.pause();
			stopProgressTimer();
			videoPlayView.release(true);
			MyLogger.i(TAG, "release_video_play");
		}
		studyRecordCache.checkVideoComment(videoParam.getLessonId() + "");

		if (mDanMaView != null) {
			mDanMaView.releaseDanmaku(true);
			mDanMaView.destroy();
			mDanMaView = null;
		}

		if (interactionPresenter != null) {
			interactionPresenter.release();
		}
	}

	/**
	 * The span starts at index 7, the plus sign, because the text before the amount is eight
	 * characters long. It ends at 12 when StringUtils.isBothDigits accepts the data, else at 11; a
	 * one-character amount makes the text 11 characters long, so 11 reaches its end.
	 */
	@Override
	public void showSignSuccess(SignAward signAward) {
		String signSuccess = "签到成功！奖励+" + signAward.getData() + "金币";
		SpannableString string = new SpannableString(signSuccess);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.cl_FFC41F));
		int end = StringUtils.isBothDigits(signAward.getData()) ? 12 : 11;
		string.setSpan(foregroundColorSpan, 7, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		signGoldCoinView.show(false, false, false, 2000L, string, null, videoTheme == 3);
	}

	@Override
	public void showSignFailure(SignAward signAward) {
		// A failure without a message shows nothing.
		if (!TextUtils.isEmpty(signAward.message)) {
			ToastManager.getInstance().showToast(this, signAward.message);
		}
	}

	/**
	 * The ranking list goes to the danmaku view; on failure the view gets a null list instead.
	 */
	@Override
	public void showAwardRank(AwardRank awardRank) {
		List<AwardRank.ValueBean.ListBean> configvalue = awardRank.getValue().getList();
		mDanMaView.setGoldRank(false, configvalue);
	}

	@Override
	public void showAwardRankFailure(AwardRank awardRank) {
		mDanMaView.setGoldRank(false, (List<AwardRank.ValueBean.ListBean>) null);
	}

	/**
	 * Plays at once when the path is local (doesn't start with "http"), when on Wi-Fi, or when the
	 * user consented earlier. Otherwise, if there is a connection, a dialog asks: the left button
	 * stores consent so later launches skip the dialog, and any other choice closes the screen.
	 * With no connection, neither branch plays. Wrong-topic records are queried in every case.
	 */
	@Override
	public void onVideoAuthReady(TapedVideoAuth videoData, int videoCurrentPosition, String videoPathFromServer) {
		MyLogger.i("Sam_lee", "当前播放路径是:" + videoPathFromServer);
		//本地路径、wifi 或已允许流量播放时直接播放
		if ((videoPathFromServer != null && !videoPathFromServer.startsWith("http"))
				|| NetworkUtils.isWifiConnected(NewRecordedActivity.this) || UserFlags.getInstance().getRated()) {
			startPlayback(videoData, videoCurrentPosition, videoPathFromServer);
		} else if (NetworkUtils.isConnected(NewRecordedActivity.this)) {
			//非 wifi 网络下询问是否继续观看
			String message = getResources().getString(R.string.course_main_dialog_play_non_wifi_title);
			DialogUtils.dialogMessage(NewRecordedActivity.this, message, "任性观看", "先不观看", new CustomDialog.OnCustomDialogClickListener() {
				@Override
				public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
					switch (clickType) {
						case LEFT:
							UserFlags.getInstance().setRated(true);
							startPlayback(videoData, videoCurrentPosition, videoPathFromServer);
							break;
						case RIGHT:
						default:
							finish();
							break;
					}
				}
			});
		}
		playRecordPresenter.queryVideoRecordWrong();
	}

	/**
	 * Chooses the auth user id, sets the danmaku mode, applies auth and the path, seeks to the
	 * start point, then loads the danmaku repository and starts the ticker.
	 */
	private void startPlayback(TapedVideoAuth videoData, int videoCurrentPosition, String videoPathFromServer) {
		if (!AppEnvConfig.isProduction()) {
			MyLogger.i(TAG, "开始播放" + videoData.toString() + "/n" + "currentPosition - " + videoCurrentPosition + "/n" + "videopath - " + videoPathFromServer);
		}
		videoParam.setAutoData(videoData);

		// Auth uses the student id when logged in and the device id otherwise.
		String userId = "";
		UserInfoDetail userInfo = Session.initInstance().getUserInfo();
		if (userInfo != null) {
			userId = "" + videoParam.getStudentId();
		} else {
			userId = AppUtils.getDeviceId(TrainApplication.getAppContext());
		}

		// In modes other than 1 and 2 the danmaku icon is hidden. The danmaku type is set only for
		// playType 1: right, or main in mode 5.
		if (videoParam.getLiveMode() != 1 && videoParam.getLiveMode() != 2) {
			if (playType == 1) {
				if (videoParam.getLiveMode() != 5) {
					mDanMaView.setDanmakuType(LorroRexDanmakuView.DanmakuType.right, false);
				} else {
					mDanMaView.setDanmakuType(LorroRexDanmakuView.DanmakuType.main, false);
				}
			}
			ivBullet.setVisibility(View.GONE);
		}

		videoPlayView.applyAuth(videoParam.getAuthData().authKey, userId, videoParam.getRsturd(), videoParam.getAuthData().generateTime + "", videoParam.getAuthData().expireTime + "", 0);
		if (!AppEnvConfig.isProduction()) {
			MyLogger.i(TAG, "设置路径:" + videoPathFromServer);
		}
		videoPlayView.setVideoPath(videoPathFromServer);
		// The error-note position in ms wins. Otherwise server seconds are multiplied by 1000: 125
		// becomes 125000 ms and lastReportedSecond 125, so the skipped start is not reported as
		// watched.
		if (topicPosition > 0) {
			currentPosition = (int) topicPosition;
		} else {
			currentPosition = videoCurrentPosition * 1000;
		}
		lastReportedSecond = currentPosition / 1000;
		MyLogger.i("reload_seek_to", "2002");
		videoPlayView.seekTo(currentPosition);
		if (mDanMaView != null) {
			mDanMaView.seekTo(currentPosition);
		}
		initDanmakuRepository();
		startProgressTimer();
	}

	/**
	 * Free videos use no auth and start at 0 or at the error-note position; no danmaku repository
	 * is loaded on this path.
	 */
	public void playFreeVideo(String videoFreeUrl) {
		videoPlayView.setVideoPath(videoFreeUrl);
		if (topicPosition > 0) {
			currentPosition = (int) topicPosition;
		} else {
			currentPosition = 0;
		}
		lastReportedSecond = currentPosition / 1000;
		MyLogger.i("reload_seek_to", "3003");
		videoPlayView.seekTo(currentPosition);
		startProgressTimer();
	}

	/**
	 * An empty url shows a generic network message; otherwise the url text itself is shown as the
	 * message. The screen then closes.
	 */
	@Override
	public void onLoadError(String url) {
		hideLoading();
		if (TextUtils.isEmpty(url)) {
			ToastManager.getInstance().showToastCenter(this, "网络连接失败，请检查您的网络设置", ToastManager.TOAST_TYPE.ERROR);
		} else {
			ToastManager.getInstance().showToastCenter(this, url, ToastManager.TOAST_TYPE.ERROR);
		}
		finish();
	}

	/**
	 * Hides the overlay, but if offline it immediately shows the no-net state, so the overlay
	 * cannot be cleared while disconnected.
	 */
	private void hideLoading() {
		fullScreenLoadingProgress.setStatus(RecordVideoStatusView.StatusType.HIDDEN);
		fullScreenLoadingProgress.setVisibility(View.GONE);
		if (!NetworkUtils.isConnected(this)) {
			setLoadingStatus(RecordVideoStatusView.StatusType.RECORD_NO_NET);
		}
	}

	@Override
	public void sendDanmaku(String message) {

		LorrorexDanmakuBean lorroRexDanmakuBean = new LorrorexDanmakuBean();

		lorroRexDanmakuBean.content = message + "";
		lorroRexDanmakuBean.chat_time = (int) (System.currentTimeMillis() / 1000);
		String senderId = "";
		UserInfoDetail userInfo = Session.initInstance().getUserInfo();
		int role = 0;
		if (userInfo != null) {
			senderId = "" + videoParam.getStudentId();
			role = userInfo.userStatus;
		}
		lorroRexDanmakuBean.setRole(role + "");
		lorroRexDanmakuBean.setUserId(senderId);
		lorroRexDanmakuBean.setAdded(true);
	}

	@Override
	public void showNetworkError() {
		ToastManager.getInstance().showToastCenter(this, "网络错误", ToastManager.TOAST_TYPE.ERROR);
	}

	/**
	 * The relocate button appears only here, so relocation always has a saved card id to send.
	 */
	@Override
	public void onErrorNoteDetailSuccess(ErrorNoteDetailResponseData errorNoteDetail) {
		// The saved mark can be re-located to another moment of the video.
		markedTopicId = errorNoteDetail.getRpbd().cardId;
		findViewById(R.id.tv_relocate_wrong_topic).setVisibility(View.VISIBLE);
	}

	/** The id of the wrong topic marked in this lesson, once saved. */
	private String markedTopicId;

	/**
	 * 标记 marks the moment of a wrong question: after the tags are confirmed the frame is
	 * uploaded and the mark saved; 重新定位 moves the saved mark to the moment shown now.
	 */
	private void initWrongTopicMark() {
		// Opens the tag dialog with the last loaded tags. On confirm, it captures the current
		// frame and uploads it with the chosen types, which are null when none were loaded.
		findViewById(R.id.tv_mark_wrong_topic).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtils.dialogSignView(wrongTopicTags, NewRecordedActivity.this, new SignView.SignListener() {
					@Override
					public void onSignConfirm(WrongTopicTagsBean tags) {
						playRecordPresenter.uploadScreenshots(tags == null || tags.rpbd == null ? null : tags.rpbd.types,
								Collections.singletonList(captureFrame()));
					}

					@Override
					public void onSignCancel() {
					}
				}).show();
			}
		});
		// Sends the saved topic id with the player position in ms at the moment of the tap.
		findViewById(R.id.tv_relocate_wrong_topic).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playRecordPresenter.requestWrongTopicRelocation(markedTopicId, videoPlayView.getCurrentPosition());
			}
		});
	}

	/** A picture of what the player shows now, as a PNG file. */
	private File captureFrame() {
		// Width and height are at least 1 because Bitmap.createBitmap rejects 0, as happens before
		// layout. The view is drawn into the bitmap and written as a PNG to the cache dir under a
		// name with the current millis. If the write fails, the file is still returned.
		Bitmap frame = Bitmap.createBitmap(Math.max(1, videoPlayView.getWidth()), Math.max(1, videoPlayView.getHeight()), Bitmap.Config.ARGB_8888);
		videoPlayView.draw(new Canvas(frame));
		File file = new File(getCacheDir(), "wrong_topic_" + System.currentTimeMillis() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * A toast shows only when the server gave no message; failures that carry a message stay
	 * silent.
	 */
	@Override
	public void onErrorNoteDetailFailure(ErrorNoteDetailResponseData errorNoteDetail) {
		if (errorNoteDetail == null || TextUtils.isEmpty(errorNoteDetail.msg)) {
			ToastManager.getInstance().showToastCenter(this, "网络不给力", ToastManager.TOAST_TYPE.ERROR);
		}
	}

	/**
	 * Only a reply with types replaces the stored tags, so a bad reply keeps the earlier ones for
	 * the dialog.
	 */
	@Override
	public void onWrongTopicTagsLoaded(WrongTopicTagsBean wrongTopicTagsBean) {
		if (wrongTopicTagsBean != null && wrongTopicTagsBean.rpbd != null && wrongTopicTagsBean.rpbd.types != null) {
			wrongTopicTags = wrongTopicTagsBean;
		}
	}

	@Override
	public void onWrongTopicTagsFailure(WrongTopicTagsBean wrongTopicTagsBean) {
	}

	/**
	 * Needs at least one uploaded file, and only the first is used, as screenshot index 1. The
	 * note is submitted with the player position at upload time, not at the moment the mark was
	 * pressed.
	 */
	@Override
	public void onErrorNoteImageUploaded(List<WrongTopicTagsBean.Types> tags, ErrorNoteUploadedFile uploadedFile) {
		if (uploadedFile != null && uploadedFile.getRpbd() != null && uploadedFile.getRpbd().size() > 0) {
			ToastManager.getInstance().showToast(this, "标记成功");
			ErrorNoteCreateRequestBean.ScreenshotsBean screenshots = new ErrorNoteCreateRequestBean.ScreenshotsBean();
			screenshots.setImageUrl(uploadedFile.getRpbd().get(0).getUrl());
			screenshots.setShotIndex(1);
			screenshots.setThumbnailUrl(uploadedFile.getRpbd().get(0).getThumbnailUrl());
			playRecordPresenter.submitErrorNote(false, videoParam.getRsturd(), "1", videoParam.getStudentId() + "",
					videoParam.getLessonId() + "", "VIDEO", "", videoPlayView.getCurrentPosition(),
					videoParam.getClassId() + "", tags, "", "1", videoParam.getProductId() + "", screenshots);
		}
	}

	@Override
	public void onOtherErrorNoteImageUploadFailure(List<WrongTopicTagsBean.Types> tags, ErrorNoteUploadedFile uploadedFile) {
	}

	/**
	 * After a move, the anchors are reloaded so the new moment is shown.
	 */
	@Override
	public void onRelocationSuccess(WrongTopicRelocationBean relocationBean) {
		ToastManager.getInstance().showToast(this, "重新定位成功");
		errorNoteFromLive = false;
		playRecordPresenter.requestWrongTopicAnchors(videoParam.getLessonId() + "");
	}

	@Override
	public void onRelocationFailure(WrongTopicRelocationBean relocationBean) {
		if (relocationBean != null && !TextUtils.isEmpty(relocationBean.msg)) {
			ToastManager.getInstance().showToastCenter(this, relocationBean.msg, ToastManager.TOAST_TYPE.ERROR);
		} else {
			ToastManager.getInstance().showToastCenter(this, R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
		}
	}

	/**
	 * Anchors are used only when rpco is 200. shotTime in ms becomes anchor_time in seconds: 95400
	 * becomes 95. Titles are numbered by list index, and each chapter carries the current video
	 * length.
	 */
	@Override
	public void onCourseAnchorsLoaded(WrongTopicCourseAnchorsBean data) {
		if (data != null && data.rpco == 200 && data.rpbd != null) {
			List<CourseChapter> chapters = new ArrayList<>();
			for (int i = 0; i < data.rpbd.size(); i++) {
				CourseChapter chapter = new CourseChapter();
				chapter.anchor_time = data.rpbd.get(i).shotTime / 1000;
				chapter.anchor_title = "标题" + i;
				chapter.duration = videoPlayView.getDuration();
				chapters.add(chapter);
			}
			showChapters(chapters, false);
		}
	}

	@Override
	public void onCourseAnchorsFailure(WrongTopicCourseAnchorsBean data) {
	}

	public void showChapters(List<CourseChapter> chapters, boolean refresh) {
	}

	/**
	 * Counts playing ticks toward the 30-tick study-record sync.
	 */
	public int syncTickCount;

	/**
	 * The second up to which watched ranges have been reported; whenever it is behind the current
	 * second, the gap is sent as a block.
	 */
	public int lastReportedSecond;

	/**
	 * Any running timer is cancelled first, so repeated starts don't stack tickers. The total of
	 * Integer.MAX_VALUE ms is about 24.8 days, so onFinish is not reached in normal use; every
	 * second it posts message 0.
	 */
	private void startProgressTimer() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		progressTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (tickHandler != null) {
					tickHandler.sendEmptyMessage(0);
				}
			}

			@Override
			public void onFinish() {

			}
		};
		progressTimer.start();
	}

	private void stopProgressTimer() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
	}

	/**
	 * Created with the default Handler constructor during construction, so it runs on the main
	 * thread and may touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler tickHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// This return leaves the whole method, so neither the progress bar nor
				// maxPlayedPosition changes before the player is ready.
				if (!videoPlayView.isReady()) {
					return;
				}
				currentPosition = videoPlayView.getCurrentPosition();
				durationMs = videoPlayView.getDuration();

				if (videoPlayView != null && videoPlayView.isPlaying()) {
					MyLogger.i("_load", "getload_____");
					updateEyeCare();
					syncStudyRecord();
					// Danmaku is skipped only when getLiveVideoReplaced is TRUE; a null value
					// counts as not replaced.
					if (videoParam != null && (videoParam.getLiveVideoReplaced()==null || videoParam.getLiveVideoReplaced() == false )) {
						syncDanmaku();
					}
				}
			} catch (Exception e) {
				// Exceptions from the sync steps are swallowed and printed only in debug builds,
				// and the progress update below still runs.
				if (MyLogger.isDebug) {
					e.printStackTrace();
				}
			}

			maxPlayedPosition = maxPlayedPosition < currentPosition ? currentPosition : maxPlayedPosition;

			// The label and thumb are refreshed only while isSeekReady reports false.
			if (!videoPlayView.isSeekReady()) {
				updateProgress();
			}
		}

		// Within the last second of the video, it looks 1200 ms ahead so the final comments
		// appear. For example, a duration of 600000 and a position of 599300 differ by 700, so the
		// lookup uses 600500.
		private void syncDanmaku() {

			int currentPosition1 = videoPlayView.getCurrentPosition();
			MyLogger.i("acme_danmaku", "总时间:" + videoPlayView.getDuration());
			if (Math.abs(currentPosition1 - videoPlayView.getDuration()) < 1000) {
				currentPosition1 = currentPosition1 + 1200;
			}

			List<NewDanmakuBean> danmakusList = danmakuRepository.getDanmakusAt(currentPosition1);
			MyLogger.i("acme_danmaku", "当前时间点:" + currentPosition1);
			// In top mode, a jump of more than 3 s since the last sync, such as a seek, clears the
			// screen. Only comments within ±2 s are added: at 100000, one sent at 98500 is added
			// and one sent at 97000 is not.
			if (mDanMaView.getDanmakuType() == LorroRexDanmakuView.DanmakuType.top) {

				MyLogger.i("Sam_lee", "时间差:" + (currentPosition1 - lastDanmakuPosition));

				if (Math.abs(currentPosition1 - lastDanmakuPosition) > 3000) {
					mDanMaView.clearDanmakus();
				}
				for (NewDanmakuBean bean : danmakusList) {
					if (bean.getSendTime() < currentPosition1 + 2000 && bean.getSendTime() > currentPosition1 - 2000) {
						mDanMaView.addDanmaku(bean);
					}
				}
			} else {
				// In other modes, the comments are cleared only when the position moved backwards,
				// and then the whole list for the position is added.
				if (lastDanmakuPosition > currentPosition1) {
					mDanMaView.clearDanmakus();
				}
				mDanMaView.addDanmakus(danmakusList);
			}
			lastDanmakuPosition = currentPosition1;
		}

		// Fires every 2400 playing ticks, about 40 minutes of play at one tick per second. The
		// dialog is built once; playback pauses and the dialog shows only when the guide flag is
		// on, and the count resets either way. Finish closes the screen and cancel resumes play.
		private void updateEyeCare() {
			eyeCareTickCount++;
			if (eyeCareTickCount % 2400 == 0) {
				if (eyeCareDialog == null) {
					eyeCareDialog = DialogUtils.dialogEyeCareNoteView(NewRecordedActivity.this, new EyeCareNoteView.EyeCareListener() {
						@Override
						public void onFinish() {
							finish();
						}

						@Override
						public void onCancel() {
							videoPlayView.start();
						}
					});
				}
				if (UserFlags.getInstance().getGuideEnabled()) {
					videoPlayView.pause();
					eyeCareDialog.show();
				}
				eyeCareTickCount = 0;
			}
		}

		// Runs every 30 playing ticks. With lastReportedSecond 120 and currentPosition 150400, it
		// adds the block 120 to 150 and moves lastReportedSecond to 150, then syncs server
		// progress when auth data exists.
		private void syncStudyRecord() {
			syncTickCount++;
			if (syncTickCount % 30 == 0) {
				//打点记录学习进度
				if (lastReportedSecond < currentPosition / 1000) {
					playRecordPresenter.addProgressBlock(lastReportedSecond, currentPosition / 1000);
					lastReportedSecond = currentPosition / 1000;
				}
				//同步视频播放进度
				if (videoParam.getAuthData() != null) {
					playRecordPresenter.syncVideoProgress(videoParam.getLessonId(), videoParam.getProductId(), videoParam.getAuthData().sn, videoParam.getClassId());
				}
				syncTickCount = 0;
			}
		}
	};

	/**
	 * Uses a long product because a max of 1000 times 3,600,000 ms exceeds int range. For example,
	 * a max of 1000, a position of 90000 and a duration of 360000 put the thumb at 250.
	 */
	public void updateProgress() {
		if (durationMs > 0) {
			long position = (long) playSeekBar.getMax() * currentPosition / durationMs;
			String time = String.format(PROGRESS_FORMAT, FormatUtils.formatDuration(currentPosition),
					FormatUtils.formatDuration(durationMs));
			playProgressText.setText(time);
			if (playSeekBar != null) {
				if (!seekDragging) {
					playSeekBar.setProgress((int) position);
				}
			}
		} else {
			playProgressText.setText(EMPTY_PROGRESS_TEXT);
			if (playSeekBar != null) {
				playSeekBar.setProgress(0);
			}
		}
	}

	/**
	 * Called on completion before durationMs is zeroed; it puts the thumb at max and shows total /
	 * total.
	 */
	public void showFinishedProgress() {
		long position = (long) playSeekBar.getMax() * durationMs / durationMs;
		String time = String.format(PROGRESS_FORMAT, FormatUtils.formatDuration(durationMs), FormatUtils.formatDuration(durationMs));
		playProgressText.setText(time);
		if (playSeekBar != null) {
			if (!seekDragging) {
				playSeekBar.setProgress((int) position);
			}
		}
	}

	/**
	 * Shows the drag target against the total while the user is still dragging.
	 */
	public void showSeekProgress(int newPosition) {
		String timeShow = String.format(PROGRESS_FORMAT, FormatUtils.formatDuration(newPosition), FormatUtils.formatDuration(durationMs));
		playProgressText.setText(timeShow);
	}

	SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

		// This holds the position the user dragged to; each touch starts it at the current
		// playback position.
		int progress2 = 0;

		// Maps the thumb back to ms: 250 of 1000 on a 360000 ms video gives 90000. Only the label
		// changes; the seek happens on release.
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (videoPlayView != null && fromUser) {
				try {
					progress2 = (int) (((long) progress) * videoPlayView.getDuration() / seekBar.getMax());
					showSeekProgress(progress2);
				} catch (Exception ex) {
					if (MyLogger.isDebug) {
						ex.printStackTrace();
					}
				}
			}
		}

		// Before a drag, the watched range is flushed so the jump is not counted. The target
		// starts at the current position, so a tap without moving seeks to the same spot.
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			//记录课程快进进度
			if (lastReportedSecond < currentPosition / 1000) {
				playRecordPresenter.addProgressBlock(lastReportedSecond, currentPosition / 1000);
			}
			progress2 = videoPlayView.getCurrentPosition();
			seekDragging = true;
			if ((mDanMaView != null) && (mDanMaView.isDanmakuVisible())) {
				mDanMaView.pauseDanmaku();
			}
		}

		// On release, the player seeks, reporting restarts from the new second, and the danmaku
		// follows the seek and resumes.
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			seekDragging = false;
			currentPosition = progress2;
			MyLogger.i("reload_seek_to", "5005");
			videoPlayView.seekTo(currentPosition);
			lastReportedSecond = currentPosition / 1000;
			showSeekProgress(currentPosition);

			if ((mDanMaView != null) && (mDanMaView.isDanmakuVisible())) {
				mDanMaView.seekTo((long) currentPosition);
				mDanMaView.resumeDanmaku();
			}
		}
	};

	/**
	 * Buffering start shows the loading state and pauses the danmaku. Buffering end hides it and
	 * sets the danmaku to match the player. The first rendered frame also hides loading.
	 */
	IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(IMediaPlayer iMediaPlayer, int arg1, int arg2) {
			MyLogger.i("callback_my", "what:" + arg1 + " extra:" + arg2);
			switch (arg1) {
				case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
					setLoadingStatus(RecordVideoStatusView.StatusType.LOADING);
					if ((mDanMaView != null) && (mDanMaView.isDanmakuVisible())) {
						mDanMaView.pauseDanmaku();
					}
					break;
				case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
					hideLoading();
					if ((mDanMaView != null) && (mDanMaView.isDanmakuVisible())) {
						if (!videoPlayView.isPlaying()) {
							mDanMaView.pauseDanmaku();
						} else {
							mDanMaView.resumeDanmaku();
						}
					}
					break;
				case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
					hideLoading();
					break;
				default:
					break;
			}
			return false;
		}
	};

	IMediaPlayer.OnSeimessageListener seimessageListener = new IMediaPlayer.OnSeimessageListener() {
		@Override
		public void OnSeimessage(IMediaPlayer mp, int what, String extra) {
		}
	};

	/**
	 * The danmaku is paused on any error, then the reaction depends on extra.
	 */
	IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(IMediaPlayer mp, int what, int extra) {
			MyLogger.i("callback_my_error", "what:" + what + "  extra:" + extra);
			//播放错误
			if (mDanMaView != null) {
				if (mDanMaView.isDanmakuVisible()) {
					mDanMaView.pauseDanmaku();
				}
			}
			// Extra 0 pauses and shows the no-net overlay, whose retry reloads the source and
			// seeks back to currentPosition.
			switch (extra) {
				case 0://播放过程中断网
					if (videoPlayView != null) {
						MyLogger.i("reload_seek_to", "call_back_pause");
						videoPlayView.pause();
					}
					setLoadingStatus(RecordVideoStatusView.StatusType.RECORD_NO_NET);
					break;
				// For 501 and 502, the left button, confirm, requests fresh auth, and the right
				// button just closes the dialog.
				case 501://签名失败
				{
					String doneButton = "取消";
					String closeButton = "确定";
					String message = "签名文件已失败是否更新";
					DialogUtils.dialogMessage(NewRecordedActivity.this, message, closeButton, doneButton, new CustomDialog.OnCustomDialogClickListener() {
						@Override
						public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
							switch (clickType) {
								case RIGHT:
									break;
								case LEFT:
									requestVideoAuthRefresh();
									break;
								default:
									break;
							}
						}
					});
					break;
				}
				case 502://签名过期
				{
					String doneButton = "取消";
					String closeButton = "确定";
					String message = "签名文件已过期是否更新";
					DialogUtils.dialogMessage(NewRecordedActivity.this, message, closeButton, doneButton, new CustomDialog.OnCustomDialogClickListener() {
						@Override
						public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
							switch (clickType) {
								case RIGHT:
									break;
								case LEFT:
									requestVideoAuthRefresh();
									break;
								default:
									break;
							}
						}
					});
					break;
				}
				default:
					break;
			}
			return false;
		}
	};

	String nativeDid;

	IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(IMediaPlayer iMediaPlayer) {
			// Replays from 0 once, only while the flag is set and topicPosition + 1000 ≥
			// durationMs. With topicPosition 59500 and a 60000 ms video, 60500 ≥ 60000, so it
			// replays; with topicPosition 0, 1000 < 60000, so the end overlay shows.
			if (replayOnCompletion && (topicPosition + 1000) >= durationMs) {
				MyLogger.i("reload_seek_to", "7007");
				videoPlayView.seekTo(0);
				videoPlayView.start();
				if ((mDanMaView != null) && (mDanMaView.isDanmakuVisible())) {
					mDanMaView.seekTo(0L);
				}
				replayOnCompletion = false;
				return;
			}
			// The end state shows the overlay, a full bar and the play icon, and resets and pauses
			// the danmaku. durationMs drops to 0 until the next ready tick reads it again.
			setEndOverlayVisible(true);
			showFinishedProgress();
			updatePlayButton(false);
			if ((mDanMaView != null) && (mDanMaView.isDanmakuVisible())) {
				mDanMaView.seekTo(0L);
				mDanMaView.pauseDanmaku();
			}
			durationMs = 0;
			resetPending = true;
		}
	};

	/**
	 * Position in ms at the last syncDanmaku call, used to detect jumps and rewinds.
	 */
	private int lastDanmakuPosition = 0;


	/**
	 * Paid videos get the replay button and free ones the try-see overlay. Hiding the overlay
	 * shows the bars and the speed label again.
	 */
	public void setEndOverlayVisible(boolean visible) {
		if (visible) {
			if (TextUtils.isEmpty(videoParam.getFreeVideoUrl())) {
				viewTrySee.setVisibility(View.GONE);
				imgReplay.setVisibility(View.VISIBLE);
			} else {
				viewTrySee.setVisibility(View.VISIBLE);
				imgReplay.setVisibility(View.GONE);
			}
			hideControls();
			changePlaySpeedView.setVisibility(View.GONE);
		} else {
			viewTrySee.setVisibility(View.GONE);
			imgReplay.setVisibility(View.GONE);
			changePlaySpeedView.setVisibility(View.VISIBLE);
			setControlsVisible(true);
		}
	}

	/**
	 * Back does nothing while a question can be answered; otherwise it pauses and closes.
	 */
	@Override
	public void onBackPressed() {
		boolean keyBack = true;
		if (questionView != null && questionView.isAnswerable()) {
			keyBack = false;
		}
		if (keyBack) {
			super.onBackPressed();
			if (videoPlayView != null) {
				videoPlayView.pause();
			}
			finish();
		}

	}

	/**
	 * Each case handles one of the bound views; both back views close the screen unless a question
	 * can be answered.
	 */
	@OnClick({R.id.video_player_controll_play_btn, R.id.video_player_back_btn_container, R.id.video_player_back_btn,
			R.id.replay_layout, R.id.video_player_dammun_image, R.id.video_speed_view, R.id.eyeCareTip, R.id.btEyesCare})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.eyeCareTip:
				eyeCareTip.setVisibility(View.GONE);
				SharedPrefUtil.putValue(this, "eyeCare", true);
				break;
			case R.id.btEyesCare:
				// When the stored eye_care_switch is on, it only shows a toast; otherwise the tap
				// toggles the tint overlay and its icon.
				boolean eyeCareValue = (Boolean) SharedPrefUtil.getValue(this, "eye_care_switch", false);
				if (eyeCareValue) {
					ToastManager.getInstance().showLongToast(this, "已经开启护眼模式");
				} else {
					if (vEyesCare.getVisibility() == View.GONE) {
						vEyesCare.setVisibility(View.VISIBLE);
						btEyesCare.setImageResource(R.drawable.eye_care_blue);
					} else {
						vEyesCare.setVisibility(View.GONE);
						btEyesCare.setImageResource(R.drawable.eye_care);
					}
				}
				break;
			case R.id.replay_layout:
				setEndOverlayVisible(false);
				// Reporting restarts from second 0 for the replay.
				lastReportedSecond = 0;
				videoPlayView.start();
				updatePlayButton(true);
				break;
			case R.id.video_speed_view: {
				speedView.setVisibility(View.VISIBLE);
				toggleControls();
				break;
			}
			// Toggles the player and the danmaku together, without the visibility check used
			// elsewhere.
			case R.id.video_player_controll_play_btn: {
				setEndOverlayVisible(false);
				if (videoPlayView.isPlaying()) {
					videoPlayView.pause();
					mDanMaView.pauseDanmaku();
					updatePlayButton(false);
				} else {
					videoPlayView.start();
					mDanMaView.resumeDanmaku();
					updatePlayButton(true);
				}
				break;
			}
			// With no answerable question, this case falls through to the container case, which
			// checks again, pauses and closes.
			case R.id.video_player_back_btn:
				if (questionView != null) {
					if (questionView.isAnswerable()) {
						break;
					}
				}
			case R.id.video_player_back_btn_container:
				if (questionView != null) {
					if (questionView.isAnswerable()) {
						break;
					}
				}
				if (videoPlayView != null) {
					videoPlayView.pause();
				}
				finish();
				break;
			case R.id.video_player_dammun_image:
				// The popup opens only when ClickUtils.preventRepeatedClick passes for this view
				// id.
				if (ClickUtils.preventRepeatedClick(v.getId())) {
					mDanMaView.showDanmuTypePopup();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Shows the suspend icon while playing and the play icon while paused.
	 */
	void updatePlayButton(boolean started) {
		if (started) {
			playButton.setImageResource(R.drawable.video_suspend);
		} else {
			playButton.setImageResource(R.drawable.video_play);
		}
	}

	/**
	 * 设置视频加载状态
	 *
	 * @param stateType
	 */
	private void setLoadingStatus(RecordVideoStatusView.StatusType stateType) {
		// The no-net state also pauses the player and the danmaku. Each call replaces the
		// overlay's listener.
		if ((stateType == RecordVideoStatusView.StatusType.RECORD_NO_NET) && noNetBlocked) {
			return;
		}
		fullScreenLoadingProgress.setVisibility(View.VISIBLE);
		fullScreenLoadingProgress.setStatus(stateType);
		if (stateType == RecordVideoStatusView.StatusType.RECORD_NO_NET) {
			videoPlayView.pause();
			mDanMaView.pauseDanmaku();
		}
		fullScreenLoadingProgress.setRecordNoNetListener(new RecordNoNetListener() {
			@Override
			public void onExit() {
				finish();
			}

			// Does nothing while still offline. Otherwise it reloads the source, which builds a
			// new presenter and sends the requests again, runs initPlayer again, rebuilds the
			// surface, restores speed and danmaku, and seeks back to the last known
			// currentPosition.
			@Override
			public void onRetry() {
				if (!NetworkUtils.isConnected(NewRecordedActivity.this)) {
					return;
				}
				hideLoading();
				setLoadingStatus(RecordVideoStatusView.StatusType.LOADING);
				loadVideoSource();
				initPlayer();

				if (videoPlayView != null) {
					videoPlayView.resetState();
					videoPlayView.prepareSurface();
					if (speedView != null) {
						float speed = speedView.getCurrentSpeed();
						if (videoPlayView.getPlayer() != null && speed != 1.0)
							videoPlayView.getPlayer().setSpeed(speed);
					}
					if (mDanMaView != null) {
						if (mDanMaView.isDanmakuVisible()) {
							mDanMaView.resumeDanmaku();
						}
					}
				}

				if (!videoPlayView.isPlaying()) {
					MyLogger.i("reload_seek_to", "6006");
					videoPlayView.seekTo(currentPosition);
					videoPlayView.start();
					updatePlayButton(true);
				}
			}
		});

	}

	/**
	 * 重新请求视频鉴权
	 */
	private void requestVideoAuthRefresh() {
		// Called from the 501 and 502 dialogs with the lesson and student ids.
		playRecordPresenter.requestPlayAuthSecondary(videoParam.getLessonId(), videoParam.getStudentId());
	}

	/**
	 * 接收问题事件
	 *
	 * @param event
	 */
	@Subscribe()
	public void onEvent(QuestionSubmitEvent event) {
		// QuestionId is added only when rtmMessage is not null.
		if (event == null) {
			return;
		}
		trackVideoEvent("video_answer_submit", rtmMessage);
	}

	/**
	 * 监听问题事件
	 *
	 * @param event
	 */
	@Subscribe()
	public void onEvent(QuestionTimeOutEvent event) {
		if (event == null) {
			return;
		}
		trackVideoEvent("video_answer_timeout", rtmMessage);
	}

	/**
	 * ClassType is set only for liveMode 1 to 4, and TriggerTimePoint only when the position is
	 * greater than 0. On a JSONException the event is dropped.
	 */
	private void trackVideoEvent(String key, RtmMessageData problemData) {
		JSONObject object = new JSONObject();
		try {
			object.put("ClassId", videoParam.getLessonId() + "");
			object.put("ClassName", videoParam.getTitle());
			object.put("course_subject", videoParam.getStudentId() + "");
			object.put("product_id", videoParam.getProductId());
			object.put("product_name", videoParam.getTitle());
			object.put("is_success", 0);
			object.put("fail_reason", "");
			object.put("ClassStartTIme", "");
			switch (videoParam.getLiveMode()) {
				case 1:
					object.put("ClassType", "NoInteractive_TwoPointScreen_NoLive");
					break;
				case 2:
					object.put("ClassType", "Interactive_TwoPointScreen_NoLive");
					break;
				case 3:
					object.put("ClassType", "NoInteractive_ThreePointScreen_NoLive");
					break;
				case 4:
					object.put("ClassType", "Interactive_ThreePointScreen_NoLive");
					break;
				default:
					break;
			}
			object.put("TeacherName", videoParam.toString());
			if (currentPosition > 0) {
				object.put("TriggerTimePoint", DateTimeUtils.getHHMMSS(currentPosition) + "s");
			}
			if (problemData != null) {
				object.put("QuestionId", problemData.problemId);
			}

			EventTracker.track(key, object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上报弹幕类型
	 *
	 * @param type
	 */
	private void reportDanmakuType(String type) {
		// Any mode other than 2, 3 or 4 gets the default class type; every exception is printed
		// and the report is dropped.
		try {
			if (videoParam == null) {
				return;
			}
			String classType;
			switch (videoParam.getLiveMode()) {
				case 2:
					classType = "互动大班课-录播";
					break;
				case 3:
					classType = "无互动三分屏-录播";
					break;
				case 4:
					classType = "互动三分屏-录播";
					break;
				default:
					classType = "传统大班课-录播";
					break;
			}
			JSONObject object = new JSONObject();
			object.put("ClassId", videoParam.getLessonId());
			object.put("ClassName", videoParam.getTitle());
			object.put("course_subject", "");
			object.put("product_id", videoParam.getProductId());
			object.put("product_name", "");
			object.put("is_success", true);
			object.put("fail_reason", "");
			object.put("ClassStartTIme", "");
			object.put("ClassType", classType);
			object.put("TeacherName", "");
			object.put("TriggerTimePoint", DateTimeUtils.getCurrentTimeStr(System.currentTimeMillis()));
			object.put("type", type);
			EventTracker.track("video_ChatRegionType", object);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 初始化优化主题设置方式
	 */
	private void applyVideoTheme() {
		// Depends on defaultTheme and liveMode, which initVideoLayout sets before initPlayer
		// reaches this call.
		videoTheme = VideoThemeStyle.resolve(defaultTheme, liveMode);
		mDanMaView.setThemeType(videoTheme);
	}

}
