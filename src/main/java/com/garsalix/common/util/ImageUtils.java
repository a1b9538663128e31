package com.garsalix.common.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Reading, shrinking, turning and saving pictures.
 */
public class ImageUtils {

    /** Told when a picture has been turned upright. */
    public interface RotateImage {
        void finishRotate(File file);
    }

    private ImageUtils() {
    }

    public static Bitmap readBitMap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Reads the picture shrunk by whole steps so that it stays about screen size, then lowers the
     * JPEG quality until it is under maxSizeMb megabytes.
     */
    public static Bitmap compressImage(String path, int maxSizeMb) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, 1280, 1280);
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }
        long limit = Math.max(1, maxSizeMb) * 1024L * 1024L;
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > limit && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] data = out.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(data, 0, data.length);
        return result != null ? result : bitmap;
    }

    /** Shrinks the picture at src to fit width x height and writes it as a JPEG to dst. */
    public static void compressImage(String src, String dst, int width, int height) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, opts);
        opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, width, height);
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(src, opts);
        if (bitmap == null) {
            throw new IOException("cannot read " + src);
        }
        if (!storeImage(bitmap, new File(dst))) {
            throw new IOException("cannot write " + dst);
        }
    }

    private static int sampleSize(int w, int h, int reqW, int reqH) {
        int size = 1;
        while (w / (size * 2) >= reqW && h / (size * 2) >= reqH) {
            size *= 2;
        }
        return size;
    }

    /** Writes the bitmap as a JPEG to the file; returns false when it could not be written. */
    public static boolean storeImage(Bitmap bitmap, File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Turns the picture in src upright as its EXIF data says, writes it to dst and tells the
     * callback; a picture that is upright already is not rewritten.
     */
    public static void fixImageRotate(Context context, File src, File dst, RotateImage callback) {
        int degrees = 0;
        try {
            ExifInterface exif = new ExifInterface(src.getAbsolutePath());
            int o = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (o == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (o == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (o == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            degrees = 0;
        }
        File result = src;
        if (degrees != 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath());
            if (bitmap != null) {
                Matrix m = new Matrix();
                m.postRotate(degrees);
                Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                if (storeImage(turned, dst)) {
                    result = dst;
                }
            }
        }
        if (callback != null) {
            callback.finishRotate(result);
        }
    }

    /** Adds the bitmap to the pictures of the device's gallery. */
    public static Uri saveImageToAlbum(Context context, Bitmap bitmap) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "img_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("gallery refused the picture");
        }
        OutputStream out = context.getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new IOException("gallery refused the picture");
        }
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } finally {
            out.close();
        }
        return uri;
    }
}
