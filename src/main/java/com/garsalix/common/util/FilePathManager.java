package com.garsalix.common.util;

import com.garsalix.TrainApplication;

import java.io.File;

/**
 * Folders the app writes to.
 */
public class FilePathManager {

    private FilePathManager() {
    }

    /** Folder of downloaded app updates, ending with "/". */
    public static String getUpdatePath() {
        File base = TrainApplication.getAppContext().getExternalFilesDir(null);
        if (base == null) {
            base = TrainApplication.getAppContext().getFilesDir();
        }
        return new File(base, "update").getAbsolutePath() + File.separator;
    }
}
