package com.garsalix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsalix.bean.order.FreePayData;
import com.garsalix.bean.order.SaveOrderData;
import com.garsalix.bean.user.UserLoginBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.order.model.FreePayPresenter;
import com.garsalix.order.model.OrderConfirmPresenter;
import com.garsalix.preference.AppEnvConfig;
import com.garsalix.preference.SharedPrefUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import server.SchoolServer;

/**
 * The app as the tests run it: TrainApplication, with its host setting (the "switchENVIRONMENT"
 * preference that the settings screen writes) pointed at the school server stand-in before the app
 * starts. The stand-in runs once per test JVM, because ApiEndpoints keeps the host it first read, and
 * is put back to its starting state for every test.
 */
public class StandInApp extends TrainApplication {

    private static SchoolServer server;

    public static synchronized SchoolServer server() {
        if (server == null) {
            try {
                server = SchoolServer.start(0, "stubs/server/school-data.json");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Every test starts with the stand-in as after its start. */
    @Override
    public void onCreate() {
        try {
            // a new process has no requests of the test before: they are cancelled, as their answers (a token that the
            // reset forgets) would reach this test and log it out, and end before the reset
            java.lang.reflect.Field running = com.lorrorex.netlibrary.okgolibs.OkGoHelper.class.getDeclaredField("running");
            running.setAccessible(true);
            for (Object request : ((java.util.List<?>) running.get(null)).toArray()) {
                ((com.lorrorex.netlibrary.http.BaseRequest<?>) request).cancel();
            }
            okhttp3.Dispatcher calls = com.lorrorex.netlibrary.okgolibs.OkGoHelper.getClient().dispatcher();
            for (long end = System.currentTimeMillis() + 30000; calls.runningCallsCount() > 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
            }
            server().reset();
        } catch (java.io.IOException | InterruptedException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // a new process starts with fresh statics; Robolectric keeps them from test to test
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            java.lang.reflect.Field clicks = com.garsalix.common.util.ClickUtils.class.getDeclaredField("LAST_CLICKS");
            clicks.setAccessible(true);
            ((android.util.SparseArray<?>) clicks.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // nor FileProvider roots, which name the files folder of an earlier test
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
        SharedPrefUtil.putValue(this, AppEnvConfig.KEY_SWITCH_HOST, "http://127.0.0.1:" + server().port() + "/");
        super.onCreate();
    }

    /** Logs in as the data's user 13800000000 through the app's login model, and keeps the session as the login screen does. */
    public static void logIn() throws Exception {
        logInAs("13800000000");
    }

    /** The same for another of the data's users (password 123456). */
    public static void logInAs(String mobile) throws Exception {
        final AtomicReference<UserLoginBean> answer = new AtomicReference<>();
        new com.garsalix.user.model.LoginModelImpl().login("", mobile, "123456", new DataCallback<UserLoginBean>() {
            @Override
            public void onDataChanged(UserLoginBean bean) {
                answer.set(bean);
            }
        });
        waitFor("the login", () -> answer.get() != null);
        Session.initInstance().saveUserInfo(answer.get().value.current, answer.get().value.token, true);
    }

    /** The student takes the class: an order saved through the app's order model, paid as 0 yuan through the app or by the stand-in's payment. */
    public static void enrol(long classId, long studentId) throws Exception {
        final AtomicReference<Object> saved = new AtomicReference<>();
        new OrderConfirmPresenter().saveOrder("[{\"classId\":" + classId + ",\"studentId\":" + studentId + "}]", 1, BigDecimal.ZERO,
                Session.initInstance().getUserInfo().userId, 0, "", "", "", new DataCallback<SaveOrderData>() {
                    @Override
                    public void onDataChanged(SaveOrderData data) {
                        saved.set(data);
                    }

                    @Override
                    public void onDataLoaded(SaveOrderData data) {
                        saved.set(String.valueOf(data == null ? null : data.message));
                    }
                });
        waitFor("the order", () -> saved.get() != null);
        if (saved.get() instanceof String) {
            assertTrue((String) saved.get(), ((String) saved.get()).contains("已报名"));   // taken in an earlier test of the run
            return;
        }
        SaveOrderData order = (SaveOrderData) saved.get();
        if (order.value.totalAmount.signum() == 0) {
            final AtomicReference<FreePayData> paid = new AtomicReference<>();
            new FreePayPresenter().payFree(Collections.singletonMap("orderCode", "" + order.value.orderCode), new DataCallback<FreePayData>() {
                @Override
                public void onDataChanged(FreePayData data) {
                    paid.set(data);
                }
            });
            waitFor("the free payment", () -> paid.get() != null);
        } else {
            assertTrue(server().payOrder(order.value.orderCode));
        }
    }

    /** The app from its launcher activity, for a student who chose Beijing and grade 3 before. */
    public static MainActivity startMain() {
        MainActivityTest.chooseBeijingGrade3();
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    /**
     * The screen that the last tap started, once the app has started it (within waitFor's limit), created and
     * shown as Android would. Permission requests and pages handed to other apps are passed over.
     */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A nextScreen(Activity from) throws Exception {
        Intent intent = nextIntent(from);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(screenOf(from, intent));
        return (A) Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** The intent of the app's screen that the last tap started, waited for as nextScreen does, without opening it. */
    public static Intent nextIntent(android.content.Context from) throws Exception {
        final AtomicReference<Intent> next = new AtomicReference<>();
        waitFor("a screen started from " + from.getClass().getSimpleName(), () -> {
            Intent intent;
            while (next.get() == null && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (screenOf(from, intent) != null) {
                    next.set(intent);
                }
            }
            return next.get() != null;
        });
        return next.get();
    }

    /** The class of the app's screen that takes the intent, as Android resolves it; null for another app's page. */
    private static String screenOf(android.content.Context from, Intent intent) {
        if (intent.getComponent() != null) {
            return from.getPackageName().equals(intent.getComponent().getPackageName()) ? intent.getComponent().getClassName() : null;
        }
        android.content.pm.ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
        return info == null || !from.getPackageName().equals(info.activityInfo.packageName) ? null : info.activityInfo.name;
    }

    /** Saves what the view shows as target/<name>.png (needs @GraphicsMode(NATIVE) on the test). */
    public static File picture(View root, String name) throws Exception {
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File out = new File("target/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream file = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        return out;
    }

    /** Runs the main looper (where the network callbacks arrive) until the condition holds, for 30 s at most. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until every request that the app has sent is answered and its answer handed on: for a step whose answer shows nothing new. */
    public static void waitForAnswers() throws Exception {
        okhttp3.Dispatcher calls = com.lorrorex.netlibrary.okgolibs.OkGoHelper.getClient().dispatcher();
        waitFor("the app's requests", () -> {
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
                return false;
            }
            ShadowLooper.idleMainLooper();   // the answers that came before their calls ended
            return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
        });
    }

    /** The texts that a person sees on a screen, in layout order, separated by " | ". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.append(((TextView) view).getText().toString().trim()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the row or button that shows the text, as a finger would: the nearest view with a click listener. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on the screen: " + texts(root));
        }
        while (!view.hasOnClickListeners()) {
            if (!(view.getParent() instanceof View)) {
                throw new AssertionError("\"" + text + "\" can't be tapped");
            }
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Taps the view, after dropping the screens and toasts of earlier steps, so that what a test waits for next is this tap's. */
    public static void tap(View view) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowToast.reset();
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
