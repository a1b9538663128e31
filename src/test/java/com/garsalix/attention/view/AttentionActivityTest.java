/*
 * Drives the app under Robolectric from the home feed to a full class, and then back through 我的关注.
 * The single test opens the class list from 更多 and switches the grade picker to 四年级. It opens the
 * full class and follows it with 开课提醒, then dismisses the first-follow dialog. Finally it finds
 * the class in 我的关注 and deletes it. Each step waits on visible text before acting, and each new
 * screen is taken with nextScreen from the activity that started it.
 */
package com.garsalix.attention.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.logInAs;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.startMain;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.better.view.ClassDetailActivity;
import com.garsalix.better.view.ClassDetailActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A full class followed for its start (the first follow explains itself), listed and unfollowed in 我的关注. */
@RunWith(RobolectricTestRunner.class)
public class AttentionActivityTest {

    @Test
    public void aFullClassIsFollowedAndUnfollowedInMyFollows() throws Exception {
        logInAs("13800000003");
        MainActivity main = startMain();
        View home = main.getWindow().getDecorView();
        waitFor("the home feed", () -> texts(home).contains("三年级语文阅读直播班"));
        tap(home.findViewById(R.id.moreTV));
        Activity list = nextScreen(main);
        View rows = list.getWindow().getDecorView();
        // 插班价 showing means the list for the default grade has loaded, so the grade picker can be
        // opened.
        waitFor("grade 3's classes", () -> texts(rows).contains("插班价"));
        clickText(rows, "三年级");   // the grade picker
        // The grade picker is a PopupWindow, not part of the list's window, so its content comes
        // from the application shadow's latest popup instead of from rows.
        View grades = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor("the grades", () -> texts(grades).contains("四年级"));
        clickText(grades, "四年级");
        // The same rows view is reused after the grade changes, and the wait holds until the
        // reloaded list shows a 已满班 row.
        waitFor("grade 4's full class", () -> texts(rows).contains("已满班"));
        clickText(rows, "已满班");
        ClassDetailActivity detail = nextScreen(list);
        View page = detail.getWindow().getDecorView();
        waitFor("the full class", () -> texts(page).contains("开课提醒"));

        clickText(page, "开课提醒");
        // Both checks are needed: while the follow is in flight the latest dialog can be null or
        // lack the 知道了 button.
        waitFor("the first-follow dialog", () -> ShadowDialog.getLatestDialog() != null && texts(dialog().getWindow().getDecorView()).contains("知道了"));
        Dialog first = dialog();
        // The assertion message is the dialog's own text, so a failure shows what it did say.
        assertTrue(texts(first.getWindow().getDecorView()), texts(first.getWindow().getDecorView()).startsWith("关注成功 | 开课前我们会提醒你"));
        clickText(first.getWindow().getDecorView(), "知道了");
        assertFalse(first.isShowing());
        assertTrue(texts(page), texts(page).contains("取消提醒"));

        // Main's tab bar is clicked through home, which still refers to main's decor view, so the
        // detail is finished first.
        detail.finish();
        home.findViewById(R.id.view_shared_tabbar_me).performClick();
        waitFor("the me tab", () -> texts(home).contains("我的关注"));
        clickText(home, "我的关注");
        // 我的关注 is started from main, so the next screen is taken from main and not from the
        // detail.
        AttentionActivity follows = nextScreen(main);
        View followed = follows.getWindow().getDecorView();
        waitFor("the followed class", () -> texts(followed).contains("四年级数学秋季培优班"));
        clickText(followed, "删除");
        waitFor("the unfollow", () -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        // The toast and the row removal are awaited separately, since the row may disappear after
        // the toast is shown.
        waitFor("the empty list", () -> !texts(followed).contains("四年级数学秋季培优班"));
        // 我的关注 plus the " | " separator is 4 + 3 = 7 characters, so substring(0, 7) checks that
        // the title is the first text in the window.
        assertEquals("我的关注 | ", texts(followed.findViewById(R.id.fl_content).getRootView()).substring(0, 7));
    }

    /**
     * Read again on every call, so a wait polling it sees a dialog that appeared after the wait
     * began.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
