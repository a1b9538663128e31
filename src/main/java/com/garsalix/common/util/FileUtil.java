package com.garsalix.common.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.garsalix.TrainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * Files of the app: temporary images, emotion icons, cache clean-up.
 */
public class FileUtil {

    private FileUtil() {
    }

    private static File cacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * Path of a new file in the cache for a photo or a crop, named after the time, with the suffix.
     * The file is made empty, as its callers expect: they make folders when it is missing.
     */
    public static File getTempImageFile(Context context, String suffix) {
        File dir = new File(cacheDir(context), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String ext = suffix == null || suffix.isEmpty() ? ".jpg" : (suffix.startsWith(".") ? suffix : "." + suffix);
        File file = new File(dir, "img_" + System.currentTimeMillis() + ext);
        try {
            file.createNewFile();
        } catch (IOException e) {
            MyLogger.e("FileUtil", e.getMessage());
        }
        return file;
    }

    /** Path of a file for the camera to write a photo to. */
    public static File createCaptureFile() {
        return getTempImageFile(TrainApplication.getAppContext(), ".jpg");
    }

    /** Folder of the downloaded emotion icons. */
    public static String getTempEmotionPath(Context context) {
        File dir = new File(context.getFilesDir(), "emotion");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Writes the bitmap as a JPEG into the cache and returns the file. */
    public static File saveBitmapToLocal(Bitmap bitmap) {
        File f = getTempImageFile(TrainApplication.getAppContext(), ".jpg");
        try {
            OutputStream out = new FileOutputStream(f);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return f;
        } catch (IOException e) {
            return null;
        }
    }

    /** Deletes what is in the folder (or the file); the folder itself too when deleteThisPath. */
    public static void deleteFolderFile(String path, boolean deleteThisPath) throws IOException {
        if (path == null || path.isEmpty()) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath || !file.isDirectory()) {
            if (!file.delete() && file.exists()) {
                throw new IOException("cannot delete " + file);
            }
        }
    }

    /** A byte count as "0B", "12.5KB", "3.2MB" or "1.1GB". */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.0");
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }
}
