/*
 * Drives the 我的 tab of MainActivity under Robolectric in three cases: logged out, logged in, and
 * logged in opening two web entries. Each test sets the session first and then starts MainActivity
 * through startMain. It then switches tabs with meTab and asserts either on the joined screen
 * texts or on the activity that nextScreen reports as started from main.
 */
package com.garsalix.main.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.startMain;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.StandInApp;
import com.garsalix.common.util.Session;
import com.garsalix.preference.AppEnvConfig;
import com.garsalix.user.view.UserLoginActivity;
import com.garsalix.common.view.web.CustomWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 我的 tab: the greeting and login when logged out; name, introduction, advert, red dot and badges when logged in. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Clicks the tab-bar 我的 entry and returns the decor view itself, so later lookups search the
     * whole window rather than only the fragment.
     */
    static View meTab(MainActivity main) {
        View root = main.getWindow().getDecorView();
        root.findViewById(R.id.view_shared_tabbar_me).performClick();
        return root;
    }

    @Test
    public void loggedOutTheTabGreetsAndLogsIn() throws Exception {
        // Empties the user held by the Session instance, so the tab opens logged out whatever an
        // earlier logIn left behind.
        Session.initInstance().clearUserInfo();
        MainActivity main = startMain();
        View root = meTab(main);
        // The condition is passed as a lambda, so it reads the views each time it is checked
        // rather than once at this line.
        waitFor("the greeting", () -> texts(root).contains("你好，家长"));
        clickText(root, "登录");
        // Both clicks are made on main's window, so the screen each one starts is looked for among
        // main's starts.
        assertTrue(nextScreen(main) instanceof UserLoginActivity);
        clickText(root, "优惠券");   // a row that needs a login asks for it
        assertTrue(nextScreen(main) instanceof UserLoginActivity);
    }

    /** The user has no introduction: the app makes one from the first student, and still shows the badges. */
    @Test
    public void loggedInTheTabShowsTheUserTheBadgesAndTheAdvert() throws Exception {
        StandInApp.logIn();
        MainActivity main = startMain();
        View root = meTab(main);
        waitFor("the user", () -> texts(root).contains("小明妈妈 | 三年级小明妈妈"));
        // The pattern accepts any positive count without a leading zero between the label and the
        // next separator, e.g. "优惠券 | 3 |", so the number of coupons is not pinned.
        waitFor("the coupon badge", () -> texts(root).matches(".*优惠券 \\| [1-9][0-9]* \\|.*"));
        // Read once rather than waited for: by the time the user's name is shown, the greeting
        // view is expected to be gone.
        assertEquals(View.GONE, root.findViewById(R.id.hello_parent).getVisibility());
        waitFor("the red dot of unread messages", () -> root.findViewById(R.id.red_dot).getVisibility() == View.VISIBLE);
        View advert = root.findViewById(R.id.iv_Advertising);
        waitFor("the advert", () -> advert.getVisibility() == View.VISIBLE);
        StandInApp.tap(advert);
        // A web screen is enough here; unlike the next test, the advert's address is not checked.
        assertTrue(nextScreen(main) instanceof CustomWebViewActivity);
    }

    /** 成绩查询 and 家长监督 open their web pages. */
    @Test
    public void scoreInquiryAndParentSupervisionOpenTheirPages() throws Exception {
        StandInApp.logIn();
        MainActivity main = startMain();
        View root = meTab(main);
        waitFor("the 我的 tab", () -> texts(root).contains("成绩查询"));
        clickText(root, "成绩查询");
        Activity score = nextScreen(main);
        assertTrue(score instanceof CustomWebViewActivity);
        assertEquals("成绩查询", score.getIntent().getStringExtra("BUNDLE_CUSTOM_WEBKIT_TITLE"));
        // Built from AppEnvConfig, so the expected address follows whatever base and path the
        // configuration holds.
        assertEquals(AppEnvConfig.h5BaseUrl + AppEnvConfig.recordSearchPath, score.getIntent().getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL"));
        clickText(root, "家长监督");
        Activity supervision = nextScreen(main);
        // A fixed address here, unlike the score page's configured one.
        assertEquals("http://s.training.example/peiyou/functional_development", supervision.getIntent().getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL"));
    }
}
