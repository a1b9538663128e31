package com.garsalix.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.garsalix.TrainApplication;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Facts about the app and the device, and the headers every request carries.
 */
public class AppUtils {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private AppUtils() {
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    /** Maker and model, e.g. "Xiaomi MI 8". */
    public static String getMobileType() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getCacheAbsolutePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Headers sent with every request (given to OkGoHelper.init): platform "android", appVersion,
     * deviceId and deviceType.
     */
    public static Map<String, String> getRequestHeader() {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("platform", "android");
        Context context = TrainApplication.getAppContext();
        if (context != null) {
            headers.put("appVersion", getVersionName(context));
            headers.put("deviceId", getDeviceId(context));
        }
        headers.put("deviceType", getMobileType());
        return headers;
    }

    /** Whether the WeChat client is installed on the device. */
    public static boolean isWxInstall(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void setFullscreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void quitFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Opens the online customer service for this user. The service's client library is not part of
     * this build, so nothing opens; the help screen's phone number and questions remain.
     */
    public static void startSobot(Context context, String userId) {
        MyLogger.i("AppUtils", "customer service is not available, user " + userId);
        ToastManager.getInstance().showToast(context, "在线客服暂不可用");
    }
}
