package com.garsalix.common.util;

import android.os.Environment;

/**
 * Paths of the external storage.
 */
public class SDCardUtils {

    private SDCardUtils() {
    }

    /** Root of the first external storage. */
    public static String getFirstExtraPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
