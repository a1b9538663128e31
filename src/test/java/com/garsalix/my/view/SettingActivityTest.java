/*
 * Robolectric tests of the settings screen reached from the Me tab. One test walks through cache
 * clearing, the eye care switch, an agreement link and the change-password entry; the other logs
 * out and lands on the login screen. Both log in with StandInApp.logIn() and open the screen
 * through openSettings.
 */
package com.garsalix.my.view;

import static com.garsalix.StandInApp.clickText;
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
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.StandInApp;
import com.garsalix.common.util.AppUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.view.web.CustomWebViewActivity;
import com.garsalix.preference.SharedPrefUtil;
import com.garsalix.user.view.UserLoginActivity;
import com.garsalix.user.view.UserRetrievePasswordActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: cache, eye care, version, agreements, change password and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The 设置 row is clicked only once the Me tab's texts contain it, and the screen it started
     * from main is returned.
     */
    private static Activity openSettings(MainActivity main) throws Exception {
        View me = main.getWindow().getDecorView();
        tap(me.findViewById(R.id.view_shared_tabbar_me));
        waitFor("the 我的 tab", () -> texts(me).contains("设置"));
        clickText(me, "设置");
        return nextScreen(main);
    }

    @Test
    public void theSettingsClearTheCacheSwitchEyeCareAndOpenTheirPages() throws Exception {
        StandInApp.logIn();
        // A 2048-byte file in the app's cache folder makes the cache size non-zero before the
        // settings screen reads it.
        File cached = new File(AppUtils.getCacheAbsolutePath(RuntimeEnvironment.getApplication()), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        MainActivity main = startMain();
        Activity settings = openSettings(main);
        View root = settings.getWindow().getDecorView();
        assertTrue(texts(root).contains("当前版本 | 版本1.0.0"));
        // The size must start with a digit 1-9 and end in KB, so "0B" or a size not yet filled in
        // keeps the wait going.
        waitFor("the cache size", () -> texts(root).matches(".*清除缓存 \\| [1-9][0-9.]*KB \\|.*"));
        clickText(root, "清除缓存");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清除");
        // After "清除" in the dialog, the size reads 0B and the file written above must be gone.
        waitFor("the cache cleared", () -> texts(root).contains("清除缓存 | 0B"));
        assertFalse(cached.exists());

        clickText(root, "护眼模式");
        // The switch is checked through the stored preference eye_care_switch, read with false as
        // the default.
        waitFor("eye care on", () -> (Boolean) SharedPrefUtil.getValue(settings, "eye_care_switch", false));

        TextView policy = (TextView) settings.findViewById(R.id.tvPolicy);
        ClickableSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.getText().length(), ClickableSpan.class);
        // The policy text must hold four clickable spans. The second, links[1], is the one
        // expected to open the privacy page.
        assertEquals(4, links.length);
        shadowOf(settings).clearNextStartedActivities();   // a link is no tap of tap()
        links[1].onClick(policy);
        Activity privacy = nextScreen(settings);
        assertTrue(privacy instanceof CustomWebViewActivity);
        // The page's address is passed in the BUNDLE_CUSTOM_WEBKIT_URL extra of
        // CustomWebViewActivity.
        assertEquals("http://s.edu-app.example/peiyou/agreement/privacy", privacy.getIntent().getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL"));

        clickText(root, "修改密码");
        Activity password = nextScreen(settings);
        assertTrue(password instanceof UserRetrievePasswordActivity);
        // The change-password entry opens UserRetrievePasswordActivity with find_type 2.
        // getIntExtra gives the default 0 if the extra is missing, so a missing extra fails too.
        assertEquals(2, password.getIntent().getIntExtra("find_type", 0));
    }

    @Test
    public void logoutEndsTheSessionAndOpensTheLogin() throws Exception {
        StandInApp.logIn();
        MainActivity main = startMain();
        Activity settings = openSettings(main);
        clickText(settings.getWindow().getDecorView(), "退出登录");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        // No wait comes before these checks: the session, the finish and the toast are all
        // expected right after the dialog tap.
        assertFalse(Session.initInstance().isLogin());
        assertTrue(settings.isFinishing());
        // The expected toast text ends with a space.
        assertEquals("退出登录成功! ", ShadowToast.getTextOfLatestToast());
        assertTrue(nextScreen(settings) instanceof UserLoginActivity);
        waitFor("the login screen", () -> true);
    }
}
