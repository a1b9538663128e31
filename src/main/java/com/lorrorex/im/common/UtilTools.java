package com.lorrorex.im.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Device helpers of the IM library.
 */
public final class UtilTools {

    private UtilTools() {
    }

    /**
     * True when the screen diagonal is at least the given size in inches.
     */
    public static boolean isScreenAtLeast(Context context, double inches) {
        if (context == null) {
            return false;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (dm.xdpi <= 0 || dm.ydpi <= 0) {
            return false;
        }
        double w = dm.widthPixels / (double) dm.xdpi;
        double h = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(w * w + h * h) >= inches;
    }
}
