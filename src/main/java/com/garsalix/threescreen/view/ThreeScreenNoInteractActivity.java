/*
 * Runs a full-screen live class with no interaction. It reads a serialized NormalLive from the
 * launch intent, sets up LiveControlView with the lesson info and stream lines, connects a chat
 * presenter for danmaku, and posts a periodic progress heartbeat through a main-thread Handler.
 * Lifecycle callbacks pair up resources: the wake lock and player start in onResume and stop in
 * onPause, and onDestroy removes the heartbeat, leaves the live room and destroys the presenters.
 * Control danmaku update the room-wide and per-user ban flags held in liveData, and input is
 * enabled only while neither flag is set.
 */
package com.garsalix.threescreen.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.im.msg.ImMessage;
import com.garsalix.R;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.bean.danmaku.verison1.NewDanmakuBean;
import com.garsalix.bean.threescreen.LiveRoomChatRoomConf;
import com.garsalix.bean.threescreen.LiveRoomPullConf;
import com.garsalix.bean.threescreen.NormalLive;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.util.DeviceUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.studycenter.cache.VideoCommentCheckPresenter;
import com.garsalix.threescreen.contract.ChatContract;
import com.garsalix.threescreen.contract.LiveRoomContract;
import com.garsalix.threescreen.listener.SendMessageListener;
import com.garsalix.threescreen.presenter.ChatPresenter;
import com.garsalix.threescreen.presenter.LiveRoomPresenter;
import com.garsalix.threescreen.presenter.VideoProgressPresenter;
import com.garsalix.threescreen.widget.LiveControlView;
import com.garsalix.threescreen.widget.LiveRoomInputView;

import java.util.List;

/**
 * 大班课，群直播
 */

public class ThreeScreenNoInteractActivity extends BaseActivity implements ChatContract.ChatView {
    /**
     * Returned by ButterKnife.bind in onCreate; unbinding sets liveControlView to null, so any use
     * of the view in onDestroy must come before it.
     */
    private Unbinder unbinder;
    //大小班课视频相关内容
    private NormalLive liveData;
    /**
     * These defaults stay in place when the intent carries no liveData, so setLiveInfo still
     * receives defined values.
     */
    private String subjectId = "";   //学科ID
    private long productId = -1;     //产品包ID
    private long lessonId = -1;      //videoId
    private String lessonName;       //videoName
    private String rsturd = "";         //视频的token值
    private VideoProgressPresenter heartbeatReporter; //播放进度上报
    private VideoCommentCheckPresenter recordManager; //提交评论记录

    @BindView(R.id.no_intera_three_screen_live_control_view)
    LiveControlView liveControlView;
    /**
     * Created lazily on the first onResume and reused afterwards; it is acquired once per resume
     * and released once per pause.
     */
    private PowerManager.WakeLock wakeLock;
    //清晰度切换相关
    private List<String> tagList;
    /**
     * Stream line configs copied from the intent and handed to the control view once, after it is
     * set up.
     */
    private List<LiveRoomPullConf> pullConfList;


    /**
     * Extra key shared by launch and onCreate; onCreate reads the value back with
     * getSerializableExtra.
     */
    private static final String EXTRA_LIVE_DATA_KEY = "extra_key_live_data";

    private LiveRoomContract.LiveRoomPresenter liveRoomPresenter;

    /**
     * Read by heartbeatRunnable, which reports progress only while this holds a non-empty chat
     * room id.
     */
    private LiveRoomChatRoomConf chatRoomConf;
    private ChatContract.ChatPresenter chatPresenter;

    /**
     * Starting an activity from a non-Activity context, such as an application context, requires
     * FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void launch(Context context, NormalLive liveData) {
        Intent intent = new Intent(context, ThreeScreenNoInteractActivity.class);
        intent.putExtra(EXTRA_LIVE_DATA_KEY, liveData);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.three_screen_no_interact_activity_layout);
        // Binding must come before initLiveControlView, which dereferences the liveControlView
        // field that the binder fills.
        unbinder = ButterKnife.bind(this);
        liveData = (NormalLive) getIntent().getSerializableExtra(EXTRA_LIVE_DATA_KEY);
        // Without liveData the fields keep their defaults and the initial input state is left
        // unchanged.
        if (liveData != null) {
            productId = liveData.getProductId();
            lessonId = liveData.getLessonId();
            subjectId = liveData.getSubjectId();
            lessonName = liveData.getLessonName();
            rsturd = liveData.getRsturd();
            pullConfList = liveData.getLiveRoomPullList();
            chatRoomConf = liveData.getChatRoom();
        }

        // The fields above must be filled first, because setLiveInfo and setTitle read them.
        initLiveControlView();

        initData();
        // A null list, as when liveData is missing, is skipped inside updatePullList.
        updatePullList(pullConfList);
        if (liveData != null) {
            // Input starts enabled only when neither the whole room nor this user is banned; for
            // example, room ban false and user ban true gives false.
            updateInputState(!(liveData.isLiveRoomIsBan() || liveData.isUserBan()));
        }
    }

    /**
     * The lock is built only once, and later resumes reuse it; SCREEN_BRIGHT_WAKE_LOCK keeps the
     * screen on and bright during playback.
     */
    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "VideoPlayer");
        }
        // Wake locks are reference-counted by default, so each acquire here is matched by exactly
        // one release in onPause.
        wakeLock.acquire();
    }

    private void releaseWakeLock() {
        // The isHeld check avoids releasing a lock that was never acquired or is already released,
        // which throws on a reference-counted lock.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * 初始化相关数据
     */
    private void initData() {
        //大小班课内容
        heartbeatReporter = new VideoProgressPresenter();
        // The presenter reports back through this activity's ChatView callbacks.
        chatPresenter = new ChatPresenter(this);
        liveRoomPresenter = new LiveRoomPresenter();
        heartbeatReporter.fetchVideoTokens();
        // The first heartbeat fires after 5 s; the runnable then reposts itself every
        // heartbeatInterval.
        handler.postDelayed(heartbeatRunnable, 5000);
        recordManager = new VideoCommentCheckPresenter();
        // Chat connects only with a chat room config and a non-empty joined room id; otherwise
        // connect is never called.
        if (liveData != null && liveData.getChatRoom() != null && !TextUtils.isEmpty(liveData.getUserJoinLiveRoomId())) {
            chatPresenter.setRoomInfo(liveData.getStudentId(), liveData.getStudentName(),
                    liveData.getStudentAvatar(), liveData.getUserJoinLiveRoomId(), liveData.getChatRoom());
            chatPresenter.connect();
        }
    }

    /**
     * 初始化liveControlView
     */
    private void initLiveControlView() {
        hideSystemUi(); //隐藏底部导航
        liveControlView.enterPortraitMode();
        liveControlView.setSendMessage(sendMessageListener);
        // lessonId is passed as a string, so 42 becomes "42" and the missing-data default becomes
        // "-1".
        liveControlView.setLiveInfo(productId, lessonId + "", rsturd, subjectId);
        liveControlView.setOnBackPressedListener(new LiveControlView.BackPressedListener() {
            @Override
            public void onBackPressed() {
                ThreeScreenNoInteractActivity.this.finish();
            }
        });
        liveControlView.setTitle(lessonName);

        // Showing or hiding the input view and dismissing the fast-reply popup both re-apply the
        // immersive hide, so the navigation bar stays hidden.
        liveControlView.setInputViewVisibilityListener(new LiveRoomInputView.InputVisibilityListener() {
            @Override
            public void onVisibilityChanged() {
                hideSystemUi();
            }
        });
        liveControlView.setOnFastReplyDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideSystemUi();
            }
        });
        // The student id is passed only when liveData exists; otherwise the control view gets
        // none.
        if (liveData != null) {
            liveControlView.setCurrentStudentId(liveData.getStudentId());
        }
    }

    /**
     * A null list leaves the current lines as they are; a non-null list replaces them and
     * re-applies the lesson title.
     */
    public void updatePullList(List<LiveRoomPullConf> pullList) {
        if (pullList != null) {
            liveControlView.setLiveLines(pullList);
            liveControlView.setTitle(lessonName);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The view field is null before bind in onCreate and after unbind in onDestroy, so these
        // lifecycle checks guard calls made outside that span.
        if (liveControlView != null) {
            liveControlView.clearVideoReference();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so the wake lock and playback are active only while the activity is
        // in the foreground.
        acquireWakeLock();
        if (liveControlView != null) {
            liveControlView.startPlayer();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseWakeLock();
        if (liveControlView != null) {
            liveControlView.pausePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (liveControlView != null) {
            liveControlView.toggleVideoDisplay();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy must run before unbind, which nulls liveControlView; the heartbeat callbacks are
        // then removed so the runnable stops reposting itself after the activity is gone.
        liveControlView.destroy();
        unbinder.unbind();
        //大小班课内容
        handler.removeCallbacks(heartbeatRunnable);
        // The lesson id is sent as a string, which is "-1" when no liveData was given.
        recordManager.checkVideoComment("" + lessonId);
        // Leaving mirrors the join condition and happens only when a joined room id is present.
        if (liveData != null && !TextUtils.isEmpty(liveData.getUserJoinLiveRoomId())) {
            liveRoomPresenter.leaveLiveRoom(liveData.getUserJoinLiveRoomId(), liveData.getStudentId());
        }
        chatPresenter.enterChatRoom();
        chatPresenter.destroy();
        liveRoomPresenter.destroy();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void hideSystemUi() {
        DeviceUtils.hideSystemUI(getWindow().getDecorView());
    }


    //大小班课接口相关

    @Override
    public void onDanmakuAdded(NewDanmakuBean danmaku) {

    }

    @Override
    public void onDanmakuReceived(NewDanmakuBean danmaku) {//接收到弹幕消息
        // Null messages and type 6100 are ignored; every other type is drawn as live danmaku.
        if (danmaku == null || 6100 == danmaku.getType()) {
            return;
        }
        //直播弹幕
        liveControlView.showDanmaku(danmaku);

    }


    @Override
    public void onDanmakuError(NewDanmakuBean danmaku, int errorCode, String errorMsg) {

        // For error codes 23408 and 23409 a toast is shown unless the message type is 6100, which
        // fails silently; danmaku must be non-null here because its type is read.
        if (errorCode == 23408 || errorCode == 23409) {
            //老师禁言时
            if (6100 == danmaku.getType()) {
                return;
            }
            showToast(R.string.tx_live_room_teacher_ban_you, ToastManager.TOAST_TYPE.ATTENTION);
        }
    }


    @Override
    public void onDanmakuControl(NewDanmakuBean danmaku) {
        if(danmaku == null){
            return;
        }
        // Types 6100, 6101, 6105 and 6106 are not displayed; any other control message is shown as
        // danmaku before the ban checks run.
        if (6101 != danmaku.getType() && 6100 != danmaku.getType() && 6105 != danmaku.getType() && 6106 != danmaku.getType())
            liveControlView.showDanmaku(danmaku);
        // Only the first matching branch applies, and each branch needs liveData to be non-null.
        // Room and user bans are stored separately, so lifting one re-enables input only if the
        // other is clear; for example, a room unban while the user is still muted keeps input
        // disabled.
        if (danmaku.isBanned()) {//全员禁言
            liveData.setLiveRoomIsBan(true);
            updateInputState(false);

        } else if (danmaku.isRelive()) {
            liveData.setLiveRoomIsBan(false);
            if (!liveData.isUserBan()) {
                updateInputState(true);
            }


        } else if (danmaku.isBannedMyself(liveData.getStudentId())){//单独禁言当前用户
            showToast(R.string.tx_live_room_teacher_ban_you, ToastManager.TOAST_TYPE.ATTENTION);
            liveData.setUserBan(true);
            updateInputState(false);

        } else if ( danmaku.isReliveMyself(liveData.getStudentId())) {
            showToast(R.string.tx_live_room_teacher_relive_you, ToastManager.TOAST_TYPE.ATTENTION);
            liveData.setUserBan(false);
            if (!liveData.isLiveRoomIsBan()) {
                updateInputState(true);
            }

        }
    }

    @Override
    public void onImMessage(ImMessage imMessage) {

    }

    @Override
    public void finishView() {
        finish();
    }

    /**
     * Updates both the fullscreen input and the danmaku input. When input is disabled, both show
     * the same disable text; when enabled, the fullscreen view shows the interaction label and the
     * danmaku view shows the enable text.
     */
    private void updateInputState(boolean canInputBanner) {
        String tip;
        if (canInputBanner) {
            tip = ResourceHelper.getString(R.string.interaction);
        } else {
            tip = ResourceHelper.getString(R.string.tx_live_room_chat_disable_input);
        }
        liveControlView.showFullscreenMessage(canInputBanner, tip);

        if (canInputBanner) {
            tip = ResourceHelper.getString(R.string.tx_live_room_chat_enable_input);
        } else {
            tip = ResourceHelper.getString(R.string.tx_live_room_chat_disable_input);
        }
        liveControlView.showDanmakuMessage(canInputBanner, tip);
    }

    @Override
    public void onChatReady() {
    }

    @Override
    public void onChatError(int what, String msg) {
    }

    @Override
    public void onChatClosed(int what, String reason) {

    }

    /**
     * Milliseconds between heartbeats after the first 5 s delay.
     */
    private int heartbeatInterval = 30 * 1000;
    /**
     * Created during field initialisation on the main thread, before onCreate, so heartbeat runs
     * happen on the UI looper.
     */
    private Handler handler = new Handler();
    private Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the report when no chat room id is known but still reposts, so the loop
            // continues until onDestroy removes it.
            if (chatRoomConf != null) {
                if (!TextUtils.isEmpty(chatRoomConf.getChatRoomId())) {
                    long now = System.currentTimeMillis();
                    // Reports the lesson id, product id, chat room id and current wall-clock time;
                    // the last argument in this call is 0.
                    heartbeatReporter.syncVideoProgress(lessonId, productId, chatRoomConf.getChatRoomId(), now, 0);
                }
            }
            handler.postDelayed(this, heartbeatInterval);
        }
    };

    /**
     * Both send paths forward text to chatPresenter.sendTextMessage, and null text is dropped; the
     * isLiveMsg and isSendImMsg flags do not change the route.
     */
    public SendMessageListener sendMessageListener = new SendMessageListener() {

        @Override
        public void onSendDanmaku(String danmaku) {
            if (danmaku != null) {
                chatPresenter.sendTextMessage(danmaku);
            }
        }


        @Override
        public void onSendMessage(String msgText, boolean isLiveMsg, boolean isSendImMsg) {
            if (msgText != null) {
                // Text is sent only while the control view is still bound.
                if (liveControlView != null) {
                    chatPresenter.sendTextMessage(msgText);
                }
            }
        }

        @Override
        public void onInputShow(boolean before_sd_show) {

        }

        @Override
        public void onLiveMessage(String title, String releaseTime, String text, boolean like) {
            if (releaseTime != null) {
                if (liveControlView != null) {

                }
            }
        }
    };
}
