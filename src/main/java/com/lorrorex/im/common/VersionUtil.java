package com.lorrorex.im.common;

import android.content.Context;

/**
 * Tells which protocol version the device supports: version 7 is for large screens.
 */
public final class VersionUtil {

    private VersionUtil() {
    }

    public static boolean isSupported(Context context, double screenInches) {
        return UtilTools.isScreenAtLeast(context, screenInches);
    }
}
