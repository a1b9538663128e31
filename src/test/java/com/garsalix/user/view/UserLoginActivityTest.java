/*
 * Runs the login flows against the server that StandInApp.server() exposes. The flows are consent
 * and the agreement pages, SMS login of a known number with push registration, and the first login
 * of a new number through the password, city and student screens. Password reset and change
 * through an SMS code, logout and the cancellation screen are covered too. Each test starts logged
 * out and reaches the login or settings screen from MainActivity. The helpers share SMS codes,
 * tokens and registration ids with that server. newUser registers through the app's model classes
 * directly and leaves its answer in the user field, which the password tests read.
 */
package com.garsalix.user.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.StandInApp;
import com.garsalix.common.util.Session;
import com.garsalix.common.view.web.CustomWebViewActivity;
import com.garsalix.bean.user.UserLoginBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.main.view.SelectCityActivity;
import com.garsalix.my.view.CancelUserActivity;
import com.garsalix.my.view.SettingActivity;
import com.garsalix.user.model.LoginModelImpl;
import com.garsalix.user.model.RegisterModelImpl;
import com.garsalix.user.model.SmsCodeModelImpl;
import com.garsalix.my.view.studentprofile.AddOrEditStudentProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login from the app's start: consent, SMS login of a new and a known user, password set and reset. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    /**
     * Home activity of the current test, set by openLogin and openSettings; being a field, it can
     * be reassigned and still read inside waitFor lambdas.
     */
    private MainActivity main;

    @Before
    public void loggedOut() {
        // Clears any user left in Session, so each test starts logged out.
        Session.initInstance().clearUserInfo();
    }

    /** Home's message entry, logged out: the one-key login is unavailable, so the login screen opens. */
    private UserLoginActivity openLogin() throws Exception {
        main = StandInApp.startMain();
        tap(main.findViewById(R.id.messageIV));
        return nextScreen(main);
    }

    private static View page(UserLoginActivity login, int index) {
        ViewPager pager = (ViewPager) login.findViewById(R.id.a_user_login_rl_viewpager);
        // Switching the pager first makes the page's fragment and view exist. The fragment is then
        // found by its "android:switcher:<pager id>:<index>" tag; page 0 is SMS login and page 1
        // is password login.
        pager.setCurrentItem(index);
        return login.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index).getView();
    }

    private static String newMobile() {
        // Builds an 11-digit number that is new to the server in practice: 137 plus nanoTime
        // modulo 10^8, zero-padded to 8 digits. For example, 5000012345 ns gives 00012345 and so
        // "13700012345".
        return "137" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    /** SMS login on the first page: asks for a code, types what the stand-in sent. */
    private static void smsLogin(UserLoginActivity login, String mobile) throws Exception {
        View quick = page(login, 0);
        ((EditText) quick.findViewById(R.id.tel)).setText(mobile);
        tap(quick.findViewById(R.id.vericode_tip));
        // the app's own answer too, so that it comes before the login's (its toast would follow the login's)
        waitFor("the code", () -> StandInApp.server().lastSmsCode(mobile) != null && ShadowToast.showedToast("验证码发送中"));
        ((EditText) quick.findViewById(R.id.vericode)).setText(StandInApp.server().lastSmsCode(mobile));
        Thread.sleep(600);   // the button ignores a tap within half a second of the last
        tap(quick.findViewById(R.id.login_ok));
        // Done once Session holds a user; what screen follows is checked by the caller.
        waitFor("the login", () -> Session.initInstance().getUserInfo() != null);
    }

    @Test
    public void loginNeedsConsentAndTheAgreementPagesOpen() throws Exception {
        UserLoginActivity login = openLogin();
        View quick = page(login, 0);
        ((EditText) quick.findViewById(R.id.tel)).setText("13800000000");
        ((EditText) quick.findViewById(R.id.vericode)).setText("1234");
        // The agreement box is left unticked, so the tap must stop at the consent toast without a
        // request.
        tap(quick.findViewById(R.id.login_ok));
        assertEquals("请阅读并同意《用户协议》和《隐私协议》", ShadowToast.getTextOfLatestToast());

        // Each agreement link opens CustomWebViewActivity with its address in the
        // BUNDLE_CUSTOM_WEBKIT_URL extra.
        tap(login.findViewById(R.id.register_phone_protocol_tv));
        CustomWebViewActivity page = nextScreen(login);
        assertEquals("http://s.tutoring.example/agreement/registration", page.getIntent().getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL"));
        assertTrue(texts(page.getWindow().getDecorView()).contains("用户协议"));
        tap(login.findViewById(R.id.privacy_policy_tv));
        page = nextScreen(login);
        assertTrue(texts(page.getWindow().getDecorView()).contains("隐私"));
    }

    @Test
    public void smsLoginOfAKnownUserLogsInAndRegistersForPush() throws Exception {
        UserLoginActivity login = openLogin();
        tap(login.findViewById(R.id.register_phone_protoclo_ckb));
        View quick = page(login, 0);
        ((EditText) quick.findViewById(R.id.tel)).setText("13800000000");
        ((EditText) quick.findViewById(R.id.vericode)).setText("12345");
        // A made-up code is refused with the code-error toast before smsLogin asks the server for
        // a real one.
        tap(quick.findViewById(R.id.login_ok));
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        smsLogin(login, "13800000000");
        waitFor("登录成功", () -> "登录成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Session.initInstance().isLogin());
        assertTrue(login.isFinishing());
        // The device's push registration id, which must reach the server for this number after the
        // login.
        String device = JPushInterface.getRegistrationID(login);
        waitFor("the push registration", () -> device.equals(StandInApp.server().registrationId("13800000000")));
    }

    @Test
    public void aNewUserSetsAPasswordThenPicksCityAndAddsAStudent() throws Exception {
        UserLoginActivity login = openLogin();
        tap(login.findViewById(R.id.register_phone_protoclo_ckb));
        // A fresh number, so the SMS login registers a new user and the app asks for a password
        // next.
        String mobile = newMobile();
        smsLogin(login, mobile);
        UserSetPasswordActivity setPassword = nextScreen(login);
        ((EditText) setPassword.findViewById(R.id.new_password)).setText("12345");
        // With the five-character "12345" the confirm button stays disabled.
        assertFalse(setPassword.findViewById(R.id.login_ok).isEnabled());
        ((EditText) setPassword.findViewById(R.id.new_password)).setText("abc12345");
        tap(setPassword.findViewById(R.id.login_ok));
        waitFor("the password", setPassword::isFinishing);

        // The new user has no city, so after the password the city picker follows. Choosing "上海"
        // and done opens the student profile screen and stores the city in the session.
        SelectCityActivity city = nextScreen(setPassword);
        View root = city.getWindow().getDecorView();
        waitFor("the cities", () -> texts(root).contains("上海"));
        clickText(root, "上海");
        tap(root.findViewById(R.id.doneTV));
        Activity student = nextScreen(city);
        assertTrue(student instanceof AddOrEditStudentProfileActivity);
        assertEquals("上海", Session.initInstance().getUserInfo().cityName);
    }

    @Test
    public void aForgottenPasswordIsResetThroughTheSmsCode() throws Exception {
        String mobile = newUser();
        UserLoginActivity login = openLogin();
        // The forgotten-password link sits on page 1, the password login page.
        tap(page(login, 1).findViewById(R.id.login_forget_password));
        UserRetrievePasswordActivity verify = nextScreen(login);
        assertTrue(texts(verify.getWindow().getDecorView()).contains("身份验证"));
        ((EditText) verify.findViewById(R.id.tel)).setText(mobile);
        tap(verify.findViewById(R.id.vericode_tip));
        waitFor("the code", () -> StandInApp.server().lastSmsCode(mobile) != null);
        ((EditText) verify.findViewById(R.id.vericode)).setText(StandInApp.server().lastSmsCode(mobile));
        // With the code the server sent, the verify screen opens the update screen.
        tap(verify.findViewById(R.id.login_ok));
        UserUpdatePasswordActivity update = nextScreen(verify);
        // Mismatched entries fail locally with the mismatch toast, so it is read at once.
        setNewPassword(update, "newpass1", "newpass2");
        assertEquals("密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        setNewPassword(update, "newpass1", "newpass1");
        waitFor("the new password", update::isFinishing);
        // The new password is checked through a direct model login, not through the screens.
        assertTrue(passwordLogsIn(mobile, "newpass1"));
    }

    @Test
    public void theChangedPasswordKeepsTheUserLoggedIn() throws Exception {
        String mobile = newUser();
        // Logs the registered user in by saving its user and token into Session directly, skipping
        // the login screens.
        Session.initInstance().saveUserInfo(user.value.current, user.value.token, true);
        UserRetrievePasswordActivity verify = openSettingsAndTap(R.id.change_password_fl);
        // The change-password screen fills in the logged-in user's number, so no number is typed
        // here.
        assertTrue(texts(verify.getWindow().getDecorView()).contains(mobile));
        tap(verify.findViewById(R.id.vericode_tip));
        waitFor("the code", () -> StandInApp.server().lastSmsCode(mobile) != null);
        ((EditText) verify.findViewById(R.id.vericode)).setText(StandInApp.server().lastSmsCode(mobile));
        tap(verify.findViewById(R.id.login_ok));
        UserUpdatePasswordActivity update = nextScreen(verify);
        setNewPassword(update, "changed1", "changed1");
        waitFor("the new password", update::isFinishing);
        assertTrue(Session.initInstance().isLogin());
        // The token from registration still works after the change; status maps a code 0 answer to
        // 200.
        assertEquals(200, status(user.value.token));
        assertTrue(passwordLogsIn(mobile, "changed1"));
    }

    @Test
    public void logoutClearsTheSessionAndTheServerRefusesTheOldToken() throws Exception {
        StandInApp.logIn();
        String token = Session.initInstance().getUserInfo().token;
        SettingActivity settings = openSettings();
        tap(settings.findViewById(R.id.logout_ll));
        // Confirms the logout with the dialog's first option.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_selector_first));
        assertEquals("退出登录成功! ", ShadowToast.getTextOfLatestToast());
        assertFalse(Session.initInstance().isLogin());
        assertTrue(nextScreen(settings) instanceof UserLoginActivity);
        // The token captured before logout now gets code 9011 from the server.
        waitFor("the refusal", () -> status(token) == 9011);
    }

    @Test
    public void theCancellationScreenSaysHowToCancel() throws Exception {
        StandInApp.logIn();
        CancelUserActivity cancel = openSettingsAndTap(R.id.cancel_user_fl);
        // Only checks that the cancellation text shows the service number; back then closes the
        // screen.
        assertTrue(texts(cancel.getWindow().getDecorView()).contains("400-1234-5678"));
        tap(cancel.findViewById(R.id.backIV));
        assertTrue(cancel.isFinishing());
    }

    /**
     * Filled by newUser's register callback. JUnit creates a new instance for each test, so it
     * starts null in each one.
     */
    private UserLoginBean user;

    /** A number registered by its first SMS login, through the app's models; the session stays logged out. */
    private String newUser() throws Exception {
        String mobile = newMobile();
        // Requests a code with "1001" as the second argument and no callback; the code is read
        // back from the server instead.
        new SmsCodeModelImpl().sendSmsCode(mobile, "1001", null);
        waitFor("the code", () -> StandInApp.server().lastSmsCode(mobile) != null);
        // register answers on the callback, which stores the bean in user; waitFor below polls
        // that field.
        new RegisterModelImpl().register("", mobile, StandInApp.server().lastSmsCode(mobile), new DataCallback<UserLoginBean>() {
            @Override
            public void onDataChanged(UserLoginBean bean) {
                user = bean;
            }
        });
        waitFor("the registration", () -> user != null);
        return mobile;
    }

    private static boolean passwordLogsIn(String mobile, String password) throws Exception {
        // A one-element array lets the anonymous callback hand its answer back to this static
        // method.
        final UserLoginBean[] answer = new UserLoginBean[1];
        new LoginModelImpl().login("", mobile, password, new DataCallback<UserLoginBean>() {
            @Override
            public void onDataChanged(UserLoginBean bean) {
                answer[0] = bean;
            }
        });
        waitFor("the login", () -> answer[0] != null);
        // True only if the answer carries a user whose loginMobile is this number; an answer
        // without a value gives false.
        return answer[0].value != null && mobile.equals(answer[0].value.current.loginMobile);
    }

    /**
     * Types both fields and taps confirm. A mismatch answers at once, while a match answers after
     * a request, so callers check the outcome differently.
     */
    private static void setNewPassword(UserUpdatePasswordActivity update, String password, String again) {
        ((EditText) update.findViewById(R.id.new_password)).setText(password);
        ((EditText) update.findViewById(R.id.again_new_password)).setText(again);
        tap(update.findViewById(R.id.login_ok));
    }

    private SettingActivity openSettings() throws Exception {
        main = StandInApp.startMain();
        // a new user without a city is sent to the city picker first; the tap drops it and goes on to the settings
        tap(main.findViewById(R.id.view_shared_tabbar_me));
        // Waits until the settings entry both exists and is shown before tapping it.
        waitFor("the me tab", () -> main.findViewById(R.id.setting) != null && main.findViewById(R.id.setting).isShown());
        tap(main.findViewById(R.id.setting));
        return nextScreen(main);
    }

    private <A extends Activity> A openSettingsAndTap(int entry) throws Exception {
        SettingActivity settings = openSettings();
        // The entry id picks the screen to open; the caller's declared type fixes A.
        tap(settings.findViewById(entry));
        return nextScreen(settings);
    }

    /** The code the stand-in answers a request of the user's own data with, under the given token. */
    private static int status(String token) throws Exception {
        // Calls getById directly with the token header, bypassing the app. A body containing
        // "code":9011 gives 9011, one containing "code":0 gives 200, and anything else gives -1.
        java.net.HttpURLConnection get = (java.net.HttpURLConnection) new java.net.URL(
                "http://127.0.0.1:" + StandInApp.server().port() + "/appUser/user/v4/getById").openConnection();
        get.setRequestProperty("token", token);
        String body = new String(get.getInputStream().readAllBytes(), "UTF-8");
        return body.contains("\"code\":9011") ? 9011 : body.contains("\"code\":0") ? 200 : -1;
    }
}
