/*
 * Robolectric tests for the Study tab and the screens it opens: my classes by status, purchased
 * classes and lectures, the timetable, lesson changes, transfers and renewal. Most tests log in,
 * enrol STUDENT in numbered classes, start the main screen and switch to the tab. They then drive
 * the screens by tapping views or text, and use waitFor to wait for asynchronous answers. Some
 * helpers find a class in adapter data (position, listed), which includes rows scrolled away.
 * Others find it among bound child views (row, lesson, rowOf), which only see laid-out rows, so
 * openClass and rowOf scroll first. A tap's result is checked by the next started intent's class
 * name (started), or by the absence of one (assertNoScreen). The last test calls the presenters
 * directly.
 */
package com.garsalix.studycenter;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.enrol;
import static com.garsalix.StandInApp.logInAs;
import static com.garsalix.StandInApp.nextIntent;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.startMain;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static com.garsalix.StandInApp.waitForAnswers;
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
import com.garsalix.bean.IntegerResponseBean;
import com.garsalix.bean.better.CourseListBean;
import com.garsalix.bean.better.CourseStatus;
import com.garsalix.bean.better.PurchaseClassDetail;
import com.garsalix.bean.classschedule.ClassScheduleBean;
import com.garsalix.bean.my.MyClassListBean;
import com.garsalix.bean.user.LoginSuccessEvent;
import com.garsalix.better.repository.PurchaseClassPresenterImpl;
import com.garsalix.better.repository.RoomCheckPresenterImpl;
import com.garsalix.better.view.MyPurchaseClassDetailActivity;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.common.view.calendar.CalendarView;
import com.garsalix.studycenter.adapter.AdjustClassAdapter;
import com.garsalix.studycenter.adapter.ClassScheduleAdapter;
import com.garsalix.studycenter.adapter.CommonCourseItemAdapter;
import com.garsalix.studycenter.adapter.StudyMyClassAdapter;
import com.garsalix.user.view.UserLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The Study tab (学习): my classes, the purchased class and lecture, timetable, lesson changes and renewal. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")   // a phone's screen: the timetable's month and the day's lessons share it
public class StudyTabTest {

    /** The stand-in's parent for these tests, with the student 小华 (who took 1013, ended, before). */
    private static final String MOBILE = "13800000004";
    /**
     * The student id passed to enrol and to the presenters, together with the MOBILE account.
     */
    private static final long STUDENT = 2008;

    /** The Study tab of a fresh start. */
    private static View studyTab(Activity main) throws Exception {
        View root = main.getWindow().getDecorView();
        // Clicks the tab bar's study view, then waits until its ViewPager exists and is shown, so
        // page() can reach the fragments.
        root.findViewById(R.id.view_shared_tabbar_study).performClick();
        waitFor("the study tab", () -> root.findViewById(R.id.viewPager) != null && root.findViewById(R.id.viewPager).isShown());
        return root;
    }

    private static View page(View root, int index) {
        ViewPager pager = (ViewPager) root.findViewById(R.id.viewPager);
        // Index 0, 1 and 2 are the pages that the tests reach through 学习中, 待开课 and 已结课.
        return ((StudyMyClassAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static Activity openClass(Activity main, View root, String className) throws Exception {
        return openClass(main, root, 0, className);
    }

    /** Taps the class's row on the tab's page (scrolled into view) and returns its purchased class screen, loaded. */
    private static Activity openClass(Activity main, View root, int tab, String className) throws Exception {
        // The order matters. It waits on adapter data (listed), scrolls to that adapter position,
        // waits for the bound row, and only then taps relRoot.
        RecyclerView list = (RecyclerView) page(root, tab).findViewById(R.id.recycler_view);
        waitFor(className, () -> listed(root, tab, className));
        list.scrollToPosition(position(list, className));
        waitFor(className + " in view", () -> row(list, className) != null);
        tap(row(list, className).findViewById(R.id.relRoot));
        Activity purchased = nextScreen(main);
        View screen = purchased.getWindow().getDecorView();
        // The lesson number "01" appearing is taken as the sign that the purchased class has
        // loaded.
        waitFor("the lessons of " + className, () -> texts(screen).contains("01"));
        return purchased;
    }

    /** Whether the tab's page lists the class (shown or scrolled away). */
    private static boolean listed(View root, int tab, String className) {
        // Works on adapter data, so a class that is scrolled out of view still counts as listed.
        return position((RecyclerView) page(root, tab).findViewById(R.id.recycler_view), className) >= 0;
    }

    private static View row(RecyclerView list, String className) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The " | " suffix requires the name to end the text item. So "三年级数学寒假提高班" does not
            // match a row for "三年级数学寒假提高班（周日）".
            if (texts(list.getChildAt(i)).contains(className + " | ")) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Returns -1 when no class has exactly this name. listed relies on that to mean "not on this
     * page".
     */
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
        // The greedy regex strips everything up to the last dot. For example,
        // ".better.view.FaceLiveActivity" becomes "FaceLiveActivity".
        return nextIntent(from).getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private static void assertNoScreen(Activity from) {
        Intent next;
        // Drains every queued started intent. Any intent with a component fails the assertion,
        // while intents without one are allowed.
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            assertEquals(null, next.getComponent());   // a permission request may come, no screen
        }
    }

    /** The dialog on the screen that shows the text. */
    private static View dialogWith(String text) throws Exception {
        // Both conditions are checked on the latest dialog, so an older dialog still showing the
        // text does not satisfy the wait.
        waitFor("a dialog with " + text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the day's cell on the timetable's month, as a finger would (going back a month first if the day is before it). */
    private static void tapDay(Activity schedule, LocalDate day) {
        CalendarView calendar = (CalendarView) schedule.findViewById(R.id.calendarView);
        // The first day of the month the calendar currently shows, taken from its selected date.
        LocalDate first = LocalDate.of(calendar.getSelectedCalendar().getYear(), calendar.getSelectedCalendar().getMonth(), 1);
        // getValue runs from Monday=1 to Sunday=7, so % 7 maps Sunday to 0. For example, a month
        // starting on a Wednesday (3) has 3 blank cells before the 1st.
        int leading = first.getDayOfWeek().getValue() % 7;   // the week starts on Sunday
        // Counts cells from the top-left. A day before the shown month gives a negative index.
        int index = leading + (int) ChronoUnit.DAYS.between(first, day);
        if (index < 0) {
            // Moves back one month. The looper is idled so the calendar's selected month changes
            // before the recursive call recomputes first and index.
            schedule.findViewById(R.id.rlBtnLeft).performClick();
            ShadowLooper.idleMainLooper();
            tapDay(schedule, day);
            return;
        }
        // The calendar's second child is taken as the ViewPager of months.
        ViewPager months = (ViewPager) calendar.getChildAt(1);
        View month = null;
        for (int i = 0; i < months.getChildCount(); i++) {
            // The visible month page is the child whose left edge equals the pager's scroll
            // offset.
            if (months.getChildAt(i).getLeft() == months.getScrollX()) {
                month = months.getChildAt(i);
            }
        }
        // The +6 rounds the row count up. For example, 3 leading cells and 31 days give (3+31+6)/7
        // = 5 rows, and each cell is a seventh of the width.
        float width = month.getWidth() / 7f, height = month.getHeight() / (float) ((leading + first.lengthOfMonth() + 6) / 7);
        // Aims at the cell's centre. For example, index 10 lies in column 3 of row 1, so x = 3.5
        // widths and y = 1.5 heights.
        float x = (index % 7 + 0.5f) * width, y = (index / 7 + 0.5f) * height;
        // A down event followed by an up event at the same point, 10 ms later, reads as a tap on
        // the day.
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the button of the lesson row whose number is shown (e.g. "02"), once the lessons are listed. */
    public static void tapLesson(Activity purchased, String number, int button) throws Exception {
        RecyclerView lessons = (RecyclerView) purchased.findViewById(R.id.recyclerView);
        try {
            waitFor("lesson " + number, () -> lesson(lessons, number) != null);
        } catch (AssertionError e) {
            // The rethrown error carries the list's texts, so a failure shows which lessons were
            // shown.
            throw new AssertionError("no lesson " + number + ": " + texts(lessons));
        }
        tap(lesson(lessons, number).findViewById(button));
    }

    private static View lesson(RecyclerView lessons, String number) {
        for (int i = 0; i < lessons.getChildCount(); i++) {
            View row = lessons.getChildAt(i);
            // Only laid-out rows are searched, and the course_num text must equal the number
            // exactly, e.g. "02".
            if (((TextView) row.findViewById(R.id.course_num)).getText().toString().equals(number)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void myClassesAreListedUnderTheirStatusAndARowOpensThePurchasedClass() throws Exception {
        // Clearing the session makes the tab show its logged-out prompt first.
        Session.initInstance().clearUserInfo();
        Activity main = startMain();
        View root = studyTab(main);
        assertTrue(texts(page(root, 0)), texts(page(root, 0)).contains("登录后查看我的课程"));
        clickText(page(root, 0), "立即登录");
        assertTrue(nextScreen(main) instanceof UserLoginActivity);

        logInAs(MOBILE);
        // The enrolments are made after the tab has loaded. Posting LoginSuccessEvent is what
        // makes the pages load again.
        enrol(1001, STUDENT);   // lessons from four days ago on: 学习中
        enrol(1005, STUDENT);   // the lecture in nine days: 待开课
        EventBus.getDefault().post(LoginSuccessEvent.build());
        waitFor("my running classes", () -> listed(root, 0, "三年级数学寒假提高班"));
        // The lecture, which has not begun, must not appear on the running page.
        assertFalse(listed(root, 0, "家长讲座：如何陪孩子度过寒假"));
        // The height check makes sure the list has room on the page and not just rows in its data.
        assertTrue(page(root, 0).findViewById(R.id.recycler_view).getHeight() > 300);

        clickText(root, "待开课");
        waitFor("the classes to begin", () -> listed(root, 1, "家长讲座：如何陪孩子度过寒假"));
        assertFalse(listed(root, 1, "三年级数学寒假提高班"));
        clickText(root, "已结课");
        waitFor("the ended classes", () -> listed(root, 2, "三年级英语暑期直播体验课"));

        clickText(root, "学习中");
        Activity purchased = openClass(main, root, "三年级数学寒假提高班");
        // The row passes its class id to the purchased class screen as EXTRA_CLASS_ID.
        assertEquals(1001, purchased.getIntent().getLongExtra(MyPurchaseClassDetailActivity.EXTRA_CLASS_ID, 0));
    }

    @Test
    public void aPurchasedClassListsItsLessonsAndEachKindOfLessonOpensItsRoom() throws Exception {
        logInAs(MOBILE);
        enrol(1009, STUDENT);   // face-to-face: lesson 1 a week ago (video uploaded), 2 today, 3 next week
        enrol(1003, STUDENT);   // online live: lesson 1 a week ago, 2 today, 3 next week
        enrol(1010, STUDENT);   // online small class, lesson 2 today
        enrol(1004, STUDENT);   // recorded
        Activity main = startMain();
        View root = studyTab(main);

        Activity face = openClass(main, root, "三年级数学秋季面授班");
        String lessons = texts(face.findViewById(R.id.recyclerView));
        // The pattern fixes the order and buttons of the lessons. Lesson 01 has a report and a
        // replay, 02 has 旁听, and 03's single [^|]* item leaves it no button.
        assertTrue(lessons, lessons.matches("01 \\| .* \\| 课堂报告 \\| 看回放 \\| 02 \\| .* \\| 旁听 \\| 03 \\| [^|]* \\| "));
        tapLesson(face, "02", R.id.start_study);
        assertEquals("FaceLiveActivity", started(face));
        tapLesson(face, "01", R.id.look_video);
        assertEquals("FaceVideoActivity", started(face));
        tapLesson(face, "01", R.id.class_report);
        assertEquals("CustomWebViewActivity", started(face));
        clickText(face.getWindow().getDecorView(), "王老师");
        assertEquals("TeacherDetailActivity", started(face));
        tap(face.findViewById(R.id.ll_class_address_container));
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
        // For the small class, declining the dialog must start nothing, while agreeing on a second
        // tap starts the live room.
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
        logInAs(MOBILE);
        enrol(1009, STUDENT);   // face-to-face: lessons a week ago, today and next week
        Activity main = startMain();
        clickText(studyTab(main), "课表");
        Activity schedule = nextScreen(main);
        View screen = schedule.getWindow().getDecorView();
        waitFor("today's lessons", () -> texts(screen).contains("三年级数学秋季面授班"));
        // The day's list must have real height, not just data, on this screen size.
        assertTrue(schedule.findViewById(R.id.recyclerViewDate).getHeight() > 100);
        assertFalse(texts(screen), texts(screen).contains("立即登录"));

        // A week back may lie in the previous month, which tapDay handles by paging back first.
        tapDay(schedule, LocalDate.now().minusDays(7));
        RecyclerView days = (RecyclerView) schedule.findViewById(R.id.recyclerViewDate);
        List<ClassScheduleBean> shown = ((ClassScheduleAdapter) days.getAdapter()).getData();   // today's rows look the same
        // LocalDate.toString gives yyyy-MM-dd, the prefix the row's classDate is compared with.
        waitFor("the lessons of a week ago", () -> !shown.isEmpty() && shown.get(0).classDate.startsWith(LocalDate.now().minusDays(7).toString())
                && texts(days).contains("三年级数学秋季面授班"));
        clickText(days, "评价");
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
        logInAs(MOBILE);
        enrol(1005, STUDENT);   // lesson in nine days
        enrol(1011, STUDENT);   // lesson today
        enrol(1012, STUDENT);   // recorded, ten days ago
        Activity main = startMain();
        View root = studyTab(main);

        clickText(root, "待开课");
        Activity early = openClass(main, root, 1, "家长讲座：如何陪孩子度过寒假");
        tapLesson(early, "01", R.id.start_study);
        // A lecture that has not begun answers with a toast, and no screen is started.
        waitFor("the not-yet toast", () -> "讲座尚未开始，请到达上课时间点击进入教室".equals(ShadowToast.getTextOfLatestToast()));
        assertNoScreen(early);

        clickText(root, "学习中");
        Activity live = openClass(main, root, 0, "家长讲座：怎样培养阅读习惯");
        tapLesson(live, "01", R.id.start_study);
        // The live lecture and the replayed lecture both open VideoWebViewActivity.
        assertEquals("VideoWebViewActivity", started(live));
        Activity replay = openClass(main, root, 0, "家长讲座：小学数学怎么学（回放）");
        tapLesson(replay, "01", R.id.start_study);
        assertEquals("VideoWebViewActivity", started(replay));
    }

    /** The row of the class on a screen's list, scrolled into view, for its buttons. */
    private static View rowOf(Activity screen, int list, String className) throws Exception {
        RecyclerView rows = (RecyclerView) screen.findViewById(list);
        // Steps through the positions, forcing measure and layout at the list's current size so
        // that each position's row is bound in the same pass. The loop stops as soon as the
        // class's row is found.
        waitFor(className + " listed", () -> {
            for (int i = 0; i < rows.getAdapter().getItemCount() && row(rows, className) == null; i++) {
                rows.scrollToPosition(i);
                rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
                rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
            }
            return row(rows, className) != null;
        });
        return row(rows, className);
    }

    @Test
    public void withoutClassesTheAdjustEntryShowsItsEmptyPage() throws Exception {
        logInAs("13800000003");   // nothing bought
        Activity main = startMain();
        clickText(studyTab(main), "调课");
        Activity adjust = nextScreen(main);
        // The empty text is read only after the pending answers have arrived.
        waitForAnswers();
        assertTrue(texts(adjust.getWindow().getDecorView()), texts(adjust.getWindow().getDecorView()).contains("暂无"));
    }

    @Test
    public void theAdjustAndTransferEntriesListMyClassesWithWhatIsLeft() throws Exception {
        logInAs(MOBILE);
        enrol(1002, STUDENT);   // face-to-face: may change
        enrol(1003, STUDENT);   // online: can't
        Activity main = startMain();
        View root = studyTab(main);

        clickText(root, "调课");
        Activity adjust = nextScreen(main);
        View face = rowOf(adjust, R.id.recyclerView, "三年级数学寒假提高班（周日）");
        // The face-to-face class has 2 changes left, and the online class 0.
        assertTrue(texts(face), texts(face).contains("剩余调课2次"));
        View online = rowOf(adjust, R.id.recyclerView, "三年级语文阅读直播班");
        assertTrue(texts(online), texts(online).contains("剩余调课0次"));
        assertFalse(texts(adjust.getWindow().getDecorView()), texts(adjust.getWindow().getDecorView()).contains("暂无"));
        // Tapping a class with no changes left starts nothing.
        tap(online.findViewById(R.id.tvAdjustNum));
        assertNoScreen(adjust);
        tap(adjust.findViewById(R.id.headbar_right_btn));
        Activity history = nextScreen(adjust);
        // The title's text items are joined with " |", which is removed so that only the title
        // remains.
        assertEquals("调课记录", texts(history.findViewById(R.id.title_bar)).trim().replace(" |", ""));

        clickText(root, "转班");
        Activity transfer = nextScreen(main);
        assertTrue(texts(transfer.findViewById(R.id.title_bar)), texts(transfer.findViewById(R.id.title_bar)).contains("转班"));
        assertTrue(texts(rowOf(transfer, R.id.recyclerView, "三年级数学寒假提高班（周日）")).contains("剩余转班1次"));
    }

    @Test
    public void lessonsPickedForAdjustingMoveToTheChosenClassAndTheRecordIsKept() throws Exception {
        logInAs(MOBILE);
        enrol(1001, STUDENT);   // Saturdays at 朝阳校区, lesson 1 held four days ago
        Activity main = startMain();
        clickText(studyTab(main), "调课");
        Activity list = nextScreen(main);
        tap(rowOf(list, R.id.recyclerView, "三年级数学寒假提高班").findViewById(R.id.tvAdjustNum));

        Activity pick = nextScreen(list);
        View lessons = pick.findViewById(R.id.recyclerView);
        waitFor("the lessons", () -> texts(pick.getWindow().getDecorView()).contains("您已调0课次,剩余2课次"));
        // Lesson 1 has been held already, so picking it leaves the button off. Lesson 3 turns it
        // on.
        clickText(lessons, "1");   // held already: can't be picked
        assertFalse(pick.findViewById(R.id.btnAdjustCourse).isEnabled());
        clickText(lessons, "3");
        assertTrue(pick.findViewById(R.id.btnAdjustCourse).isEnabled());
        tap(pick.findViewById(R.id.btnAdjustCourse));

        Activity target = nextScreen(pick);
        View screen = target.getWindow().getDecorView();
        waitFor("the classes to move to", () -> texts(screen).contains("三年级数学寒假提高班（周日）"));
        clickText(screen, "校区");
        View campuses = target.findViewById(R.id.filter_list);
        waitFor("the campuses", () -> texts(campuses).contains("中关村校区"));
        assertTrue(texts(campuses), texts(campuses).startsWith("不限"));
        List<MyClassListBean> classes = ((AdjustClassAdapter) ((RecyclerView) target.findViewById(R.id.recyclerView)).getAdapter()).getData();
        // The first item is kept by reference so that a reloaded list can be told apart from the
        // old one.
        MyClassListBean unfiltered = classes.get(0);
        clickText(campuses, "中关村校区");
        // The chosen campus shows cut short as "中关村校..." on the filter bar.
        waitFor("the campus chosen and its classes", () -> texts(target.findViewById(R.id.filterView)).contains("中关村校...")
                && !classes.isEmpty() && classes.get(0) != unfiltered);   // the list is asked for again: a choice made before its answer would be lost
        View row = rowOf(target, R.id.recyclerView, "三年级数学寒假提高班（周日）");
        row.findViewById(R.id.relCheckBox).performClick();
        assertTrue(target.findViewById(R.id.btnAdjustCourse).isEnabled());
        clickText(screen, "调入");
        // The confirmation names the moved lesson, 3, and the class it moved into.
        clickText(dialogWith("调课成功,已将3课节成功调入班级“三年级数学寒假提高班（周日）”."), "我知道了");

        // After the dialog the pick screen shows the new counts: 1 of 2 changes used, 1 left.
        waitFor("the lessons left", () -> texts(pick.getWindow().getDecorView()).contains("您已调1课次,剩余1课次"));
        tap(list.findViewById(R.id.headbar_right_btn));
        Activity history = nextScreen(list);
        waitFor("the record", () -> texts(history.getWindow().getDecorView()).contains("三年级数学寒假提高班（周日）"));
    }

    @Test
    public void aTransferMovesTheWholeClass() throws Exception {
        logInAs(MOBILE);
        enrol(1001, STUDENT);
        Activity main = startMain();
        View root = studyTab(main);
        clickText(root, "转班");
        Activity list = nextScreen(main);
        tap(rowOf(list, R.id.recyclerView, "三年级数学寒假提高班").findViewById(R.id.tvAdjustNum));

        Activity target = nextScreen(list);
        View screen = target.getWindow().getDecorView();
        assertTrue(texts(screen), texts(screen).contains("转入班级"));
        View choice = rowOf(target, R.id.recyclerView, "三年级数学寒假提高班（周日）").findViewById(R.id.relCheckBox);
        choice.performClick();
        choice.performClick();   // a second tap takes the choice back
        assertFalse(target.findViewById(R.id.btnAdjustCourse).isEnabled());
        choice.performClick();
        clickText(screen, "转入");
        clickText(dialogWith("转班成功,已成功转入班级“三年级数学寒假提高班（周日）”."), "我知道了");

        // Exact name matching in listed tells the new class "（周日）" apart from the old one, which
        // must be gone.
        waitFor("the class moved", () -> listed(root, 0, "三年级数学寒假提高班（周日）") && !listed(root, 0, "三年级数学寒假提高班"));
        tap(list.findViewById(R.id.headbar_right_btn));
        Activity history = nextScreen(list);
        waitFor("the record", () -> texts(history.getWindow().getDecorView()).contains("已转班"));
    }

    @Test
    public void theRenewalListFiltersBySubjectAndTeacher() throws Exception {
        logInAs(MOBILE);
        enrol(1001, STUDENT);   // 数学 寒假: 三年级数学免费体验课 (春季, 赵老师) may follow
        enrol(1003, STUDENT);   // 语文 寒假: 三年级语文春季阅读班 (李老师)
        enrol(1004, STUDENT);   // 英语 秋季: 三年级英语春季口语班 (张老师)
        Activity main = startMain();
        clickText(studyTab(main), "续报");
        Activity renew = nextScreen(main);
        View screen = renew.getWindow().getDecorView();
        View list = renew.findViewById(R.id.recycler_view);
        waitFor("the classes to renew", () -> texts(list).contains("三年级英语春季口语班") && texts(list).contains("三年级数学免费体验课"));
        ((RecyclerView) list).scrollToPosition(3);
        waitFor("a class that has begun", () -> row((RecyclerView) list, "三年级数学秋季面授班（周六）") != null);
        View started = row((RecyclerView) list, "三年级数学秋季面授班（周六）");   // two of its three lessons are left
        // The price shown is that of the begun class.
        assertEquals("¥600", ((TextView) started.findViewById(R.id.now_price)).getText().toString());

        clickText(screen, "科目");
        View subjects = renew.findViewById(R.id.filter_list);
        waitFor("the subjects", () -> texts(subjects).startsWith("不限") && texts(subjects).contains("语文"));
        clickText(subjects, "英语");
        waitFor("the English classes", () -> texts(list).contains("三年级英语春季口语班") && !texts(list).contains("数学"));
        clickText(screen, "老师");
        View teachers = renew.findViewById(R.id.teacher_list);
        waitFor("the teachers", () -> texts(teachers).contains("赵老师"));
        // Together with the English subject filter, this teacher leaves the list empty.
        clickText(teachers, "赵老师");   // no English class of his
        waitFor("none left", () -> texts(screen).contains("暂无"));
        // The filter label now shows the chosen teacher's name, so tapping it opens the teacher
        // list again.
        clickText(screen, "赵老师");
        waitFor("the teachers again", () -> texts(teachers).contains("张老师"));
        clickText(teachers, "张老师");
        waitFor("his class", () -> texts(list).contains("三年级英语春季口语班") && !texts(screen).contains("暂无"));
        tap(row((RecyclerView) list, "三年级英语春季口语班").findViewById(R.id.item_layout));
        assertEquals("ContinueClassDetailActivity", started(renew));
    }

    /** The stand-in's rules the purchased class rests on: a lesson's status by its date, and no room for a class not bought. */
    @Test
    public void aLessonsStatusFollowsItsDateAndALessonOfAClassNotBoughtStaysShut() throws Exception {
        logInAs(MOBILE);
        enrol(1003, STUDENT);   // lessons a week ago, today, next week
        // The AtomicReference carries the callback's result out to the waitFor condition.
        final AtomicReference<PurchaseClassDetail> detail = new AtomicReference<>();
        // The detail answer arrives through onDataChanged, the only method overridden here.
        new PurchaseClassPresenterImpl().loadPurchaseDetail(1003, STUDENT, new DataCallback<PurchaseClassDetail>() {
            @Override
            public void onDataChanged(PurchaseClassDetail data) {
                detail.set(data);
            }
        });
        waitFor("the lessons", () -> detail.get() != null);
        List<CourseListBean> lessons = detail.get().value.courseList;
        // The first lesson is dated a week ago, in ISO form.
        assertEquals(LocalDate.now().minusDays(7).toString(), lessons.get(0).classDate);
        // The status follows the date: past lessons are FINISHED, today's is STUDYING, and later
        // ones are NOT_START.
        assertEquals(CourseStatus.FINISHED, lessons.get(0).getCourseStatus());
        assertEquals(CourseStatus.STUDYING, lessons.get(1).getCourseStatus());
        assertEquals(CourseStatus.NOT_START, lessons.get(2).getCourseStatus());

        final AtomicReference<IntegerResponseBean> refused = new AtomicReference<>();
        // The room check answers through onDataLoaded with a message.
        new RoomCheckPresenterImpl().checkRoomStatus(100602, STUDENT, new DataCallback<IntegerResponseBean>() {
            @Override
            public void onDataLoaded(IntegerResponseBean data) {
                refused.set(data);
            }
        });
        waitFor("the refusal", () -> refused.get() != null);
        assertEquals("请先购买该课程", refused.get().message);   // a lesson of 1006, which 小华 did not buy
    }
}
