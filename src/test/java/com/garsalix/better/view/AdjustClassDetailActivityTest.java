/*
 * Follows and unfollows a class reached through the study tab's 转班 flow. An enrolment first gives
 * the student a class in the transfer list. The test taps that class's tvAdjustNum to list the
 * target classes, then opens one with btnCourseDetail. The row and find helpers locate a bound
 * RecyclerView row by its title text, waiting until it is laid out.
 */
package com.garsalix.better.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.logInAs;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.startMain;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A class to transfer to, from the Study tab's 转班: its detail, and 关注 following it and back. */
@RunWith(RobolectricTestRunner.class)
public class AdjustClassDetailActivityTest {

    @Test
    public void aTargetClassOpensAndIsFollowedAndUnfollowed() throws Exception {
        logInAs("13800000003");
        // The enrolment puts this class in the 转班 list, where row() waits for it by name.
        StandInApp.enrol(1009, 2006);   // 小华 takes 三年级数学秋季面授班
        MainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        tap(root.findViewById(R.id.view_shared_tabbar_study));
        waitFor("the study tab", () -> texts(root).contains("转班"));
        clickText(root, "转班");
        Activity mine = nextScreen(main);
        tap(row(mine, "三年级数学秋季面授班").findViewById(R.id.tvAdjustNum));
        Activity targets = nextScreen(mine);
        tap(row(targets, "三年级数学秋季面授班（周六）").findViewById(R.id.btnCourseDetail));
        AdjustClassDetailActivity detail = nextScreen(targets);
        View page = detail.getWindow().getDecorView();
        waitFor("the class", () -> texts(page).contains("三年级数学秋季面授班（周六） | "));

        clickText(page, "关注");
        // The container's whole text must equal 已关注 | , so any other text inside the container
        // fails the wait.
        waitFor("followed", () -> texts(page.findViewById(R.id.ll_class_attention_container)).equals("已关注 | "));
        clickText(page, "已关注");
        waitFor("unfollowed", () -> texts(page.findViewById(R.id.ll_class_attention_container)).equals("关注 | "));
        // After both toggles the page must still show the class's campus.
        assertTrue(texts(page), texts(page).contains("朝阳校区"));
    }

    /** The row of the class in the screen's list (its title: the class name after the course type). */
    private static View row(Activity screen, String className) throws Exception {
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // find runs once inside the wait and again for the result, because the lambda cannot hand
        // its value out.
        waitFor(className + " listed", () -> find(rows, className) != null);
        return find(rows, className);
    }

    private static View find(RecyclerView rows, String className) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Matching the name plus " | " keeps 三年级数学秋季面授班 from matching the row for
            // 三年级数学秋季面授班（周六）, whose text continues with （周六） instead.
            if (texts(rows.getChildAt(i)).contains(className + " | ")) {
                return rows.getChildAt(i);
            }
        }
        // Only laid-out children are searched, so a row that is not on screen gives null.
        return null;
    }
}
