/*
 * Converts between dp and pixels and reports screen sizes, system bar heights and whether the
 * window has a notch. Nothing is cached: each call reads the context's resources or window manager
 * again, so results follow the current configuration. All the "real" size methods go through
 * getDisplayRealPixelSize, which falls back to the app's drawing area when the display reports
 * zero.
 */
package com.garsalix.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Screen sizes and dp/px conversion.
 */
public class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28 px rather than 27.
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds the same way in reverse: 28 px at density 2.75 is about 10.18, plus 0.5, which
        // casts to 10 dp.
        return (int) (px / density + 0.5f);
    }

    /** Size of the area apps draw in (without system bars). */
    public static int getDisplayPixelWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayPixelHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Whole size of the screen, system bars included. */
    public static Point getDisplayRealPixelSize(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getRealSize(point);
        }
        // When there is no window manager or getRealSize left zeros, this falls back to the
        // drawing area without system bars, so the result can be smaller than the physical screen.
        if (point.x == 0 || point.y == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            point.set(dm.widthPixels, dm.heightPixels);
        }
        return point;
    }

    public static Point getRealScreenSize(Context context) {
        return getDisplayRealPixelSize(context);
    }

    public static int getDisplayRealPixelHeight(Context context) {
        return getDisplayRealPixelSize(context).y;
    }

    public static int getRealWidth(Context context) {
        return getDisplayRealPixelSize(context).x;
    }

    public static int getRealHeight(Context context) {
        return getDisplayRealPixelSize(context).y;
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        Resources res = context.getResources();
        // Looks up the platform's own dimension by name. An id of 0 means the device does not
        // define it, and the height is then reported as 0.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** True when the window has a display cutout (notch). */
    public static boolean hasNotchScreen(Activity activity) {
        // The display cutout API exists only from Android P, so earlier versions always report no
        // notch.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        // Root insets are null until the decor view is attached, so a call made before the window
        // is shown returns false even on a notched screen.
        if (insets == null) {
            return false;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        // A cutout with no bounding rectangles counts as no notch.
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }
}
