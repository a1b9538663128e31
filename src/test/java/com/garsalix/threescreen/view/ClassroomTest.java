package com.garsalix.threescreen.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.enrol;
import static com.garsalix.StandInApp.logInAs;
import static com.garsalix.StandInApp.nextIntent;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.server;
import static com.garsalix.StandInApp.startMain;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.studycenter.StudyTabTest;
import com.garsalix.bean.danmaku.verison1.NewDanmakuBean;
import com.garsalix.bean.my.MyClassListBean;
import com.garsalix.bean.threescreen.NormalLive;
import com.garsalix.preference.UserFlags;
import com.garsalix.studycenter.adapter.CommonCourseItemAdapter;
import com.garsalix.studycenter.adapter.StudyMyClassAdapter;
import com.garsalix.threescreen.widget.LiveVideoView;
import com.lorrorex.im.model.LXRedEnvelope;
import com.lorrorex.im.model.LXUserInfo;
import com.lorrorex.im.model.MessageTargetType;
import com.lorrorex.im.msg.BaseMessage;
import com.lorrorex.im.msg.ImMessage;
import com.lorrorex.im.msg.TextMessage;
import com.lorrorex.im.service.ChatRoomService;

import io.agora.rtc.RtcEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The live rooms and the lesson videos, entered from the Study tab's purchased class as the student taps, on the
 * stand-in server; the teacher's side is played through the chat and RTC stand-ins as their services would. Each
 * test keeps to its own lesson, so that once-only awards don't depend on the order of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClassroomTest {

    /** The stand-in's parent for the live tests and the child 小乐. */
    private static final String MOBILE = "13800000009";
    private static final long STUDENT = 2010;

    private ActivityController<? extends Activity> room;

    /** Each test is a new run of the app (whose run-long flags, such as consent to play on mobile data, start unset). */
    @Before
    public void newRun() {
        UserFlags.getInstance().reset();
    }

    /** 去上课 joins the lesson's room; the sign-in award comes once. */
    @Test
    public void threeScreenRoomJoinsTheLessonAndAwardsTheSignInOnce() throws Exception {
        Activity lessons = purchasedClass(1003, "三年级语文阅读直播班");
        StudyTabTest.tapLesson(lessons, "02", R.id.start_study);
        View screen = enter(lessons, MultiLiveActivity.class).getWindow().getDecorView();
        assertTrue(texts(screen), texts(screen).contains("三年级语文阅读直播班 第2讲 人物描写 | 聊天 | 金币"));
        waitFor("the sign-in award", () -> said(screen.findViewById(R.id.signGoldCoinView)).contains("签到成功！奖励+5金币"));

        leave();
        StudyTabTest.tapLesson(lessons, "02", R.id.start_study);
        View again = enter(lessons, MultiLiveActivity.class).getWindow().getDecorView();
        waitFor("the room", () -> texts(again).contains("人物描写"));
        idle(2000);
        assertEquals("", said(again.findViewById(R.id.signGoldCoinView)).replace("\uD83D\uDCB0 | ", ""));
    }

    /** Quick replies, my message and the teacher's in the chat panel, an emotion; an empty send sends nothing. */
    @Test
    public void chatShowsQuickRepliesMineAndTheTeachersMessagesAndAnEmotion() throws Exception {
        View screen = enterLiveLesson(1014, "三年级语文写作直播班");
        tap(screen.findViewById(R.id.quick_message_view));
        View quickReplies = dialogWindowWith("老师好 | 听懂了 | 没听清，请再讲一遍");
        clickText(quickReplies, "老师好");
        teacherSays("room-101402", "同学们好");
        View input = screen.findViewById(R.id.view_input_view);
        clickText(screen, "说点什么吧");
        clickText(input, "发送");   // nothing typed: nothing is sent
        tap(screen.findViewById(R.id.emotion_iv));
        RecyclerView emotions = first(input, RecyclerView.class);
        waitFor("the emotions", () -> emotions.getChildCount() > 2);   // the free pack: [微笑] [鼓掌], and the grid's footer
        tap(emotions.getChildAt(0));
        clickText(input, "发送");
        idle(1500);
        View chat = screen.findViewById(R.id.recycler_view);
        assertEquals("我：老师好 | 【老师】李老师：同学们好 | 我：[微笑] | ", texts(chat));
        assertTrue(chat.getHeight() > screen.findViewById(R.id.chatGoldContainView).getHeight() / 2);   // the panel's free height
    }

    /** The teacher's question opens the answer card; submitting nothing keeps it; a right answer earns gold. */
    @Test
    public void quizCardKeepsAnEmptyAnswerAndGradesARightOneWithGold() throws Exception {
        View screen = enterLiveLesson(1014, "三年级语文写作直播班");
        teacherCommand("room-101402", "{\"type\":\"PROBLEM_START\",\"data\":{\"problemId\":\"1\",\"problemType\":0,"
                + "\"options\":[\"A\",\"B\",\"C\",\"D\"],\"correct\":[\"B\"]}}");
        waitFor("the answer card", () -> texts(screen).contains("单选题 | A | B | C | D | 提交"));
        assertTrue(texts(screen).contains("答题中，暂不能发言"));
        clickText(screen, "提交");
        assertTrue(texts(screen).contains("单选题 | A | B | C | D | 提交"));
        clickText(screen, "B");
        List<View> feedback = shown((ViewGroup) screen.findViewById(R.id.feedbackLL));
        clickText(screen, "提交");
        waitFor("the gold", () -> saidBy(feedback).contains("答对了！奖励+2金币"));
    }

    /** A red packet pays once (the second opening finds it emptied); the gold rank shows the lesson's coins. */
    @Test
    public void aRedPacketPaysOnceAndTheGoldRankShowsTheLessonsCoins() throws Exception {
        View screen = enterLiveLesson(1014, "三年级语文写作直播班");
        View packet = screen.findViewById(R.id.randomRedPacketView);
        View award = screen.findViewById(R.id.signGoldCoinView);
        waitFor("the sign-in award", () -> said(award).contains("签到成功！奖励+5金币"));
        teacherRedEnvelope("room-101402", "packet-1");
        waitFor("the red packet", () -> texts(packet).startsWith("红包"));
        clickText(packet, texts(packet).replace(" | ", ""));
        waitFor("the packet's gold", () -> said(award).matches("\\S+ \\| 奖励\\+[1-5]金币 \\| "));
        int coins = 5 + Integer.parseInt(said(award).replaceAll(".*奖励\\+([1-5])金币.*", "$1"));
        teacherRedEnvelope("room-101402", "packet-1");
        waitFor("the red packet", () -> texts(packet).startsWith("红包"));
        clickText(packet, texts(packet).replace(" | ", ""));
        waitFor("the emptied packet", () -> "红包已被抢完".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        waitFor("the lesson's coins", () -> texts(screen).contains("金币（" + coins + "）"));
        clickText(screen, "金币（" + coins + "）");
        View panel = screen.findViewById(R.id.chatGoldContainView);
        waitFor("the rank", () -> texts(panel).contains("小乐  " + coins + "金币") && texts(panel).contains("小雨  6金币"));
    }

    /** The teacher leaves a lesson that has ended; the evaluation takes stars and labels; 提交 saves it. */
    @Test
    public void endOfTheLessonEvaluationIsSubmitted() throws Exception {
        View screen = enterLiveLesson(1015, "三年级语文古诗直播班");
        RtcEngine.userJoined("room-101502", 502);   // the teacher's main screen
        RtcEngine.userLeft("room-101502", 502);
        idle(0);
        assertFalse(texts(screen).contains("给老师评价一下这节课吧"));   // the lesson goes on: the teacher left for a moment
        RtcEngine.userJoined("room-101502", 502);
        assertTrue(server().endLesson(101502));
        RtcEngine.userLeft("room-101502", 502);
        View evaluation = dialogWith("给老师评价一下这节课吧");
        tap(evaluation.findViewById(R.id.starview_icon_fifth));
        clickText(evaluation, "课堂有趣");
        clickText(evaluation, "提交");
        waitFor("the evaluation saved", () -> "评价提交成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(evaluation.isShown());
        waitFor("its gold in the rank", () -> texts(screen).contains("金币（10）"));   // the sign-in's 5 and the evaluation's 5
    }

    /** The small class asks first; the student's own tile shows their camera; the teacher's mic invite is taken. */
    @Test
    public void smallClassShowsMyCameraAndTakesTheTeachersMicInvite() throws Exception {
        View screen = enterSmallClass().getWindow().getDecorView();
        View tiles = screen.findViewById(R.id.llStudentCameraViewGroup);
        ViewGroup myVideo = (ViewGroup) tiles.findViewById(R.id.studentScreenContent);
        View myCamera = ((ViewGroup) myVideo.getChildAt(0)).getChildAt(0);
        assertTrue(myCamera instanceof SurfaceView);
        tap(tiles.findViewById(R.id.showSwitchView));   // the tiles folded away, then shown again
        tap(tiles.findViewById(R.id.showSwitchView));
        assertTrue("my camera shows again", myCamera.isShown());
        assertFalse(screen.findViewById(R.id.llCalling).isShown());

        teacherCommand("room-101002", "{\"type\":\"MICROPHONE_SINGLE_AGREE\",\"id\":\"m1\",\"mode\":1,\"countDown\":10,"
                + "\"student\":{\"le_id\":\"" + STUDENT + "\",\"name\":\"小乐\"}}");
        View invite = dialogWindowWith("老师邀请你连麦发言");
        clickText(invite, texts(invite).replaceAll(".*(接受\\(\\d+s\\)).*", "$1"));   // no mic permission yet: asked for, invite kept
        assertTrue(invite.isShown());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        clickText(invite, texts(invite).replaceAll(".*(接受\\(\\d+s\\)).*", "$1"));
        waitFor("on the mic", () -> texts(screen).contains("挂断"));
    }

    /** Once the teacher ends a question the student left unanswered, back leaves the small class. */
    @Test
    public void smallClassLetsTheStudentLeaveOnceTheTeacherEndsAQuestion() throws Exception {
        Activity small = enterSmallClass();
        View screen = small.getWindow().getDecorView();
        teacherCommand("room-101002", "{\"type\":\"PROBLEM_START\",\"data\":{\"problemId\":\"1\",\"problemType\":0,"
                + "\"options\":[\"A\",\"B\"],\"correct\":[\"B\"]}}");
        waitFor("the answer card", () -> texts(screen).contains("单选题 | A | B | 提交"));
        teacherCommand("room-101002", "{\"type\":\"PROBLEM_END\"}");
        waitFor("the card closed", () -> !texts(screen).contains("单选题"));
        small.onBackPressed();
        assertTrue(small.isFinishing());
    }

    /** On mobile data the recorded lesson asks first; it shows its title and progress, plays at the speed chosen, and offers 重播 only at its end. */
    @Test
    public void recordedLessonAsksOnMobileDataPlaysAtTheChosenSpeedAndOffersReplayAtTheEnd() throws Exception {
        Activity lessons = purchasedClass(1004, "三年级英语自然拼读录播课");
        StudyTabTest.tapLesson(lessons, "02", R.id.start_study);
        Activity player = enter(lessons, NewRecordedActivity.class);
        clickText(dialogWith("当前为非WiFi网络，继续播放将消耗流量"), "先不观看");
        assertTrue(player.isFinishing());
        leave();
        StudyTabTest.tapLesson(lessons, "02", R.id.start_study);
        player = enter(lessons, NewRecordedActivity.class);
        clickText(dialogWith("当前为非WiFi网络，继续播放将消耗流量"), "任性观看");
        View screen = player.getWindow().getDecorView();
        waitFor("the video", () -> playing(screen));
        idle(3000);
        assertTrue(texts(screen), texts(screen).matches(".*三年级英语自然拼读录播课 -2 \\| 00:0[2-4] / 20:00 \\| 标记 \\| 1.0X \\| .*"));
        assertFalse(texts(screen).contains("重播"));
        clickText(screen, "1.0X");
        View speeds = screen.findViewById(R.id.speed_recycler);
        waitFor("the speeds", () -> texts(speeds).equals("0.75X | 1.0X | 1.25X | 1.5X | 2.0X | "));
        clickText(speeds, "1.5X");
        assertTrue(texts(screen), texts(screen).contains("1.5X"));
        seekTo(screen, 0.99f);   // 12 s before the end
        idle(7000);
        assertFalse(texts(screen).contains("重播"));
        idle(2000);   // 1.5 times as fast: at the end
        assertTrue(texts(screen), texts(screen).contains("重播"));
        clickText(screen, "重播");
        idle(1000);
        assertFalse(texts(screen).contains("重播"));
    }

    /** The student's progress is kept by the server and the lesson starts there again. */
    @Test
    public void recordedLessonStartsAgainWhereTheStudentLeftIt() throws Exception {
        Activity lessons = purchasedClass(1004, "三年级英语自然拼读录播课");
        StudyTabTest.tapLesson(lessons, "01", R.id.start_study);
        Activity player = enter(lessons, NewRecordedActivity.class);
        clickText(dialogWith("任性观看"), "任性观看");
        View screen = player.getWindow().getDecorView();
        waitFor("the video", () -> playing(screen));
        idle(65000);
        assertTrue(texts(screen), texts(screen).contains("01:0"));
        leave();
        idle(500);
        StudyTabTest.tapLesson(lessons, "01", R.id.start_study);
        View again = enter(lessons, NewRecordedActivity.class).getWindow().getDecorView();
        waitFor("the video", () -> playing(again));
        idle(1000);
        assertTrue(texts(again), texts(again).matches(".* 01:0\\d / 20:00 .*"));
    }

    /** The moment of a wrong question is marked (标记成功), and later moved to the moment shown (重新定位成功). */
    @Test
    public void recordedLessonMarksAWrongQuestionAndRelocatesIt() throws Exception {
        Activity lessons = purchasedClass(1004, "三年级英语自然拼读录播课");
        StudyTabTest.tapLesson(lessons, "01", R.id.start_study);
        Activity player = enter(lessons, NewRecordedActivity.class);
        clickText(dialogWith("任性观看"), "任性观看");
        View screen = player.getWindow().getDecorView();
        idle(5000);
        clickText(screen, "标记");
        clickText(dialogWith("标记错题"), "取消");   // changed mind: nothing is marked
        idle(500);
        assertFalse(texts(screen).contains("重新定位"));
        clickText(screen, "标记");
        clickText(dialogWith("标记错题"), "确定");
        waitFor("the mark", () -> "标记成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())) && texts(screen).contains("重新定位"));
        idle(5000);
        clickText(screen, "重新定位");
        waitFor("the new place", () -> "重新定位成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** The paid-content check: a lesson not paid for plays its trial, which ends with the trial-over view; once the order is paid it plays whole. */
    @Test
    public void anUnpaidLessonPlaysATrialUntilItsOrderIsPaid() throws Exception {
        logInAs(MOBILE);
        startMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.garsalix.better.view.MyPurchaseClassDetailActivity.class)
                .putExtra("class_id", 1004L).putExtra("student_id", STUDENT);
        Activity lessons = Robolectric.buildActivity(com.garsalix.better.view.MyPurchaseClassDetailActivity.class, intent).setup().visible().get();
        waitFor("the lessons", () -> texts(lessons.getWindow().getDecorView()).contains("02"));
        StudyTabTest.tapLesson(lessons, "02", R.id.start_study);
        View trial = enter(lessons, NewRecordedActivity.class).getWindow().getDecorView();
        waitFor("the trial", () -> playing(trial));
        idle(1000);
        assertTrue(texts(trial), texts(trial).contains("00:0") && texts(trial).contains(" / 03:00"));
        idle(181000);
        assertTrue(texts(trial), texts(trial).contains("试看结束，购买课程后可观看完整视频") && !texts(trial).contains("重播"));
        leave();

        enrol(1004, STUDENT);
        StudyTabTest.tapLesson(lessons, "02", R.id.start_study);
        View whole = enter(lessons, NewRecordedActivity.class).getWindow().getDecorView();
        clickText(dialogWith("任性观看"), "任性观看");
        waitFor("the whole lesson", () -> playing(whole));
        idle(1000);
        assertTrue(texts(whole), texts(whole).contains(" / 20:00"));
    }

    /** The face-to-face class's live picture plays; once the lesson is over, a refresh shows the status overlay. */
    @Test
    public void faceToFaceLivePlaysAndShowsItsStatusWhenTheLessonIsOver() throws Exception {
        Activity lessons = purchasedClass(1009, "三年级数学秋季面授班");
        StudyTabTest.tapLesson(lessons, "02", R.id.start_study);
        View screen = enter(lessons, FaceLiveActivity.class).getWindow().getDecorView();
        waitFor("the live picture", () -> playing(screen));
        idle(1000);
        View status = screen.findViewById(R.id.view_face_live_video_status_view);
        assertTrue(texts(screen), texts(screen).contains("三年级数学秋季面授班 第2讲"));
        assertEquals("", texts(status));   // playing: no overlay

        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        tap(screen.findViewById(R.id.imgRefresh));
        assertEquals("请检查网络连接", String.valueOf(ShadowToast.getTextOfLatestToast()));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setDefaultNetworkActive(true);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));

        assertTrue(server().endLesson(100902));
        tap(screen.findViewById(R.id.imgRefresh));
        waitFor("the stream stopped", () -> failed(screen));
        idle(31000);   // the stream has stopped; after a while the player asks the room's status
        waitFor("the class-over overlay", () -> texts(status).equals("本节课已下课 | "));
    }

    /** The face-to-face lesson's video plays at the speed chosen (too fast is warned of) and from where the bar is dragged. */
    @Test
    public void faceToFaceVideoPlaysAtTheChosenSpeedFromWhereTheBarIsDragged() throws Exception {
        Activity lessons = purchasedClass(1009, "三年级数学秋季面授班");
        StudyTabTest.tapLesson(lessons, "01", R.id.look_video);
        View screen = enter(lessons, FaceVideoActivity.class).getWindow().getDecorView();
        waitFor("the video", () -> playing(screen));
        idle(2000);
        assertTrue(texts(screen), texts(screen).matches("三年级数学秋季面授班 -1 \\| 00:0[1-3] / 2:00:00 \\| 1.0X \\| .*"));
        clickText(screen, "1.0X");
        View speeds = screen.findViewById(R.id.speed_recycler);
        waitFor("the speeds", () -> texts(speeds).contains("2.0X"));
        clickText(speeds, "2.0X");
        assertEquals("倍速过快，请注意您的手机性能哦^_^", String.valueOf(ShadowToast.getTextOfLatestToast()));
        seekTo(screen, 0.5f);
        assertTrue("the seek is under way until the player reports it",
                ((com.garsalix.threescreen.widget.RecordedPlayView) screen.findViewById(R.id.course_main_videoplayview)).isSeeking());
        idle(10000);   // twice as fast: 20 s on
        assertTrue(texts(screen), texts(screen).matches(".* 1:00:(1\\d|2[0-2]) / 2:00:00 \\| 2.0X \\| .*"));
    }

    /** Nothing opens the big-class screen; opened by its intent with a lesson's live data, it plays with its chat. */
    @Test
    public void bigClassScreenOpenedByItsIntentShowsTheLessonAndItsChat() throws Exception {
        Activity lessons = purchasedClass(1009, "三年级数学秋季面授班");
        StudyTabTest.tapLesson(lessons, "02", R.id.start_study);   // the face-to-face join's live data
        NormalLive live = (NormalLive) nextIntent(lessons).getSerializableExtra("extra_data");
        shadowOf(lessons).clearNextStartedActivities();
        ThreeScreenNoInteractActivity.launch(lessons, live);
        Activity big = enter(lessons, ThreeScreenNoInteractActivity.class);
        View screen = big.getWindow().getDecorView();
        idle(1000);
        assertTrue(texts(screen), texts(screen).contains("三年级数学秋季面授班 第2讲 分数比较"));
        teacherSays("room-100902", "请大家看黑板");   // goes to its flying danmaku
        idle(1500);
        assertFalse(big.isFinishing());
    }

    /** Nothing hosts the chat-room fragment; hosted by an activity, it shows the messages given to it. */
    @Test
    public void chatRoomFragmentHostedByAnActivityShowsItsMessages() throws Exception {
        logInAs(MOBILE);
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().visible().get();
        ChatroomFragment chat = new ChatroomFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        NewDanmakuBean message = new NewDanmakuBean();
        message.setType(1);
        message.setName("李老师");
        message.setRole(1);
        message.setLeId("502");
        message.setMsg("请大家看黑板");
        chat.addDanmaku(message);
        idle(1500);
        assertTrue(texts(chat.getView()), texts(chat.getView()).contains("请大家看黑板"));
    }

    // ------------------------------------------------------------------ the way in

    /** The Study tab's purchased class of the student (bought first), as a row of 学习中 opens it. */
    private Activity purchasedClass(long classId, String className) throws Exception {
        logInAs(MOBILE);
        enrol(classId, STUDENT);
        Activity main = startMain();
        View root = main.getWindow().getDecorView();
        root.findViewById(R.id.view_shared_tabbar_study).performClick();
        waitFor("the study tab", () -> root.findViewById(R.id.viewPager) != null && root.findViewById(R.id.viewPager).isShown());
        ViewPager pager = (ViewPager) root.findViewById(R.id.viewPager);
        RecyclerView list = (RecyclerView) ((StudyMyClassAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recycler_view);
        waitFor(className, () -> position(list, className) >= 0);
        list.scrollToPosition(position(list, className));
        waitFor(className + " in view", () -> row(list, className) != null);
        tap(row(list, className).findViewById(R.id.relRoot));
        Activity purchased = nextScreen(main);
        View screen = purchased.getWindow().getDecorView();
        waitFor("the lessons of " + className, () -> texts(screen).contains("01"));
        return purchased;
    }

    private View enterLiveLesson(long classId, String className) throws Exception {
        Activity lessons = purchasedClass(classId, className);
        StudyTabTest.tapLesson(lessons, "02", R.id.start_study);
        View screen = enter(lessons, MultiLiveActivity.class).getWindow().getDecorView();
        waitFor("the room", () -> texts(screen).contains(className + " 第2讲"));
        return screen;
    }

    private static int position(RecyclerView list, String className) {
        List<MyClassListBean> rows = ((CommonCourseItemAdapter) list.getAdapter()).getClassList();
        for (int i = 0; rows != null && i < rows.size(); i++) {
            if (rows.get(i).className.equals(className)) {
                return i;
            }
        }
        return -1;
    }

    private static View row(RecyclerView list, String className) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(className)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Today's small-class lesson, entered after agreeing to its terms, once the student's own tile shows. */
    private Activity enterSmallClass() throws Exception {
        Activity lessons = purchasedClass(1010, "三年级语文小班直播课");
        StudyTabTest.tapLesson(lessons, "02", R.id.start_study);
        clickText(dialogWith("同意进入"), "同意进入");
        Activity small = enter(lessons, SmallOnlineLiveActivity.class);
        waitFor("my tile", () -> texts(small.findViewById(R.id.llStudentCameraViewGroup)).contains("我"));
        return small;
    }

    /** The room that a tap started, shown in landscape as its screen asks; it is left (destroyed) after the test. */
    private <A extends Activity> A enter(Activity from, Class<A> type) throws Exception {
        Intent intent = nextIntent(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        RuntimeEnvironment.setQualifiers("+land");
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup().visible();
        room = controller;
        return controller.get();
    }

    /** Leaves the room as the back button does: the screen goes, with its chat and RTC connections. */
    @After
    public void leave() {
        if (room != null) {
            room.pause().stop().destroy();
            room = null;
        }
    }

    // ------------------------------------------------------------------ the teacher's side

    private static void teacherSays(String room, String text) {
        LXUserInfo teacher = new LXUserInfo();
        teacher.setUserId("502");
        teacher.setUserName("李老师");
        teacher.setUserType(LXUserInfo.TYPE_TEACHER);
        ChatRoomService.getInstance().post(new TextMessage.Builder().setText(text).setTargetId(room)
                .setTargetType(MessageTargetType.CHAT_ROOM).setUserInfo(teacher).build());
    }

    /** A room command of the teacher on the signalling channel (an IM message of type "rtm"). */
    private static void teacherCommand(String room, String json) {
        ImMessage command = new ImMessage("rtm", json);
        command.setTargetId(room);
        ChatRoomService.getInstance().post(command);
    }

    private static void teacherRedEnvelope(String room, String id) {
        BaseMessage envelope = ImMessage.redEnvelope(new LXRedEnvelope(id, 1, 10));
        envelope.setTargetId(room);
        ChatRoomService.getInstance().post(envelope);
    }

    // ------------------------------------------------------------------ what the screen shows

    private static View dialogWith(String text) throws Exception {
        waitFor("a dialog with " + text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The newest window (dialog or pop-up) that shows the text. */
    private static View dialogWindowWith(String text) throws Exception {
        try {
            waitFor("a window with " + text, () -> texts(windows().get(windows().size() - 1)).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ": " + texts(windows().get(windows().size() - 1)));
        }
        return windows().get(windows().size() - 1);
    }

    /** The windows on the screen (activities, dialogs, pop-ups), the newest last. */
    @SuppressWarnings("unchecked")
    private static List<View> windows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(instance));
    }

    /** The first view of the type in the tree under the view (depth first), or null. */
    private static <V extends View> V first(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The views that a container is given from now on (an award that shows for a moment, say). */
    private static List<View> shown(ViewGroup container) {
        final List<View> added = new ArrayList<>();
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return added;
    }

    /** What views said, shown now or for a moment before (an animated award hides again by itself). */
    private static String saidBy(List<View> views) {
        StringBuilder out = new StringBuilder();
        for (View view : views) {
            out.append(said(view));
        }
        return out.toString();
    }

    private static String said(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().length() == 0 ? "" : ((TextView) view).getText() + " | ";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(said(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Whether the screen's video plays: its player has opened the stream (the stand-in's answer) and started. */
    private static boolean playing(View screen) {
        LiveVideoView player = first(screen, LiveVideoView.class);
        return player != null && player.isPlaying();
    }

    /** Whether the screen's player has given its stream up (the stand-in could not open it). */
    private static boolean failed(View screen) throws Exception {
        LiveVideoView player = first(screen, LiveVideoView.class);
        java.lang.reflect.Field state = LiveVideoView.class.getDeclaredField("currentState");
        state.setAccessible(true);
        return player != null && state.getInt(player) == -1;   // STATE_ERROR
    }

    /** Drags the seek bar to a part of its length, as a finger does. */
    private static void seekTo(View screen, float part) {
        View bar = screen.findViewById(R.id.video_player_controll_seekbar);
        float x = bar.getPaddingLeft() + part * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Lets the answers in, then runs the main looper's clock forward. */
    private static void idle(long ms) throws Exception {
        waitFor("the answers", () -> true);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}
