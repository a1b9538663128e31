/*
 * Runs a live-stream player overlay: it finds the video, danmaku, chat-input, status and watermark
 * child views after inflation, plays one of several pull lines, and switches the header, bottom
 * bars and buttons between a portrait layout and a full-screen layout. Playback goes through
 * startPlayback, which releases the old player, finds the video view again with fresh listeners
 * and sets the URL. The prepared, error, info and completion listeners then update the shared
 * flags isPrepared, isLoading and isRequesting and the status overlay. On errors and buffering,
 * and on a 30-second timer while playback has not started, it asks the presenter for the live
 * status. The host calls enterPortraitMode or enterLandscapeMode to set the display mode and
 * create the timer's handler, setLiveLines to start playing, applyOrientation when the orientation
 * changes, and destroy at the end.
 */
package com.garsalix.threescreen.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lorrorex.player.factory.PlayerFactory;
import com.garsalix.R;
import com.garsalix.bean.danmaku.verison1.NewDanmakuBean;
import com.garsalix.bean.errorbook.WrongTopicTagsBean;
import com.garsalix.bean.threescreen.LiveRoomPullConf;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ClickUtils;
import com.garsalix.common.util.DeviceUtils;
import com.garsalix.common.util.MyLogger;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.StringUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtils;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.eventbus.player.ShowBarEvent;
import com.garsalix.eventbus.player.ShowPlayBarEvent;
import com.garsalix.preference.SharedPrefUtil;
import com.garsalix.preference.UserFlags;
import com.garsalix.threescreen.contract.LiveStatusContract;
import com.garsalix.threescreen.event.DanMuIconEvent;
import com.garsalix.threescreen.listener.ChatMessageSender;
import com.garsalix.threescreen.listener.FastReplyListener;
import com.garsalix.threescreen.listener.FullPlayOperation;
import com.garsalix.threescreen.listener.RefreshVideoListener;
import com.garsalix.threescreen.presenter.LiveStatusPresenter;
import com.garsalix.threescreen.widget.danma.LorroRexDanmakuView;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * @Description 直播三屏播放器控制条
 */
public class LiveControlView extends RelativeLayout implements View.OnClickListener, LiveStatusContract.FaceLiveView {

  /**
   * displayMode holds one of these two values once enterPortraitMode or enterLandscapeMode has
   * run. Until then it is -1, so the switches in onClick and applyDanmakuMode fall to their
   * default branch and do nothing.
   */
  public static final int MODE_PORTRAIT = 1;
  public static final int MODE_LANDSCAPE = 2;

  private static final int DEFAULT_MARK_LENGTH = 20;

  /**
   * Height-to-width factor of 0.5625 used by onMeasure and computeVideoLayout. For example, a 1080
   * px wide view is measured 607 px high outside full screen, because the int cast truncates
   * 607.5.
   */
  private static final double ASPECT_RATIO_16_9 = 9f / 16f;
  private static final int ONE_MINUTE_MILLIS = 60000;
  private static int sInstanceCount;
  /**
   * Set only by the prepared listener, and cleared on error, release and re-initialisation. While
   * it is false, the heartbeat and showLiveStatus treat the stream as not playing.
   */
  boolean isPrepared;
  /**
   * Records whether playback is wanted rather than whether frames are shown. togglePlayPause flips
   * it to choose between pausing and resuming, and the play button reads it to choose between
   * toggling and a full refresh.
   */
  private boolean isLoading;
  private boolean isAutoPlay = true;
  boolean isHeartbeatRunning;
  private double aspectRatio = ASPECT_RATIO_16_9;
  /**
   * 高度 宽度
   */
  private int screenHeight, screenWidth;
  /**
   * URL of the line now being played. Playback, retries and line switching all read it, while
   * live-status queries use streamUrl from setLiveInfo instead.
   */
  private String currentPlayUrl;
  private Handler heartbeatHandler;
  private CountDownTimer heartbeatTimer;
  /**
   * Limits automatic line switching on error to one attempt. It is only ever set to true, so after
   * the first switch every later error goes to handlePlayError.
   */
  private boolean hasRetried;
  @Nullable
  private LiveVideoView videoView;
  private View headerView, centerView, watermarkView, bottomBarView, changeLineTipView, changeLineLoadingView,
      filterMsgContainer, fullScreenRightContainer;
  private ChatFullscreenBottomView fullScreenChatBottomView;
  private TextView portraitTitleText, fullTitleText;
  private TextView portraitTitleView, fullTitleView;
  private ImageView backButton, smallScreenButton, fullBackButton, portraitDanmakuButton, cutButton;
  private LorroRexDanmakuView danmakuView;
  private VideoStatusView videoStatusView;
  /**
   * Hides the change-line tip. showChangeLineTip schedules it after 8 s and hideChangeLineTip
   * posts it at once; both use this one Runnable so that removeCallbacks can cancel it.
   */
  private final Runnable hideChangeLineTask = new Runnable() {
    @Override
    public void run() {
      changeLineTipView.setVisibility(GONE);
    }
  };
  private boolean isChangingLine;
  boolean isBarVisible = true;
  /**
   * Guards refreshPlayback and restartPlayback against stacking posted starts. It is cleared only
   * when the player reports prepared or when handlePlayError runs, so refreshes stay blocked until
   * one of those happens.
   */
  private boolean isRequesting;
  @Nullable
  private List<LiveRoomPullConf> liveRoomPulls;
  private LiveLineSelectPopup lineSelectPopup;
  private ChatMessageSender messageSender;
  private InputMethodManager inputMethodManager;
  private MarkGridView markGridView;
  private AutoMoveTextView signTextView;
  private Point markSize;
  private ScreenChangedListener screenChangedListener;
  private BackPressedListener backPressedListener;
  /**
   * Handed to the full-screen chat bar in bindViews. A reload request from that bar goes through
   * refreshPlayback and its isRequesting guard, and an input request opens the soft input view.
   */
  private FullPlayOperation fullPlayOperation = new FullPlayOperation() {
    @Override
    public void reLoadUrl() {
      refreshPlayback();
    }

    @Override
    public void inputStatus() {
      inputView.showInput();
    }
  };

  RelativeLayout gestureContainer;
  ImageView gestureIconView, danmakuSwitchButton, eyeCareButton, eyeCareHeadButton;
  private TextView gestureTipView;
  private LinearLayout editBottomLayout, fullBottomLayout;
  private Button changeSourceButton;
  View eyeCareMask;
  PraiseView praiseView;

  private LiveRoomInputView inputView;
  /**
   * When false, setMarkStr, applyOrientation and the completion listener skip all work on the
   * moving sign text and the mark grid.
   */
  private boolean isMarkEnabled = true;
  /**
   * Number of trailing device-ID characters that startPlayer passes to setMarkStr.
   */
  private int markDigitCount = 10;

  public long startTime;

  /**
   * Child views only exist after inflation, so all lookups happen here. The presenter is created
   * after binding. The heartbeat timer starts now, but its ticks do nothing until
   * enterPortraitMode or enterLandscapeMode creates heartbeatHandler.
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    bindViews();
    initSecondaryViews();
    presenter = new LiveStatusPresenter(this);
    startHeartbeat();
  }

  public void enterPortraitMode() {
    displayMode = MODE_PORTRAIT;
    applyDanmakuMode();
    // Runs the landscape branch of applyOrientation, which sets isFullScreen, swaps in the
    // full-screen header and shows the chat bar and cut button. The following lines then hide the
    // full bottom layout, the danmaku switch, the edit layout and the small-screen button again.
    applyOrientation(Configuration.ORIENTATION_LANDSCAPE);
    fullBottomLayout.setVisibility(GONE);
    danmakuSwitchButton.setVisibility(GONE);
    editBottomLayout.setVisibility(GONE);
    smallScreenButton.setVisibility(GONE);

    // Shows the preparing overlay and creates the handler that the running 30 s timer posts to, so
    // status polling starts from this call. The status view is then given portrait mode separately
    // from the player orientation set above.
    applyPlayState(PlayState.Init);
    createHeartbeatHandler();
    videoStatusView.setScreenMode(Configuration.ORIENTATION_PORTRAIT);
  }

  /**
   * Sets the landscape display mode without calling applyOrientation, so isFullScreen and the
   * header layout stay as they were until applyOrientation runs. The danmaku switches to the top
   * style and the heartbeat handler is created.
   */
  public void enterLandscapeMode() {
    displayMode = MODE_LANDSCAPE;
    videoStatusView.setScreenMode(Configuration.ORIENTATION_LANDSCAPE);

    smallScreenButton.setVisibility(GONE);
    cutButton.setVisibility(GONE);
    applyDanmakuMode();
    applyPlayState(PlayState.Init);

    createHeartbeatHandler();
  }

  public boolean isFullScreen;
  public int displayMode = -1;

  private DanMuIconEvent.DanMuIconPosition danMuPosition;
  /**
   * EventBus subscriber registered in bindViews; only events keyed "ShowDanMuIconEvent" are
   * handled. LEFT and TOP both mark the danmaku switch as selected, and CLOSE clears it. The
   * position is kept in danMuPosition, and any other position leaves both unchanged.
   */
  @Subscribe
  public void onEvent(DanMuIconEvent danMuIconEvent) {
    if (danMuIconEvent != null) {
      if ("ShowDanMuIconEvent".equals(danMuIconEvent.getEventKey())) {
        if (danMuIconEvent.position.equals(DanMuIconEvent.DanMuIconPosition.LEFT)) {
          //左弹幕
          danmakuSwitchButton.setSelected(true);
          danMuPosition = DanMuIconEvent.DanMuIconPosition.LEFT;
        } else if (danMuIconEvent.position.equals(DanMuIconEvent.DanMuIconPosition.TOP)) {
          //上弹幕
          danmakuSwitchButton.setSelected(true);
          danMuPosition = DanMuIconEvent.DanMuIconPosition.TOP;
        } else if (danMuIconEvent.position.equals(DanMuIconEvent.DanMuIconPosition.CLOSE)) {
          //关闭弹幕
          danmakuSwitchButton.setSelected(false);
          danMuPosition = DanMuIconEvent.DanMuIconPosition.CLOSE;
        }

      }
    }
  }

  private void initSecondaryViews() {
    initMarkViews();
  }

  /**
   * initVideoView runs first because the gesture views are handed to videoView at the end.
   * EventBus registration comes last, after every view an event handler touches has been found.
   * Casting getContext() to Activity requires an Activity context; any other context makes
   * inflation fail with ClassCastException.
   */
  private void bindViews() {
    initVideoView();

    inputView = (LiveRoomInputView) findViewById(R.id.soft_show_input);
    inputView.setChangeWithKeyboard(true);
    // Sending requires messageSender to have been set through setSendMessage beforehand. After
    // sending, the text is cleared and the input closed. The two-argument variant does nothing
    // here.
    inputView.setClickSendListener(new LiveRoomInputView.SendClickListener() {
      @Override
      public void onSend(String str) {
        messageSender.sendMessage(str);
        inputView.clearText();
        inputView.hideInput();
      }

      @Override
      public void onSend(String str, String tag) {
      }
    });
    // On show, the full-screen chat bar receives the current draft text, so both views display the
    // same message. Show and hide are both forwarded to the listener from
    // setInputViewVisibilityListener, if one is set.
    inputView.setOnShowListener(new LiveRoomInputView.InputVisibilityListener() {
      @Override
      public void onShow() {
        fullScreenChatBottomView.setText(inputView.getText());
        if (inputVisibilityListener != null) {
          inputVisibilityListener.onShow();
        }
      }

      @Override
      public void onHide() {
        if (inputVisibilityListener != null) {
          inputVisibilityListener.onHide();
        }
      }
    });

    eyeCareButton = (ImageView) findViewById(R.id.btEyesCare);
    fullBottomLayout = (LinearLayout) findViewById(R.id.ll_full_bottom);
    editBottomLayout = (LinearLayout) findViewById(R.id.ll_edit_bottom);

    smallScreenButton = (ImageView) findViewById(R.id.small_screen);
    smallScreenButton.setOnClickListener(this);

    danmakuSwitchButton = (ImageView) findViewById(R.id.video_player_dammun_image);
    changeSourceButton = (Button) findViewById(R.id.btn_change_data_source);
    changeSourceButton.setOnClickListener(this);

    // The switch starts selected. Each accepted click toggles the danmaku view and also flips the
    // bars, and the repeat-click check must return true for either to happen.
    danmakuSwitchButton.setSelected(true);
    danmakuSwitchButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (ClickUtils.preventRepeatedClick(v.getId())) {
          danmakuView.switchDanmaku();
          toggleBars();
        }
      }
    });

    danmakuView = (LorroRexDanmakuView) findViewById(R.id.video_player_live_danmaku);
    danmakuView.setCurrentStudentId(studentId);

    eyeCareMask = findViewById(R.id.vEyesCare);
    // When the stored "eye_care_switch" preference is on, only a toast is shown. Otherwise the
    // mask visibility flips and both icons are set together, so they always match. The listener
    // uses eyeCareHeadButton, which is found a few lines later; clicks only arrive after bindViews
    // has returned.
    eyeCareButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if ((Boolean) SharedPrefUtil.getValue(getContext(), "eye_care_switch", false)) {
          ToastManager.getInstance().showLongToast(getContext(), "已经开启护眼模式");
        } else {
          if (eyeCareMask.getVisibility() == GONE) {
            eyeCareMask.setVisibility(VISIBLE);
            eyeCareButton.setImageResource(R.drawable.eye_p);
            eyeCareHeadButton.setImageResource(R.drawable.eye_p);
          } else {
            eyeCareMask.setVisibility(GONE);
            eyeCareButton.setImageResource(R.drawable.eye_n);
            eyeCareHeadButton.setImageResource(R.drawable.eye_n);
          }
        }
      }
    });
    // Same toggle as the eye-care listener above, so either button leaves the mask and both icons
    // in the same state.
    eyeCareHeadButton = (ImageView) findViewById(R.id.btEyesCareHead);
    eyeCareHeadButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if ((Boolean) SharedPrefUtil.getValue(getContext(), "eye_care_switch", false)) {
          ToastManager.getInstance().showLongToast(getContext(), "已经开启护眼模式");
        } else {
          if (eyeCareMask.getVisibility() == GONE) {
            eyeCareMask.setVisibility(VISIBLE);
            eyeCareButton.setImageResource(R.drawable.eye_p);
            eyeCareHeadButton.setImageResource(R.drawable.eye_p);
          } else {
            eyeCareMask.setVisibility(GONE);
            eyeCareButton.setImageResource(R.drawable.eye_n);
            eyeCareHeadButton.setImageResource(R.drawable.eye_n);
          }
        }
      }
    });


    watermarkView = findViewById(R.id.liveControlWatermark);
    bottomBarView = findViewById(R.id.liveControlBottom);
    fullScreenChatBottomView = (ChatFullscreenBottomView) findViewById(R.id.fragment_chat_fullscreenbottom);
    fullScreenChatBottomView.setFullPlayOperation(fullPlayOperation);

    headerView = findViewById(R.id.liveControlHead);
    centerView = findViewById(R.id.liveControlCenter);

    cutButton = (ImageView) findViewById(R.id.imgCut);
    cutButton.setOnClickListener(this);

    /** 没网络,视频处于异常情况处理 **/
    videoStatusView = (VideoStatusView) findViewById(R.id.video_status_view);
    // Retry from the status overlay. Offline, it shows the no-network state. Otherwise
    // refreshPlayback first shows Loading and posts a start, and then Init is applied. Init maps
    // to the same preparing status, so the overlay stays on preparing.
    videoStatusView.setRefreshVideoListener(new RefreshVideoListener() {
      @Override
      public void onRefresh() {
        if (!NetworkUtils.isConnected(getContext())) {
          applyPlayState(PlayState.No_Net);
          return;
        }
        refreshPlayback();
        applyPlayState(PlayState.Init);
      }
    });

    findViewById(R.id.video_player_controll_full_screen_container).setOnClickListener(this);
    findViewById(R.id.video_player_refresh_button_container).setOnClickListener(this);
    changeLineTipView = findViewById(R.id.ll_to_change_line);
    changeLineLoadingView = findViewById(R.id.ll_change_line_loading);
    changeLineTipView.setOnClickListener(this);
    filterMsgContainer = findViewById(R.id.video_player_filter_msg_container);
    fullScreenRightContainer = findViewById(R.id.video_player_full_screen_right_container);
    portraitTitleView = (TextView) findViewById(R.id.video_player_title);
    fullTitleView = (TextView) findViewById(R.id.video_player_title_full);
    backButton = (ImageView) findViewById(R.id.video_player_back);
    fullBackButton = (ImageView) findViewById(R.id.video_player_full_back_btn);
    backButton.setOnClickListener(this);
    fullBackButton.setOnClickListener(this);
    findViewById(R.id.video_player_filter_msg_container).setOnClickListener(this);

    fullTitleText = (TextView) findViewById(R.id.video_player_title_full);
    portraitTitleText = (TextView) findViewById(R.id.video_player_title);

    danmakuView = (LorroRexDanmakuView) findViewById(R.id.video_player_live_danmaku);
    portraitDanmakuButton = (ImageView) findViewById(R.id.video_player_dammun_image);
    findViewById(R.id.video_player_dammun_container).setOnClickListener(this);

    inputMethodManager = (InputMethodManager) getContext().getSystemService(android.app.Activity.INPUT_METHOD_SERVICE);
    ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    gestureContainer = (RelativeLayout) findViewById(R.id.video_player_gesture_container);
    gestureIconView = (ImageView) findViewById(R.id.video_player_gesture_type_icon);
    gestureTipView = (TextView) findViewById(R.id.video_player_gesture_type_tip);
    videoView.setGestureViews(gestureContainer, gestureIconView, gestureTipView);
    videoView.setOrientation(Configuration.ORIENTATION_PORTRAIT);

    // Paired with the unregister in destroy; every @Subscribe method in this class receives events
    // from this point on.
    EventBus.getDefault().register(this);
  }

  /**
   * The context is kept as appContext because showPraiseView and handlePlayError use it.
   */
  public LiveControlView(Context context) {
    super(context);
    this.appContext = context;
  }

  public LiveControlView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.appContext = context;
  }

  public LiveControlView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.appContext = context;
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public LiveControlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * The praise view is created once, centred in this layout, and reused for later praises. The
   * LayoutParams built on each call are used only for that first creation.
   */
  private void showPraiseView() {
    LayoutParams p = new LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    if (praiseView == null) {
      praiseView = new PraiseView(appContext);
      p.addRule(CENTER_IN_PARENT);
      addView(praiseView, p);
      praiseView.showPraise();
    } else {
      praiseView.showPraise();
    }
  }

  public void clearDanmaku() {
    danmakuView.clear();
  }

  /**
   * Turns the mask on without toggling. It does nothing if called before bindViews has found the
   * mask and both buttons.
   */
  public void showEyeCareMask() {
    if (eyeCareMask != null && eyeCareButton != null && eyeCareHeadButton != null) {
      eyeCareMask.setVisibility(VISIBLE);
      eyeCareButton.setImageResource(R.drawable.eye_p);
      eyeCareHeadButton.setImageResource(R.drawable.eye_p);
    }
  }

  /**
   * When releasePlayer has nulled videoView, the view is found again by id and given a player
   * agent whose players come from PlayerFactory. When the view still exists, a prepared stream
   * that is playing is stopped and isPrepared is cleared. Both paths then show the non-Wi-Fi
   * notice if due and attach the player listeners, so this must run before a URL is set for
   * callbacks to reach this class.
   */
  private void initVideoView() {
    if (videoView == null) {
      videoView = (LiveVideoView) findViewById(R.id.liveVideoView);
      videoView.setPlayerAgent(new LiveVideoView.PlayerAgent() {
        @Override
        protected IMediaPlayer createPlayer() {
          return PlayerFactory.createPlayer(true);
        }
      });
    } else {
      if (isPrepared && videoView.isPlaying()) {
        videoView.stopPlayback();
      }
      isPrepared = false;
    }
    showWifiWarning();
    attachPlayerListeners();
  }

  /**
   * Shows the mobile-data toast at most once: it needs a connection that is not Wi-Fi and an unset
   * "rated" flag, and the flag is set right after. The same flag lets playWithNetworkCheck skip
   * its confirmation dialog, so once this toast has appeared that dialog is not shown.
   */
  private void showWifiWarning() {
    if (!UserFlags.getInstance().getRated() && !NetworkUtils.isWifiConnected(getContext()) && NetworkUtils
        .isConnected(getContext())) {
      ToastManager.getInstance().showToastCenter(getContext(), getContext().getResources().getString(R.string
          .non_wifi_tip), ToastManager.TOAST_TYPE.ATTENTION);
      UserFlags.getInstance().setRated(true);
    }
  }

  /**
   * The sender is stored even when null, but only a non-null one is passed to the full-screen chat
   * bar. Input sends and portrait fast replies both go through the stored field.
   */
  public void setSendMessage(ChatMessageSender iSendMessage) {
    this.messageSender = iSendMessage;
    if (iSendMessage != null) {
      if (fullScreenChatBottomView != null) {
        fullScreenChatBottomView.setSendMessage(iSendMessage);
      }

    }
  }

  long liveId;
  String streamUrl, liveTitle, liveSessionToken;
  WrongTopicTagsBean wrongTopicTags;

  /**
   * streamUrl is what the presenter is queried with on errors, buffering and heartbeat ticks. The
   * URL actually played comes separately from the pull lines.
   */
  public void setLiveInfo(long liveId, String streamUrl, String liveTitle, String liveSessionToken) {
    this.liveId = liveId;
    this.streamUrl = streamUrl;
    this.liveSessionToken = liveSessionToken;
    this.liveTitle = liveTitle;
  }

  /**
   * 竖屏title
   * 横屏title
   */
  public void setTitle(String title) {
    // A null title leaves both the portrait and the full-screen titles unchanged.
    if (title != null) {
      fullTitleText.setText(title);
      portraitTitleText.setText(title);
    }
  }

  /**
   * Null or empty lists are ignored, so the previous lines and current URL stay in place. A
   * non-empty list picks a default line and starts playback through applyLiveLines.
   */
  public void setLiveLines(List<LiveRoomPullConf> liveRoomPulls) {
    if (liveRoomPulls != null && liveRoomPulls.size() > 0) {
      applyLiveLines(liveRoomPulls);
    } else {
      return;
    }
  }

  public void clearVideoReference() {
  }

  /**
   * Resets and resumes the existing video view, starts it if it is still not playing, and sets
   * isLoading. The danmaku view resumes only if it was prepared and paused. The moving mark text
   * is then rebuilt from the last markDigitCount device-ID characters.
   */
  public void startPlayer() {
    if (videoView != null) {
      videoView.reset();
      videoView.resumePlay();
      if (!videoView.isPlaying()) {
        videoView.start();
      }
      isLoading = true;
    }
    if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
      danmakuView.resume();
    }

    setMarkStr(markDigitCount);
  }

  /**
   * Unlike pausePlayback, this leaves isLoading and the status overlay unchanged.
   */
  public void pausePlayer() {
    if (videoView != null) {
      videoView.pause();
    }
  }

  public void toggleVideoDisplay() {
    if (videoView != null) {
      videoView.stopPlayback();
    }
  }

  /**
   * Releases the video view, then releases and drops the danmaku view, cancels the heartbeat and
   * unregisters from EventBus. Afterwards, methods that use danmakuView without a null check, such
   * as clearDanmaku, throw NullPointerException.
   */
  public void destroy() {
    if (videoView != null) {
      videoView.release(true);
      videoView.stopPlayback();
    }
    if (danmakuView != null) {
      danmakuView.release();
      danmakuView = null;
    }
    stopHeartbeat();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // In full screen, the header back button leaves full screen through toggleFullScreen and
      // clears on-screen danmaku. Otherwise it hands the back press to the host listener.
      case R.id.video_player_back:
        if (isFullScreen) {
          exitFullScreenIfNeeded();
          clearDanmaku();
        } else {
          if (backPressedListener != null) {
            backPressedListener.onBackPressed();
          }
        }
        break;
      case R.id.video_player_full_back_btn:
        // In portrait display mode the back press always goes to the host listener, which must be
        // set. In landscape mode this button behaves like the header back button, and before a
        // mode is entered it does nothing.
        switch (displayMode) {
          case MODE_PORTRAIT:
            backPressedListener.onBackPressed();
            break;
          case MODE_LANDSCAPE:
            if (isFullScreen) {
              exitFullScreenIfNeeded();
              clearDanmaku();
            } else {
              if (backPressedListener != null) {
                backPressedListener.onBackPressed();
              }
            }
            break;
          default:
            break;
        }
        break;
      // Ignored offline. Otherwise refreshPlayback shows Loading and restarts the current URL,
      // unless a start is already pending.
      case R.id.video_player_refresh_button_container:
        if (!NetworkUtils.isConnected(getContext())) {
          return;
        }
        refreshPlayback();
        break;
      // Only notifies the host with true. isFullScreen is not changed here; applyOrientation or
      // toggleFullScreen updates it.
      case R.id.video_player_controll_full_screen_container:
        if (screenChangedListener != null) {
          screenChangedListener.onFullScreenChanged(true);
        }
        break;
      // Ignored while a start is pending. When isLoading is true, playWithNetworkCheck(false)
      // leads after its network checks to togglePlayPause, which pauses. When it is false,
      // playback starts over through refreshPlayback if connected.
      case R.id.video_player_controll_play_btn:
        if (isRequesting) {
          return;
        }
        if (isLoading) {
          playWithNetworkCheck(false);
        } else {
          if (!NetworkUtils.isConnected(getContext())) {
            return;
          }
          refreshPlayback();
        }
        break;
      case R.id.small_screen:
        if (isFullScreen) {
          exitFullScreenIfNeeded();
          clearDanmaku();
        }
        break;
      // Offline taps are ignored, and the popup exists only after applyLiveLines. Opening the
      // popup swaps the button arrow to the expanded icon, and the popup's dismiss listener
      // restores the folded icon.
      case R.id.btn_change_data_source:
        if (!NetworkUtils.isConnected(getContext())) {
          return;
        }
        if (lineSelectPopup != null) {
          if (lineSelectPopup.isPopupShowing()) {
            lineSelectPopup.dismissPopup();
          } else {
            setChangeUrlBtnDrawableRight(true);
            lineSelectPopup.showPopup(changeSourceButton);
          }
        }
        break;

      // isChangingLine makes the prepared listener hide the line-change spinner once the new line
      // is ready.
      case R.id.ll_to_change_line:
        isChangingLine = true;
        switchToNextLine();
        hideChangeLineTip();
        changeLineLoadingView.setVisibility(VISIBLE);
        break;
      default:
        break;
    }
  }

  /**
   * Counts heartbeat ticks since the last status query. handlePlayError and buffering start reset
   * it to zero, which defers the next timed query.
   */
  public int playCounter = 0;

  /**
   * The start is posted to the view's handler, so the view must be attached, since getHandler
   * returns null otherwise. The release and re-creation run after the current callback returns.
   * isRequesting blocks repeats until the player is prepared or an error is handled.
   */
  public void refreshPlayback() {
    if (isRequesting) {
      return;
    }
    isRequesting = true;
    applyPlayState(PlayState.Loading);
    getHandler().post(new Runnable() {
      @Override
      public void run() {
        startPlayback(currentPlayUrl);
      }
    });
    isLoading = true;
  }

  /**
   * Same as refreshPlayback, but it leaves the status overlay alone. This lets showLiveStatus keep
   * "no course" or "no stream" on screen while retrying.
   */
  public void restartPlayback() {
    if (isRequesting) {
      return;
    }
    isRequesting = true;
    getHandler().post(new Runnable() {
      @Override
      public void run() {
        startPlayback(currentPlayUrl);
      }
    });
    isLoading = true;
  }

  /**
   * Clears isRequesting first so a later restartPlayback or refresh can go ahead. Offline, it
   * shows the no-network state and releases the player. Otherwise it shows Loading, asks the
   * presenter for the status of streamUrl, resets the heartbeat counter so the timer does not
   * query again at once, and releases the player. showLiveStatus restarts playback only for
   * statuses 0 and 1.
   */
  private void handlePlayError() {
    isRequesting = false;
    if (!NetworkUtils.isConnected(appContext)) {
      applyPlayState(PlayState.No_Net);
      releasePlayer();
      return;
    }
    applyPlayState(PlayState.Loading);
    presenter.getCurrentLiveStatus(streamUrl);
    playCounter = 0;
    releasePlayer();
  }

  /**
   * Null URLs are ignored. The old player is released first, which sets videoView to null, so
   * initVideoView finds the view again and attaches fresh listeners before playUrl sets the path.
   */
  private void startPlayback(String url) {
    if (url == null) {
      return;
    }
    releasePlayer();
    currentPlayUrl = url;
    clearPlayerListeners();
    initVideoView();
    playUrl(currentPlayUrl);
    isLoading = true;
  }

  /**
   * An exception from pausing is swallowed, and printed in debug builds, so the release still
   * happens. Listeners are detached before release(true), so late callbacks from the old player do
   * not reach this view's flags. Both flags are reset, so the next start begins unprepared.
   */
  private void releasePlayer() {
    if (videoView != null) {
      try {
        if (isPrepared && videoView.isPlaying()) {
          videoView.pause();
        }
      } catch (Exception e) {
        if (MyLogger.isDebug) {
          e.printStackTrace();
        }
      }
      clearPlayerListeners();
      if (videoView != null) {
        videoView.release(true);
        videoView = null;
      }
    }
    isPrepared = false;
    isLoading = false;
    videoView = null;
  }

  /**
   * Does nothing when the video view has already been released.
   */
  private void clearPlayerListeners() {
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
   * The same listener fields are reused for every new player; nothing is attached without a video
   * view.
   */
  private void attachPlayerListeners() {
    if (videoView == null) {
      return;
    }
    videoView.setOnPreparedListener(preparedListener);
    videoView.setOnCompletionListener(completionListener);
    videoView.setOnErrorListener(errorListener);
    videoView.setOnInfoListener(infoListener);
  }

  /**
   * isLoading is flipped before the action, so it already holds the new intent when pausePlayback
   * or resumePlayback runs. For example, true becomes false and the player pauses with the Pause
   * state.
   */
  private void togglePlayPause() {
    if (isLoading) {
      isLoading = false;
      pausePlayback();
    } else {
      isLoading = true;
      resumePlayback();
    }
  }

  /**
   * With no video view or no URL: if a URL exists, the view is re-created and playUrl is posted
   * with Loading shown; without a URL, only the network check runs. With an unprepared view, it is
   * re-initialised and the URL posted, and any exception is handled as a play error. With a
   * prepared but stopped player, start resumes it.
   */
  private void resumePlayback() {
    if (videoView == null || TextUtils.isEmpty(currentPlayUrl)) {
      if (!TextUtils.isEmpty(currentPlayUrl)) {
        initVideoView();
        applyPlayState(PlayState.Loading);
        getHandler().post(new Runnable() {
          @Override
          public void run() {
            playUrl(currentPlayUrl);
          }
        });
        isLoading = true;
      } else {
        if (!checkNetwork()) {
          return;
        }
      }
    } else if (!isPrepared) {
      try {
        initVideoView();
        getHandler().post(new Runnable() {
          @Override
          public void run() {
            playUrl(currentPlayUrl);
          }
        });
        isLoading = true;
      } catch (Exception e) {
        if (MyLogger.isDebug) {
          e.printStackTrace();
        }
        handlePlayError();
      }
    } else if (!videoView.isPlaying()) {
      videoView.start();
    }
  }

  /**
   * Returns false offline and, only if playback was wanted, clears isLoading and shows the
   * no-network state.
   */
  private boolean checkNetwork() {
    if (!NetworkUtils.isConnected(getContext())) {
      if (isLoading) {
        isLoading = false;
        applyPlayState(PlayState.No_Net);
      }
      return false;
    }
    return true;
  }

  /**
   * Requires a non-null video view. Pause has no case in applyPlayState, so the status overlay
   * keeps what it showed.
   */
  private void pausePlayback() {
    if (videoView.isPlaying()) {
      videoView.pause();
    }
    applyPlayState(PlayState.Pause);
  }

  /**
   * Null items are ignored. A praise belonging to the current student also triggers the praise
   * animation before the item is added, and nothing happens once destroy has dropped the danmaku
   * view.
   */
  public void showDanmaku(NewDanmakuBean newDanmakuBean) {
    if (newDanmakuBean == null) {
      return;
    }
    if (danmakuView != null) {
      if (newDanmakuBean.isPraiseMine(studentId)) {
        showPraiseView();
      }
      danmakuView.addDanmaku(newDanmakuBean);
    }
  }

  /**
   * Requires bindViews to have run. Forwards the teacher-only filter to both the chat bar and the
   * danmaku view.
   */
  public void setOnlySeeTeacherStatus(boolean isOnlySeeTeacher) {
    fullScreenChatBottomView.setSeeTeacherStatus(isOnlySeeTeacher);
    danmakuView.setOnlyShowTeacher(isOnlySeeTeacher);
  }

  public void hideInputView() {
    inputView.hideInput();
  }

  /**
   * Several states share one display: Init and Loading both show preparing, Finished and
   * Class_Over both show class over, and Playing hides the overlay. Pause falls to the default
   * branch and changes nothing. The current full-screen flag is passed along each time.
   */
  private void applyPlayState(PlayState playState) {
    switch (playState) {
      case Init:
        videoStatusView.setStatus(isFullScreen, VideoStatusView.VideoStatus.PREPAREING);
        break;
      case Loading:
        videoStatusView.setStatus(isFullScreen, VideoStatusView.VideoStatus.PREPAREING);
        break;
      case Playing:
        videoStatusView.setStatus(isFullScreen, VideoStatusView.VideoStatus.HIDDEN);
        break;
      case Finished:
        videoStatusView.setStatus(isFullScreen, VideoStatusView.VideoStatus.CLASS_OVER);
        break;
      case Class_Over: //下课
        videoStatusView.setStatus(isFullScreen, VideoStatusView.VideoStatus.CLASS_OVER);
        break;
      case No_Course: //未上课
        videoStatusView.setStatus(isFullScreen, VideoStatusView.VideoStatus.NO_COURSE);
        break;
      case No_Video_Stream: //上课中 视频流未上
        videoStatusView.setStatus(isFullScreen, VideoStatusView.VideoStatus.NO_VIDEO_STREAME);
        break;
      case No_Net:
        videoStatusView.setStatus(isFullScreen, VideoStatusView.VideoStatus.NO_NET);
        break;
      default:
        break;
    }
  }

  private LiveStatusContract.FaceLivePresenter presenter;

  /**
   * The handler is bound to the looper of the thread that calls enterPortraitMode or
   * enterLandscapeMode. While unprepared, it queries on every second tick: with playCounter 0 a
   * tick raises it to 1, and the next tick sees 1, queries and resets it to 0. That gives one
   * query about every 60 s. While playing, ticks only raise the counter, so the first unprepared
   * tick after that queries at once.
   */
  private void createHeartbeatHandler() {
    heartbeatHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        try {
          // Query the live status again if playback has not started since the previous tick
          if (!isPrepared && presenter != null && playCounter > 0) {
            presenter.getCurrentLiveStatus(streamUrl);
            playCounter = 0;
          } else {
            playCounter++;
          }
        } catch (Exception e) {
          if (MyLogger.isDebug) {
            e.printStackTrace();
          }
        }
      }
    };
  }

  /**
   * The timer runs for Integer.MAX_VALUE ms, about 24.8 days, with a 30 000 ms interval.
   * isHeartbeatRunning prevents a second timer. Each tick only sends message 0 to
   * heartbeatHandler, so ticks before a mode is entered are dropped.
   */
  private void startHeartbeat() {
    if (isHeartbeatRunning) {
      return;
    }
    heartbeatTimer = new CountDownTimer(Integer.MAX_VALUE, 30000) {
      @Override
      public void onTick(long millisUntilFinished) {
        if (heartbeatHandler != null) {
          heartbeatHandler.sendEmptyMessage(0);
        }
      }

      @Override
      public void onFinish() {
      }
    };
    heartbeatTimer.start();
    isHeartbeatRunning = true;
  }

  /**
   * Cancels the timer and removes pending tick messages, so no status query runs afterwards.
   * Resetting the flag lets startHeartbeat create a new timer.
   */
  private void stopHeartbeat() {
    if (heartbeatTimer != null) {
      heartbeatTimer.cancel();
      heartbeatTimer = null;
    }
    if (heartbeatHandler != null) {
      heartbeatHandler.removeMessages(0);
    }
    isHeartbeatRunning = false;
  }

  /**
   * @param status = 0:未上课
   *               status = 1:已开始,但没流
   *               status = 2:下课中
   */
  @Override
  public void showLiveStatus(int status) {
    if (!isPrepared) {
      switch (status) {
        case 0:
          applyPlayState(PlayState.No_Course);
          restartPlayback();
          Log.d("tag", "getCurrentLiveStatus:开始播放了+ 播放发生错误+未上课");
          break;
        case 1:
          applyPlayState(PlayState.No_Video_Stream);
          restartPlayback();
          Log.d("tag", "getCurrentLiveStatus: 开始播放了+播放发生错误+已上课");
          break;
        case 2:
          applyPlayState(PlayState.Class_Over);
          Log.d("tag", "getCurrentLiveStatus: 开始播放了+播放发生错误+已下课");
          break;
        default:
          break;
      }
    } else {
      applyPlayState(PlayState.Playing);
    }
  }

  /**
   * The page and dialog callbacks of the contract do nothing in this view; live status reaches the
   * screen only through showLiveStatus.
   */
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

  @Override
  public void showToast(String message, ToastManager.TOAST_TYPE toast_type) {

  }

  @Override
  public void showToast(int resIdMessage, ToastManager.TOAST_TYPE toast_type) {

  }

  public void onLiveStopped() {

  }

  /**
   * Every info code is reported as handled by returning true.
   */
  IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
      switch (what) {
        // Code 706 shows the tip offering a line switch, which hides itself after 8 s.
        case 706:
          showChangeLineTip();
          break;
        // At buffering start, the cut button hides and the live status is queried. The heartbeat
        // counter is reset so the timer does not repeat the query right away, and Loading is
        // shown.
        case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
          MyLogger.d("ijkmedia", String.format(Locale.getDefault(), "MEDIA_INFO_BUFFERING_START (%d , %d)", what, extra));
          cutButton.setVisibility(GONE);
          if (presenter != null) {
            presenter.getCurrentLiveStatus(streamUrl);
            playCounter = 0;
          }
          applyPlayState(PlayState.Loading);
          break;
        // At buffering end, the cut button copies the visibility of the bar in use (the
        // full-screen chat bar or the portrait bottom bar), so it returns only while the bars are
        // showing.
        case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
          MyLogger.d("ijkmedia", String.format(Locale.getDefault(), "MEDIA_INFO_BUFFERING_END (%d , %d)", what, extra));
          if (isFullScreen) {
            cutButton.setVisibility(fullScreenChatBottomView.getVisibility());
          } else {
            cutButton.setVisibility(bottomBarView.getVisibility());
          }
          applyPlayState(PlayState.Playing);
          break;
        // Code 705 shows the preparing overlay through Init, and 704 is only logged.
        case 705:
          applyPlayState(PlayState.Init);
          break;
        case 704:
          MyLogger.d("ijkmedia", String.format(Locale.getDefault(), "MEDIA_INFO_BUFFERING_HALT (%d , %d)", what, extra));
          break;
        default:
          break;
      }
      return true;
    }
  };

  /**
   * Marks the player ready and ends the pending request, so refreshes work again. If the start
   * came from the change-line tip, its spinner is hidden.
   */
  IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {

    @Override
    public void onPrepared(IMediaPlayer mp) {
      Log.e("dayin", "-------onPrepared");
      isPrepared = true;
      isRequesting = false;
      if (isChangingLine) {
        changeLineLoadingView.setVisibility(GONE);
        isChangingLine = false;
      }
      applyPlayState(PlayState.Playing);
    }
  };

  /**
   * Clears isPrepared and isLoading. If extra is one of the listed values and no switch has been
   * tried, playback moves to the next pull line once. Any other error, or any error after that
   * switch, goes to handlePlayError. For example, a first error with extra 404 switches lines, and
   * a second one calls handlePlayError.
   */
  IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
      MyLogger.d("ijkmedia", String.format(Locale.getDefault(), "error (%d , %d)", what, extra));
      isPrepared = false;
      Log.e("dayin", "-------onError" + what + ":" + extra);
      isLoading = false;
      boolean networkError = (extra == -10000
          || extra == 400
          || extra == 401
          || extra == 404
          || extra == 403
          || extra == 410
          || extra == 500);
      if (hasRetried || !networkError) {
        handlePlayError();
      } else {
        switchToNextLine();
        hasRetried = true;
      }
      return false;
    }
  };

  /**
   * When the stream ends, the danmaku view is released if prepared, class over is shown through
   * Finished, full screen is left through the host listener, and the sign text stops moving.
   */
  private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {

    @Override
    public void onCompletion(IMediaPlayer mp) {
      Log.e("dayin", "-------onCompletion");
      if (danmakuView != null && danmakuView.isPrepared()) {
        danmakuView.release();
      }
      isLoading = false;
      applyPlayState(PlayState.Finished);
      exitFullScreenIfNeeded();
      if (isMarkEnabled) {
        signTextView.stopMove();
      }
    }
  };

  @Subscribe
  public void onEvent(ShowPlayBarEvent event) {
  }

  /**
   * Removing the pending hide first restarts the 8000 ms window on each call, so repeated events
   * keep the tip up until 8 s after the last one.
   */
  private void showChangeLineTip() {
    changeLineTipView.setVisibility(VISIBLE);
    removeCallbacks(hideChangeLineTask);
    postDelayed(hideChangeLineTask, 8000);
  }

  /**
   * Posting instead of running directly hides the tip on a later UI-thread pass, after the calling
   * click handler has returned.
   */
  private void hideChangeLineTip() {
    post(hideChangeLineTask);
  }

  /**
   * Finds the entry whose RTMP URL equals currentPlayUrl and moves to the next entry, wrapping
   * from the last to the first. With three lines and the current one at index 2, index 0 is
   * chosen. If no entry matches, nothing changes. currentPlayUrl must be non-null because equals
   * is called on it.
   */
  private void switchToNextLine() {
    if (liveRoomPulls == null) {
      return;
    }
    for (int i = 0; i < liveRoomPulls.size(); i++) {
      LiveRoomPullConf liveRoomPullConf = liveRoomPulls.get(i);
      if (currentPlayUrl.equals(liveRoomPullConf.getRtmpUrl())) {
        String newUrl;
        if (i < liveRoomPulls.size() - 1) {
          newUrl = liveRoomPulls.get(i + 1).getRtmpUrl();
          liveRoomPulls.get(i + 1).setSelected(true);
        } else {
          newUrl = liveRoomPulls.get(0).getRtmpUrl();
          liveRoomPulls.get(0).setSelected(true);
        }
        liveRoomPullConf.setSelected(false);
        startPlayback(newUrl);
        break;
      }
    }
  }

  /**
   * Only bar events keyed "LiveControlView" are handled; each one flips bar visibility.
   */
  @Subscribe
  public void onEvent(ShowBarEvent event) {
    if (event != null && "LiveControlView".equals(event.getEventKey())) {
      toggleBars();
    }
  }

  /**
   * When showing, full screen gets the refreshed chat bar and the cut button, while portrait gets
   * the bottom bar. When hiding, all of them go, and in full screen the soft input also closes.
   * isBarVisible is flipped at the end of each branch.
   */
  public void toggleBars() {
    if (!isBarVisible) {
      headerView.setVisibility(VISIBLE);
      if (isFullScreen) {
        bottomBarView.setVisibility(GONE);
        fullScreenChatBottomView.updateView();

        fullScreenChatBottomView.setVisibility(VISIBLE);
        cutButton.setVisibility(VISIBLE);

      } else {
        bottomBarView.setVisibility(VISIBLE);
        cutButton.setVisibility(GONE);
        fullScreenChatBottomView.setVisibility(GONE);
      }
      isBarVisible = true;
    } else {
      headerView.setVisibility(GONE);
      bottomBarView.setVisibility(GONE);
      cutButton.setVisibility(GONE);
      if (isFullScreen) {
        inputView.hideInput();
        fullScreenChatBottomView.setVisibility(GONE);
      } else {
        fullScreenChatBottomView.setVisibility(GONE);
      }
      isBarVisible = false;
    }
  }

  /**
   * The grid starts at 7 by 4 cells at alpha 0.01, and setMarkStr resizes it later. The sign is
   * measured before layoutSignPortrait because the move area subtracts its size. It then moves
   * with no first delay and a one-minute interval at alpha 0.2.
   */
  public void initMarkViews() {
    markGridView = (MarkGridView) findViewById(R.id.mgv_mark);
    markGridView.setVisibility(VISIBLE);
    markGridView.setGrid(7, 4);
    markGridView.setAlpha(0.01f);
    markGridView.refresh();

    signTextView = (AutoMoveTextView) findViewById(R.id.tv_student_sign);
    signTextView.setIsStickyLine(false);
    signTextView.setVisibility(VISIBLE);
    markSize = ViewUtils.measureSize(signTextView);
    signTextView.setFirstDelay(0);
    signTextView.setAlpha(0.2f);
    signTextView.setInterval(ONE_MINUTE_MILLIS);
    layoutSignPortrait();

    signTextView.startMove();
  }

  private void setMarkStr(int numberLength) {
    if (!isMarkEnabled) {
      return;
    }
    Session.initInstance().getUserInfo();
    String xwName = null;
    if (!TextUtils.isEmpty(xwName)) {
      if (TextUtils.isDigitsOnly(xwName)) {
        xwName = String.valueOf(Integer.valueOf(xwName));
      }
    } else {
      // With no name, the last numberLength characters of the device ID are used. For example,
      // numberLength 10 on a 16-character ID keeps characters 6 to 15. The ID must be at least
      // numberLength long, or substring throws StringIndexOutOfBoundsException.
      xwName = DeviceUtils.getDeviceId(getContext());
      xwName = xwName.substring(xwName.length() - numberLength, xwName.length());
    }

    // The grid width follows the string length, so 10 characters give a 10 by 4 grid, and the sign
    // shows the same string.
    markGridView.setGrid(xwName.length(), 4);
    markGridView.refresh();
    signTextView.setText(xwName);

    if (!TextUtils.isEmpty(xwName)) {
      // Each entry of the returned array becomes one mark cell, read row by row using the first
      // row's length for every row. Entries equal to "1" get red text with a fixed character; all
      // others get transparent, empty text.
      String[][] lxIdBinaryArray = StringUtils.lorrorexId2BinaryArray(xwName);
      List<MarkGridView.MarkCell> markCellList = new LinkedList<>();
      for (String[] integers : lxIdBinaryArray) {
        for (int j = 0; j < lxIdBinaryArray[0].length; j++) {
          MarkGridView.MarkCell markCell = new MarkGridView.MarkCell();
          if ("1".equals(integers[j])) {
            markCell.textColor = "#ff0000";
            markCell.text = "乐";
          } else {
            markCell.textColor = "#00000000";
            markCell.text = "";
          }
          markCellList.add(markCell);
        }
      }

      // With a single pattern, i % 1 is always 0, so every cell gets the same background colour.
      String[] solidPatterns = new String[]{"#000000"};
      for (int i = 0; i < markCellList.size(); i++) {
        markCellList.get(i).color = solidPatterns[i % solidPatterns.length];
      }
      markGridView.setMarks(markCellList);
    } else {
      markGridView.setVisibility(GONE);
    }
    markGridView.refresh();
  }

  /**
   * The move area spans the shorter screen side across and the x220 dimension down, minus the
   * sign's size so the sign stays inside. For example, a 1080 by 1920 screen and a 300 by 60 sign
   * give maxX 780.
   */
  private void layoutSignPortrait() {
    Point screenSize = DeviceUtils.getRealScreenSize(getContext());

    int maxX = Math.min(screenSize.x, screenSize.y);
    int maxY = getResources().getDimensionPixelSize(R.dimen.x220);

    maxX -= markSize.x;
    maxY -= markSize.y;

    signTextView.setMoveArea(0, 0, maxX, maxY);
  }

  /**
   * Uses the longer side as width and the shorter as height, so the same screen and sign give maxX
   * 1620 and maxY 1020.
   */
  private void layoutSignLandscape() {
    Point screenSize = DeviceUtils.getRealScreenSize(getContext());

    int screenWidth = Math.max(screenSize.x, screenSize.y);
    int screenHeight = Math.min(screenSize.x, screenSize.y);
    int maxX = screenWidth - markSize.x;
    int maxY = screenHeight - markSize.y;
    signTextView.setMoveArea(0, 0, maxX, maxY);
  }

  /**
   * Landscape shows top-style danmaku. Portrait uses the right-side style and installs two
   * listeners: fast replies go straight to messageSender, which must be set, and a tap on the
   * danmaku input hides visible bars before opening the input view. Any other displayMode does
   * nothing.
   */
  public void applyDanmakuMode() {
    switch (displayMode) {
      case MODE_LANDSCAPE:
        danmakuView.setDanmakuType(LorroRexDanmakuView.DanmakuType.top, true);
        danmakuView.show();
        break;
      case MODE_PORTRAIT:
        danmakuView.setDanmakuType(LorroRexDanmakuView.DanmakuType.right, true);
        danmakuView.setFastReplyMsgListenr(new FastReplyListener() {
          @Override
          public void onFastReply(String msg) {
            messageSender.sendMessage(msg);
          }
        });
        danmakuView.setInputClickListner(new LorroRexDanmakuView.InputClickListener() {
          @Override
          public void onInputClick(boolean b) {
            if (fullScreenChatBottomView != null) {
              if (isBarVisible) {
                toggleBars();
              }
              inputView.showInput();
            }
          }
        });
        break;
      default:
        break;
    }
  }

  private void pauseDanmakuView() {
    danmakuView.pause();
  }

  /**
   * Does nothing outside full screen, so callers can invoke it unconditionally.
   */
  private void exitFullScreenIfNeeded() {
    if (isFullScreen) {
      toggleFullScreen();
    }
  }

  /**
   * The host is told the new value before isFullScreen flips, so during that callback the field
   * still holds the old state.
   */
  private void toggleFullScreen() {
    if (screenChangedListener != null) {
      screenChangedListener.onFullScreenChanged(!isFullScreen);
    }
    isFullScreen = !isFullScreen;
  }

  public void setOnBackPressedListener(BackPressedListener onBackPressedListener) {
    this.backPressedListener = onBackPressedListener;
  }

  /**
   * This and exitFullScreenUi set the same six views to opposite visibilities.
   */
  private void enterFullScreenUi() {
    //全屏模式
    filterMsgContainer.setVisibility(GONE);
    backButton.setVisibility(GONE);
    portraitTitleView.setVisibility(GONE);
    fullScreenRightContainer.setVisibility(VISIBLE);
    fullTitleView.setVisibility(VISIBLE);
    fullBackButton.setVisibility(VISIBLE);
  }

  private void exitFullScreenUi() {
    //竖屏模式
    filterMsgContainer.setVisibility(VISIBLE);
    backButton.setVisibility(VISIBLE);
    portraitTitleView.setVisibility(VISIBLE);
    fullScreenRightContainer.setVisibility(GONE);
    fullTitleView.setVisibility(GONE);
    fullBackButton.setVisibility(GONE);
  }

  /**
   * Called from the change-source click with true and from the popup's dismiss listener with
   * false.
   */
  private void setChangeUrlBtnDrawableRight(boolean isDisplayed) {
    Drawable rightImg;
    if (isDisplayed) {
      rightImg = getContext().getResources().getDrawable(R.drawable.videolive_routesexpand_normal);
    } else {
      rightImg = getContext().getResources().getDrawable(R.drawable.videolive_routesfold_normal);
    }
    changeSourceButton.setCompoundDrawablesWithIntrinsicBounds(null, null, rightImg, null);
  }

  /**
   * A new popup is built on every applyLiveLines call. Choosing a line posts startPlayback with
   * its URL, which releases the current player first.
   */
  private void createLineSelectPopup(List<LiveRoomPullConf> liveRoomPullConfList) {
    lineSelectPopup = new LiveLineSelectPopup(getContext(), liveRoomPullConfList);
    lineSelectPopup.setDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        setChangeUrlBtnDrawableRight(false);
      }
    });

    lineSelectPopup.setLineSelectListener(new LiveLineSelectPopup.LineSelectListener() {
      @Override
      public void onLineSelected(final LiveRoomPullConf conf) {
        getHandler().post(new Runnable() {
          @Override
          public void run() {
            isLoading = true;
            startPlayback(conf.getRtmpUrl());
          }
        });
      }
    });
  }

  /**
   * The default is the line with the highest getReliable value, and Collections.max keeps the
   * first of equal maxima, so reliabilities 3, 5, 5 select the second entry. The list must not be
   * empty, or Collections.max throws NoSuchElementException; setLiveLines checks this. The default
   * is marked selected, the popup is built, and its URL is played through the network check.
   */
  public void applyLiveLines(List<LiveRoomPullConf> liveRoomPullConfList) {
    liveRoomPulls = liveRoomPullConfList;
    LiveRoomPullConf defaultConf = Collections.max(liveRoomPulls, new Comparator<LiveRoomPullConf>() {
      @Override
      public int compare(LiveRoomPullConf o1, LiveRoomPullConf o2) {
        return o1.getReliable() - o2.getReliable();
      }
    });
    if (defaultConf == null) {
      return;
    }

    defaultConf.setSelected(true);
    createLineSelectPopup(liveRoomPulls);
    currentPlayUrl = defaultConf.getRtmpUrl();
    playWithNetworkCheck(true);
  }

  /**
   * The video view is reset even when the URL is null. A URL is set, started and stored as
   * currentPlayUrl only when both it and the video view exist.
   */
  private void playUrl(String url) {
    if (videoView != null) {
      videoView.reset();
    }
    if (url == null || videoView == null) {
      return;
    }
    this.currentPlayUrl = url;
    videoView.setVideoPath(this.currentPlayUrl);
    videoView.start();
  }

  /**
   * Offline, it only shows an error toast. On Wi-Fi, or when the "wifi_switch" preference is on,
   * it proceeds at once: true plays the current URL and false goes through togglePlayPause. On
   * mobile data with the preference off and no stored consent, a dialog appears. Its right button
   * stores consent and proceeds; the other pauses and clears isLoading. Once consent is stored, it
   * proceeds without asking.
   */
  private void playWithNetworkCheck(boolean isAutoPlay) {
    if (!NetworkUtils.isConnected(getContext())) {
      ToastManager.getInstance().showToastCenter(getContext(), R.string.no_internet_available, ToastManager
          .TOAST_TYPE.ERROR);
      return;
    }
    if (NetworkUtils.isWifiConnected(getContext())) {
      if (isAutoPlay) {
        isLoading = true;
        playUrl(currentPlayUrl);
      } else {
        togglePlayPause();
      }
    } else if (!(boolean) SharedPrefUtil.getValue(getContext(), "wifi_switch", false)) {
      if (!UserFlags.getInstance().getRated()) {
        DialogUtils.dialogMessage(getContext(), getResources().getString(R.string.course_main_dialog_play_non_wifi_title), getResources().getString(R.string
                .course_main_dialog_non_wifi_left), getResources().getString(R.string
                .course_main_dialog_play_non_wifi_ok), new CustomDialog.OnCustomDialogClickListener() {
          @Override
          public void onCustomDialogClick(CustomDialog.CustomDialogClickType which) {
            if (which.equals(CustomDialog.CustomDialogClickType.RIGHT)) {
              UserFlags.getInstance().setRated(true);
              if (isAutoPlay) {
                isLoading = true;
                playUrl(currentPlayUrl);
              } else {
                togglePlayPause();
              }
            } else {
              isLoading = false;
              if (videoView.isPlaying()) {
                videoView.pause();
              }
              applyPlayState(PlayState.Pause);
            }
          }

        });
      } else {
        if (isAutoPlay) {
          isLoading = true;
          playUrl(currentPlayUrl);
        } else {
          togglePlayPause();
        }
      }
    } else {
      if (isAutoPlay) {
        isLoading = true;
        playUrl(currentPlayUrl);
      } else {
        togglePlayPause();
      }
    }
  }

  /** 注册全屏回调 **/
  public void setOnScreenChangedListener(ScreenChangedListener screenChangedListener) {
    this.screenChangedListener = screenChangedListener;
  }

  /**
   * Context kept by the constructors for showPraiseView and handlePlayError.
   */
  private Context appContext;

  /**
   * Portrait clears isFullScreen, restores the portrait header and bottom bar, and pauses the
   * danmaku. Landscape sets isFullScreen, shows the chat bar and cut button, shows the
   * small-screen button only in landscape display mode, and re-lays out the danmaku. Other values
   * change no layout.
   */
  public void applyOrientation(int orientation) {
    if (videoView != null) {
      videoView.setOrientation(orientation);
    }
    switch (orientation) {
      case Configuration.ORIENTATION_PORTRAIT:
        isFullScreen = false;
        exitFullScreenUi();
        pauseDanmakuView();

        bottomBarView.setVisibility(VISIBLE);
        fullScreenChatBottomView.setVisibility(GONE);
        cutButton.setVisibility(GONE);
        backButton.setVisibility(View.VISIBLE);
        fullBackButton.setVisibility(View.GONE);
        smallScreenButton.setVisibility(GONE);

        break;
      case Configuration.ORIENTATION_LANDSCAPE:
        isFullScreen = true;
        enterFullScreenUi();
        bottomBarView.setVisibility(GONE);
        fullScreenChatBottomView.setVisibility(VISIBLE);
        cutButton.setVisibility(VISIBLE);
        if (displayMode == MODE_LANDSCAPE) {
          smallScreenButton.setVisibility(VISIBLE);
        }
        danmakuView.refreshLayout();
        break;
      default:
        break;
    }
    // The sign is measured again and its move area rebuilt for the new screen shape before its
    // motion restarts.
    if (isMarkEnabled) {
      markSize = ViewUtils.measureSize(signTextView);
      if (isFullScreen) {
        layoutSignLandscape();
      } else {
        layoutSignPortrait();
      }
      signTextView.resetMove();
    }

    // The line popup is closed on every orientation change, so it never stays open across layouts.
    if (lineSelectPopup != null) {
      lineSelectPopup.dismissPopup();
    }
    if (isMarkEnabled) {
      markGridView.setFullScreen(isFullScreen);
    }
  }

  /**
   * Filling uses the longer screen side by the shorter one; otherwise the box is the shorter side
   * by that width times aspectRatio, or the x404 dimension when aspectRatio is not positive. A
   * known source size is fitted into the box. In a 1920 by 1080 box, a 3840 by 1440 source shrinks
   * by the larger ratio 2 to 1920 by 720. A 960 by 720 source grows by the smaller ratio 1.5 to
   * 1440 by 1080. Player exceptions leave the box unscaled.
   */
  private FrameLayout.LayoutParams computeVideoLayout(int heightRatio, boolean shouldFillScreen) {
    int width = shouldFillScreen ? Math.max(screenWidth, screenHeight) : Math.min(screenWidth, screenHeight);
    int height = shouldFillScreen ? Math.min(screenWidth, screenHeight) : (aspectRatio > 0f ? (int) (
        width * aspectRatio) : getContext().getResources().getDimensionPixelSize(R.dimen.x404));
    try {
      if (videoView != null && videoView.getMediaPlayer() != null && width > 0 && height > 0) {
        int sourceWidth = videoView.getMediaPlayer().getVideoWidth();
        int sourceHeight = videoView.getMediaPlayer().getVideoHeight();
        if (MyLogger.isDebug) {
          MyLogger.d("getScreenSizeParams", "video width=" + sourceWidth + "; height=" + sourceHeight);
        }
        if (sourceWidth > width || sourceHeight > height) {
          float r = Math.max(sourceWidth / (float) width, sourceHeight / (float) height);
          if (r > 0) {
            width = (int) Math.ceil(sourceWidth / r);
            height = (int) Math.ceil(sourceHeight / r);
          }
        } else if (sourceWidth > 0 && sourceHeight > 0) {
          float f = Math.min(width / (float) sourceWidth, height / (float) sourceHeight);
          width = (int) Math.ceil(sourceWidth * f);
          height = (int) Math.ceil(sourceHeight * f);
        }
      }
    } catch (Exception ignored) {
    }
    return new FrameLayout.LayoutParams(width, height);
  }

  /**
   * Outside full screen, the parent's width is kept exactly and the height is forced to width
   * times 0.5625, so 1080 gives 607. In full screen, the parent's specs pass through unchanged.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (aspectRatio > 0) {
      if (!isFullScreen) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpec = MeasureSpec.makeMeasureSpec((int) (width * aspectRatio), MeasureSpec.EXACTLY);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
      } else {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  public void prepareVideoView() {
    if (videoView != null) {
      videoView.prepareView();
    }
  }

  public void setMediaHudView(TableLayout tableLayout) {
    if (videoView != null) {
      videoView.setHudView(tableLayout);
    }
  }

  public void showFullscreenMessage(boolean isFullScreen, String msg) {
    fullScreenChatBottomView.showMessage(isFullScreen, msg);
  }

  public void showDanmakuMessage(boolean isFullScreen, String msg) {
    danmakuView.showMessage(isFullScreen, msg);
  }

  /**
   * Keeps the draft text the same in the input view and the full-screen chat bar.
   */
  public void setMsg(@Nullable String message) {
    inputView.setText(message);
    fullScreenChatBottomView.setText(message);
  }

  @Nullable
  public String getMsg() {
    return inputView.getText();
  }

  private LiveRoomInputView.InputVisibilityListener inputVisibilityListener;

  public void setInputViewVisibilityListener(LiveRoomInputView.InputVisibilityListener listener) {
    this.inputVisibilityListener = listener;
  }

  public void setOnFastReplyDismissListener(PopupWindow.OnDismissListener listner) {
    fullScreenChatBottomView.setOnFastReplyDismissListener(listner);
    danmakuView.setFastDismissListener(listner);
  }

  private String studentId;

  /**
   * Stored for praise detection in showDanmaku and passed to the danmaku view if it exists.
   * bindViews also passes the stored value, so the ID reaches the danmaku view whether this is
   * called before or after inflation.
   */
  public void setCurrentStudentId(String studentId) {
    this.studentId = studentId;
    if (danmakuView != null) {
      danmakuView.setCurrentStudentId(this.studentId);
    }
  }

  public static File saveBitmapToFile(Bitmap bitmap, String path) {
    return null;
  }

  public enum PlayState {
    Init, Loading, Playing, Pause, Finished, Class_Over, No_Course, No_Video_Stream, No_Net
  }

  /**
   * Told the requested full-screen value by the full-screen button and by toggleFullScreen.
   */
  public interface ScreenChangedListener {

    void onFullScreenChanged(boolean isFullScreen);
  }

  public interface BackPressedListener {

    void onBackPressed();
  }
}
