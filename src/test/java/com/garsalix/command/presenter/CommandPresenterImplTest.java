/*
 * Checks how a share password on the clipboard is handled when a screen other than the tabs shows.
 * Each test starts main, puts a password on the clipboard and opens 关于我们. A known code shows a
 * dialog naming the shared class and teacher, and its 立即查看 opens SelectClassActivity searching by
 * the class name. An unknown code leaves the clipboard emptied with no dialog showing. The
 * clipboard is written before the screen opens, because the screen reads it when it shows.
 */
package com.garsalix.command.presenter;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.nextIntent;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static com.garsalix.StandInApp.waitForAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.StandInApp;
import com.garsalix.selectclass.view.SelectClassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A share password copied from a friend's message: the next screen shows what it shares, and opens it. */
@RunWith(RobolectricTestRunner.class)
public class CommandPresenterImplTest {

    private static ClipboardManager clipboard() {
        // Robolectric's clipboard service keeps the clip between calls within one test, so later
        // reads see what was set.
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** Home's 关于我们, a screen other than the tabs, which reads the clipboard when it shows. */
    private static Activity openAScreen(MainActivity main) throws Exception {
        waitFor("the home feed", () -> texts(main.getWindow().getDecorView()).contains("关于我们"));
        clickText(main.getWindow().getDecorView(), "关于我们");
        return nextScreen(main);
    }

    @Test
    public void aCopiedPasswordShowsItsClassAndOpensIt() throws Exception {
        MainActivity main = StandInApp.startMain();
        clipboard().setPrimaryClip(ClipData.newPlainText("", "【三年级数学寒假提高班】¥C1001¥→■複製這段文字，打开App查看课程"));
        Activity screen = openAScreen(main);
        waitFor("the password dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("好友分享给你：三年级数学寒假提高班 王老师"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty clip afterwards shows the password was consumed on the first read and not left
        // for a later screen.
        assertEquals("the clipboard is read once", "", clipboard().getPrimaryClip().getItemAt(0).getText().toString());

        clickText(dialog.getWindow().getDecorView(), "立即查看");
        // 立即查看 both closes the dialog and starts the search screen.
        assertFalse(dialog.isShowing());
        Intent list = nextIntent(screen);
        assertEquals(SelectClassActivity.class.getName(), list.getComponent().getClassName());
        // The class name reaches SelectClassActivity as its key_words extra.
        assertEquals("三年级数学寒假提高班", list.getStringExtra("key_words"));
    }

    @Test
    public void anUnknownPasswordIsDroppedWithoutADialog() throws Exception {
        MainActivity main = StandInApp.startMain();
        clipboard().setPrimaryClip(ClipData.newPlainText("", "【一个班】¥C9999¥→■複製這段文字，打开App查看课程"));
        openAScreen(main);
        // The emptied clipboard marks when the password was read, and waitForAnswers then runs
        // before the check on the dialog.
        waitFor("the clipboard read", () -> "".equals(clipboard().getPrimaryClip().getItemAt(0).getText().toString()));
        waitForAnswers();
        // This passes if no dialog was ever created, or if the latest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
