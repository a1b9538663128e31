package com.garsalix.teacher.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.nextIntent;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.garsalix.R;
import com.garsalix.bean.teacher.TeacherDetail;
import com.garsalix.better.view.ClassDetailActivity;
import com.garsalix.better.view.ClassDetailActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.Gson;

/** A class's teacher: the introduction and the teacher's classes, a class opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class TeacherDetailActivityTest {

    @Test
    public void theTeacherPageShowsTheIntroductionAndTheClasses() throws Exception {
        ClassDetailActivity detail = ClassDetailActivityTest.openFromTheClassList("三年级数学寒假提高班");
        View root = detail.getWindow().getDecorView();
        // Waits for the class title so the teacher's name is tapped only after the detail page has
        // loaded.
        waitFor("the class", () -> texts(root).contains("三年级数学寒假提高班"));
        tap(root.findViewById(R.id.tv_class_teacher_name));
        TeacherDetailActivity teacher = nextScreen(detail);
        View page = teacher.getWindow().getDecorView();
        waitFor("the introduction", () -> texts(page).contains("教授科目 | 数学 |"));
        // The message argument prints the whole page text if the name row is not first.
        assertTrue(texts(page), texts(page).startsWith("王老师 | "));

        clickText(page.findViewById(R.id.tabView), "课程");
        // Choosing 课程 must move the pager to its second page, index 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
        ClassDetailActivityTest.tapClass((RecyclerView) page.findViewById(R.id.course_recycler), "三年级数学寒假提高班（周日）");
        // The class tap is checked by the intent it starts, not by opening the detail screen
        // again.
        Intent opened = nextIntent(teacher);
        assertEquals(ClassDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The default of 0 makes a missing class-id extra fail the check rather than pass it.
        assertEquals(1002L, opened.getLongExtra("extra_key_class_id", 0));
    }

    /** The teacher's answer can come before the pager made the introduction page's view. */
    @Test
    public void aTeacherHandedInBeforeTheIntroductionHasItsViewShowsWithIt() throws Exception {
        TeacherHomepageFragment page = new TeacherHomepageFragment();
        // The fragment has no view yet, so the test expects it to hold this data until its view is
        // made.
        page.showTeacherInfo(new Gson().fromJson("{\"graduateFrom\":\"北京师范大学\",\"introduction\":\"十年教龄\"}",
                TeacherDetail.ValueBean.class));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // An exact match: only the two fields given in the JSON may produce rows.
        waitFor("the rows", () -> texts(page.getView()).equals("毕业院校 | 北京师范大学 | 老师介绍 | 十年教龄 | "));
    }
}
