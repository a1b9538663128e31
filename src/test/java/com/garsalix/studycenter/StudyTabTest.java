package com.garsalix.studycenter;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.server;
import static com.garsalix.StandInApp.startMain;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.my.MyClassListBean;
import com.garsalix.bean.order.FreePayData;
import com.garsalix.bean.order.SaveOrderData;
import com.garsalix.bean.user.LoginSuccessEvent;
import com.garsalix.bean.user.UserLoginBean;
import com.garsalix.better.view.MyPurchaseClassDetailActivity;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.common.view.calendar.CalendarView;
import com.garsalix.order.model.FreePayPresenter;
import com.garsalix.order.model.OrderConfirmPresenter;
import com.garsalix.studycenter.adapter.CommonCourseItemAdapter;
import com.garsalix.studycenter.adapter.StudyMyClassAdapter;
import com.garsalix.user.model.LoginModelImpl;
import com.garsalix.user.view.UserLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The Study tab (学习): my classes, the purchased class and lecture, timetable, lesson changes and renewal. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")   // a phone's screen: the timetable's month and the day's lessons share it
public class StudyTabTest {

    /** The stand-in's parent for these tests, with the student 小华 (who took 1013, ended, before). */
    private static final String MOBILE = "13800000004";
    private static final long STUDENT = 2008;

    /** Logs in as this area's parent through the app's login model and keeps the session as the login screen does. */
    private static void logIn() throws Exception {
        final AtomicReference<UserLoginBean> answer = new AtomicReference<>();
        new LoginModelImpl().login("", MOBILE, "123456", new DataCallback<UserLoginBean>() {
            @Override
            public void onDataChanged(UserLoginBean bean) {
                answer.set(bean);
            }
        });
        waitFor("the login", () -> answer.get() != null);
        Session.initInstance().saveUserInfo(answer.get().value.current, answer.get().value.token, true);
    }

    /** The student takes the class: an order saved through the app's order model, paid as 0 yuan through the app or by the stand-in's payment. */
    private static void enrol(long classId) throws Exception {
        final AtomicReference<Object> saved = new AtomicReference<>();
        new OrderConfirmPresenter().saveOrder("[{\"classId\":" + classId + ",\"studentId\":" + STUDENT + "}]", 1, BigDecimal.ZERO,
                Session.initInstance().getUserInfo().userId, 0, "", "", "", new DataCallback<SaveOrderData>() {
                    @Override
                    public void onDataChanged(SaveOrderData data) {
                        saved.set(data);
                    }

                    @Override
                    public void onDataLoaded(SaveOrderData data) {
                        saved.set(String.valueOf(data == null ? null : data.message));
                    }
                });
        waitFor("the order", () -> saved.get() != null);
        if (saved.get() instanceof String) {
            assertTrue((String) saved.get(), ((String) saved.get()).contains("已报名"));   // bought by an earlier test of the run
            return;
        }
        SaveOrderData order = (SaveOrderData) saved.get();
        if (order.value.totalAmount.signum() == 0) {
            final AtomicReference<FreePayData> paid = new AtomicReference<>();
            new FreePayPresenter().payFree(Collections.singletonMap("orderCode", "" + order.value.orderCode), new DataCallback<FreePayData>() {
                @Override
                public void onDataChanged(FreePayData data) {
                    paid.set(data);
                }
            });
            waitFor("the free payment", () -> paid.get() != null);
        } else {
            assertTrue(server().payOrder(order.value.orderCode));
        }
    }

    /** The Study tab of a fresh start. */
    private static View studyTab(Activity main) throws Exception {
        View root = main.getWindow().getDecorView();
        root.findViewById(R.id.view_shared_tabbar_study).performClick();
        waitFor("the study tab", () -> root.findViewById(R.id.viewPager) != null && root.findViewById(R.id.viewPager).isShown());
        return root;
    }

    private static View page(View root, int index) {
        ViewPager pager = (ViewPager) root.findViewById(R.id.viewPager);
        return ((StudyMyClassAdapter) pager.getAdapter()).getItem(index).getView();
    }


    private static Activity openClass(Activity main, View root, String className) throws Exception {
        return openClass(main, root, 0, className);
    }

    /** Taps the class's row on the tab's page (scrolled into view) and returns its purchased class screen, loaded. */
    private static Activity openClass(Activity main, View root, int tab, String className) throws Exception {
        RecyclerView list = (RecyclerView) page(root, tab).findViewById(R.id.recycler_view);
        waitFor(className, () -> listed(root, tab, className));
        list.scrollToPosition(position(list, className));
        waitFor(className + " in view", () -> row(list, className) != null);
        row(list, className).findViewById(R.id.relRoot).performClick();
        Activity purchased = nextScreen(main);
        View screen = purchased.getWindow().getDecorView();
        waitFor("the lessons of " + className, () -> texts(screen).contains("01"));
        return purchased;
    }

    /** Whether the tab's page lists the class (shown or scrolled away). */
    private static boolean listed(View root, int tab, String className) {
        return position((RecyclerView) page(root, tab).findViewById(R.id.recycler_view), className) >= 0;
    }

    private static View row(RecyclerView list, String className) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(className)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static int position(RecyclerView list, String className) {
        List<MyClassListBean> rows = ((CommonCourseItemAdapter) list.getAdapter()).getClassList();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).className.equals(className)) {
                return i;
            }
        }
        return -1;
    }

    /** The screen that a tap on the screen started (checked by its class; the live screens themselves are tested by their area). */
    private static String started(Activity from) throws Exception {
        waitFor("a screen to start", () -> {
            while (shadowOf(from).peekNextStartedActivity() != null && shadowOf(from).peekNextStartedActivity().getComponent() == null) {
                shadowOf(from).getNextStartedActivity();   // a permission request, not a screen
            }
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        return shadowOf(from).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private static void assertNoScreen(Activity from) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            assertEquals(null, next.getComponent());   // a permission request may come, no screen
        }
    }

    /** The dialog on the screen that shows the text. */
    private static View dialogWith(String text) throws Exception {
        waitFor("a dialog with " + text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the day's cell on the timetable's month, as a finger would (going back a month first if the day is before it). */
    private static void tapDay(Activity schedule, LocalDate day) {
        CalendarView calendar = (CalendarView) schedule.findViewById(R.id.calendarView);
        LocalDate first = LocalDate.of(calendar.getSelectedCalendar().getYear(), calendar.getSelectedCalendar().getMonth(), 1);
        int leading = first.getDayOfWeek().getValue() % 7;   // the week starts on Sunday
        int index = leading + (int) ChronoUnit.DAYS.between(first, day);
        if (index < 0) {
            schedule.findViewById(R.id.rlBtnLeft).performClick();
            ShadowLooper.idleMainLooper();
            tapDay(schedule, day);
            return;
        }
        ViewPager months = (ViewPager) calendar.getChildAt(1);
        View month = null;
        for (int i = 0; i < months.getChildCount(); i++) {
            if (months.getChildAt(i).getLeft() == months.getScrollX()) {
                month = months.getChildAt(i);
            }
        }
        float width = month.getWidth() / 7f, height = month.getHeight() / (float) ((leading + first.lengthOfMonth() + 6) / 7);
        float x = (index % 7 + 0.5f) * width, y = (index / 7 + 0.5f) * height;
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the button of the lesson row whose number is shown (e.g. "02"). */
    private static void tapLesson(Activity purchased, String number, int button) {
        RecyclerView lessons = (RecyclerView) purchased.findViewById(R.id.recyclerView);
        for (int i = 0; i < lessons.getChildCount(); i++) {
            View row = lessons.getChildAt(i);
            if (((TextView) row.findViewById(R.id.course_num)).getText().toString().equals(number)) {
                row.findViewById(button).performClick();
                return;
            }
        }
        throw new AssertionError("no lesson " + number + ": " + texts(lessons));
    }

    @Test
    public void myClassesAreListedUnderTheirStatusAndARowOpensThePurchasedClass() throws Exception {
        Session.initInstance().clearUserInfo();
        Activity main = startMain();
        View root = studyTab(main);
        assertTrue(texts(page(root, 0)), texts(page(root, 0)).contains("登录后查看我的课程"));
        clickText(page(root, 0), "立即登录");
        assertTrue(nextScreen(main) instanceof UserLoginActivity);

        logIn();
        enrol(1001);   // lessons from four days ago on: 学习中
        enrol(1005);   // the lecture in nine days: 待开课
        EventBus.getDefault().post(LoginSuccessEvent.build());
        waitFor("my running classes", () -> listed(root, 0, "三年级数学寒假提高班"));
        assertFalse(listed(root, 0, "家长讲座：如何陪孩子度过寒假"));
        assertTrue(page(root, 0).findViewById(R.id.recycler_view).getHeight() > 300);

        clickText(root, "待开课");
        waitFor("the classes to begin", () -> listed(root, 1, "家长讲座：如何陪孩子度过寒假"));
        assertFalse(listed(root, 1, "三年级数学寒假提高班"));
        clickText(root, "已结课");
        waitFor("the ended classes", () -> listed(root, 2, "三年级英语暑期直播体验课"));

        clickText(root, "学习中");
        Activity purchased = openClass(main, root, "三年级数学寒假提高班");
        assertEquals(1001, purchased.getIntent().getLongExtra(MyPurchaseClassDetailActivity.EXTRA_CLASS_ID, 0));
    }

    @Test
    public void aPurchasedClassListsItsLessonsAndEachKindOfLessonOpensItsRoom() throws Exception {
        logIn();
        enrol(1009);   // face-to-face: lesson 1 a week ago (video uploaded), 2 today, 3 next week
        enrol(1003);   // online live: lesson 1 a week ago, 2 today, 3 next week
        enrol(1010);   // online small class, lesson 2 today
        enrol(1004);   // recorded
        Activity main = startMain();
        View root = studyTab(main);

        Activity face = openClass(main, root, "三年级数学秋季面授班");
        String lessons = texts(face.findViewById(R.id.recyclerView));
        assertTrue(lessons, lessons.matches("01 \\| .* \\| 课堂报告 \\| 看回放 \\| 02 \\| .* \\| 旁听 \\| 03 \\| [^|]* \\| "));
        tapLesson(face, "02", R.id.start_study);
        assertEquals("FaceLiveActivity", started(face));
        tapLesson(face, "01", R.id.look_video);
        assertEquals("FaceVideoActivity", started(face));
        tapLesson(face, "01", R.id.class_report);
        assertEquals("CustomWebViewActivity", started(face));
        clickText(face.getWindow().getDecorView(), "王老师");
        assertEquals("TeacherDetailActivity", started(face));
        face.findViewById(R.id.ll_class_address_container).performClick();
        assertEquals("MapActivity", started(face));

        Activity online = openClass(main, root, "三年级语文阅读直播班");
        lessons = texts(online.findViewById(R.id.recyclerView));
        assertTrue(lessons, lessons.matches("01 \\| .* \\| 查看视频 \\| 02 \\| .* \\| 去上课 \\| 03 \\| .* \\| 未开课 \\| "));
        tapLesson(online, "02", R.id.start_study);
        assertEquals("MultiLiveActivity", started(online));
        tapLesson(online, "01", R.id.start_study);
        assertEquals("NewRecordedActivity", started(online));

        Activity small = openClass(main, root, "三年级语文小班直播课");
        tapLesson(small, "02", R.id.start_study);
        clickText(dialogWith("暂不观看"), "暂不观看");
        assertNoScreen(small);
        tapLesson(small, "02", R.id.start_study);
        clickText(dialogWith("同意进入"), "同意进入");
        assertEquals("SmallOnlineLiveActivity", started(small));

        Activity recorded = openClass(main, root, "三年级英语自然拼读录播课");
        tapLesson(recorded, "01", R.id.start_study);
        assertEquals("NewRecordedActivity", started(recorded));
    }

    @Test
    public void theTimetableShowsTheLessonDaysAndAFinishedLessonGetsAReview() throws Exception {
        logIn();
        enrol(1009);   // face-to-face: lessons a week ago, today and next week
        Activity main = startMain();
        clickText(studyTab(main), "课表");
        Activity schedule = nextScreen(main);
        View screen = schedule.getWindow().getDecorView();
        waitFor("today's lessons", () -> texts(screen).contains("三年级数学秋季面授班"));
        assertTrue(schedule.findViewById(R.id.recyclerViewDate).getHeight() > 100);
        assertFalse(texts(screen), texts(screen).contains("立即登录"));

        tapDay(schedule, LocalDate.now().minusDays(7));
        waitFor("the lessons of a week ago", () -> texts(screen).contains("三年级数学秋季面授班"));
        clickText(schedule.findViewById(R.id.recyclerViewDate), "评价");
        View review = dialogWith("提交");
        review.findViewById(R.id.starview_icon_fourth).performClick();
        ((EditText) review.findViewById(R.id.etContent)).setText("   ");
        clickText(review, "提交");
        assertEquals("不能发送空白评价哦", ShadowToast.getTextOfLatestToast());
        ((EditText) review.findViewById(R.id.etContent)).setText("讲得很清楚");
        clickText(review, "提交");
        waitFor("the review saved", () -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPurchasedLectureSaysWhenItIsNotTimeAndOpensItsLiveOrReplayPage() throws Exception {
        logIn();
        enrol(1005);   // lesson in nine days
        enrol(1011);   // lesson today
        enrol(1012);   // recorded, ten days ago
        Activity main = startMain();
        View root = studyTab(main);

        clickText(root, "待开课");
        Activity early = openClass(main, root, 1, "家长讲座：如何陪孩子度过寒假");
        tapLesson(early, "01", R.id.start_study);
        waitFor("the not-yet toast", () -> "讲座尚未开始，请到达上课时间点击进入教室".equals(ShadowToast.getTextOfLatestToast()));
        assertNoScreen(early);

        clickText(root, "学习中");
        Activity live = openClass(main, root, 0, "家长讲座：怎样培养阅读习惯");
        tapLesson(live, "01", R.id.start_study);
        assertEquals("VideoWebViewActivity", started(live));
        Activity replay = openClass(main, root, 0, "家长讲座：小学数学怎么学（回放）");
        tapLesson(replay, "01", R.id.start_study);
        assertEquals("VideoWebViewActivity", started(replay));
    }
}
