/*
 * Tests password login on the second page of the login screen. A 5-character password is refused
 * locally with a length toast. A 6-character wrong one is refused by the server and leaves the
 * session logged out. The right one stores the number and a non-empty token in Session.
 */
package com.garsalix.user.view;

import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.garsalix.R;
import com.garsalix.common.util.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Password login (the login screen's second page) against the stand-in: a too short password, a wrong one, then the right one. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneLogsIn() throws Exception {
        // Starts from a logged-out Session, so the isLogin checks below reflect this login only.
        Session.initInstance().clearUserInfo();
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.a_user_login_rl_viewpager);
        // Ticks the agreement box first, since without consent the login button stops at a consent
        // toast.
        tap(activity.findViewById(R.id.register_phone_protoclo_ckb));
        pager.setCurrentItem(1);
        // The pager's fragments are found by the tag a FragmentPagerAdapter gives them,
        // "android:switcher:" plus the pager id and position; position 1 is password login.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1");
        View root = page.getView();
        ((EditText) root.findViewById(R.id.login_tel)).setText("13800000000");
        ((EditText) root.findViewById(R.id.login_password)).setText("65432");
        tap(root.findViewById(R.id.login_ok));
        // Five characters fail the 6-to-18 length check before any request is made, so the toast
        // can be read at once without waiting.
        assertEquals("请输入6到18位以内密码", String.valueOf(ShadowToast.getTextOfLatestToast()));
        ((EditText) root.findViewById(R.id.login_password)).setText("654321");
        Thread.sleep(600);   // the button ignores a tap within half a second of the last
        tap(root.findViewById(R.id.login_ok));
        waitFor("the refusal", () -> "手机号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A refused login must not leave a user in the session.
        assertFalse(Session.initInstance().isLogin());

        ((EditText) root.findViewById(R.id.login_password)).setText("123456");
        Thread.sleep(600);   // the button ignores a tap within half a second of the last
        tap(root.findViewById(R.id.login_ok));
        waitFor("the login", () -> Session.initInstance().isLogin());
        assertEquals("13800000000", Session.initInstance().getUserInfo().loginMobile);
        assertTrue(Session.initInstance().getUserInfo().token.length() > 0);
    }
}
