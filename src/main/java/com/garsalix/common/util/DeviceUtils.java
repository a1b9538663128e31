package com.garsalix.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import java.util.UUID;

/**
 * Facts about the device: id, model, screen size.
 */
public class DeviceUtils {

    private static final String KEY_DEVICE_ID = "device_uuid";
    private static String deviceId;

    private DeviceUtils() {
    }

    /**
     * A stable id of this installation: the Android id, or, where there is none, a random id kept in
     * the preferences.
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceId(Context context) {
        if (deviceId != null) {
            return deviceId;
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = (String) com.garsalix.preference.SharedPrefUtil.getValue(context, KEY_DEVICE_ID, "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                com.garsalix.preference.SharedPrefUtil.putValue(context, KEY_DEVICE_ID, id);
            }
        }
        deviceId = id;
        return id;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** True when the device is of this maker and model (case ignored). */
    public static boolean isPhone(String manufacturer, String model) {
        return manufacturer != null && model != null
                && manufacturer.equalsIgnoreCase(Build.MANUFACTURER)
                && model.equalsIgnoreCase(Build.MODEL);
    }

    public static int dip2px(Context context, float dp) {
        return DisplayUtils.dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return DisplayUtils.px2dip(context, px);
    }

    public static int getDisplayWidth(Context context) {
        return DisplayUtils.getDisplayPixelWidth(context);
    }

    public static int getDisplayHeight(Context context) {
        return DisplayUtils.getDisplayPixelHeight(context);
    }

    public static Point getRealScreenSize(Context context) {
        return DisplayUtils.getDisplayRealPixelSize(context);
    }

    /** Full screen: hides the status and navigation bars until the user swipes. */
    public static void hideSystemUI(View decorView) {
        if (decorView == null) {
            return;
        }
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
