/*
 * Static wrappers over android.util.Log, each checking the public isDebug flag on every call.
 * Setting that flag switches logging on or off at runtime, without touching the callers.
 */
package com.garsalix.common.util;

import android.util.Log;

/**
 * Log facade; nothing is written unless {@link #isDebug} is on.
 */
public class MyLogger {

    public static boolean isDebug = false;

    private static final String DEFAULT_TAG = "garsalix";

    private MyLogger() {
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            // String.valueOf writes a null message as the text "null" instead of passing null to
            // Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        // With no tag given, the message goes out under DEFAULT_TAG.
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
