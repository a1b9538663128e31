/*
 * Opens the message centre from the 我的 tab and checks the list order, the date format and which
 * rows start another screen. The comparison works on the joined screen texts, with each date
 * allowed to carry a year or not.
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
import com.garsalix.StandInApp;
import com.garsalix.common.view.web.CustomWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message centre: titles and dates, newest first; a message with a link opens it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationMessageActivityTest {

    @Test
    public void messagesShowTheirTitlesAndDatesAndALinkOpens() throws Exception {
        StandInApp.logIn();
        MainActivity main = startMain();
        View me = main.getWindow().getDecorView();
        tap(me.findViewById(R.id.view_shared_tabbar_me));
        waitFor("the 我的 tab", () -> texts(me).contains("消息中心"));
        clickText(me, "消息中心");
        Activity messages = nextScreen(main);
        View root = messages.getWindow().getDecorView();
        // createTime is in seconds: today-2 18:30, today-6 09:00, today-15 10:00
        waitFor("the messages", () -> texts(root).matches(
                ".*优惠券提醒 \\| (\\d{4}-)?\\d\\d-\\d\\d 18:30 \\| 您有一张优惠券即将过期 \\| 上课提醒 \\| (\\d{4}-)?\\d\\d-\\d\\d 09:00 \\| .* \\| 报名通知 \\| (\\d{4}-)?\\d\\d-\\d\\d 10:00 \\| .* \\| 查看详情 \\| 没有更多消息了 \\| "));
        clickText(root, "您有一张优惠券即将过期");   // no link: nothing opens
        // peek leaves the queue untouched, so a start made here would still be found by the next
        // check.
        assertNull(shadowOf(messages).peekNextStartedActivity());
        // 查看详情 belongs to the message with a link, the row expected to start a screen.
        clickText(root, "查看详情");
        Activity page = nextScreen(messages);
        assertTrue(page instanceof CustomWebViewActivity);
        assertEquals("https://h5.school.example/winter", page.getIntent().getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL"));
    }
}
