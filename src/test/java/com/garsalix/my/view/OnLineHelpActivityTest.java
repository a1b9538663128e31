/*
 * Opens the help screen from the 我的 tab with no user logged in and checks where its shortcut cells
 * and questions lead. The test waits for the cell and question texts before clicking, then reads
 * the started intent after each click.
 */
package com.garsalix.my.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.startMain;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.common.util.Session;
import com.garsalix.common.view.web.CustomWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Help, open without a login: a shortcut cell opens its page, a link the router does not know opens nothing, a question opens its answer. */
@RunWith(RobolectricTestRunner.class)
public class OnLineHelpActivityTest {

    @Test
    public void theShortcutsAndTheQuestionsOpenTheirPages() throws Exception {
        // Logged out on purpose, showing that 联系客服 can be reached without a login.
        Session.initInstance().clearUserInfo();
        MainActivity main = startMain();
        View me = main.getWindow().getDecorView();
        tap(me.findViewById(R.id.view_shared_tabbar_me));
        waitFor("the 我的 tab", () -> texts(me).contains("联系客服"));
        clickText(me, "联系客服");
        Activity help = nextScreen(main);
        View root = help.getWindow().getDecorView();
        waitFor("the help", () -> texts(root).contains("电话客服 | 常见问题 | 附近校区 | 报名缴费 | 上课 | 怎样报名？"));

        clickText(root, "电话客服");   // a tel: link: the router leaves it
        // peek does not consume, so the 常见问题 start below is the next one read.
        assertNull(shadowOf(help).peekNextStartedActivity());
        clickText(root, "常见问题");
        Activity faq = nextScreen(help);
        assertTrue(faq instanceof CustomWebViewActivity);
        // The address comes with the help content the screen loaded.
        assertEquals("https://h5.school.example/help/faq", faq.getIntent().getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL"));

        clickText(root, "怎样报名？");
        Activity answer = nextScreen(help);
        // Only the title is checked for the question; the answer page's address is not pinned.
        assertEquals("怎样报名？", answer.getIntent().getStringExtra("BUNDLE_CUSTOM_WEBKIT_TITLE"));
    }
}
