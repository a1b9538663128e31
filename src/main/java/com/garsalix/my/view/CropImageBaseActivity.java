/*
 * Lets a subclass get a square image from a camera capture, a gallery pick or a bitmap pick, crop
 * it through a crop activity, and receive the result through two overridable hooks. The choice
 * dialog starts a capture or a pick, and onActivityResult then routes each request code to the
 * next step. Every path ends in a crop request whose output is tempFile. When the crop returns,
 * handleCroppedFile reads that file, passes it to onBitmapLoaded and onFileProcessed, and clears
 * tempFile so the next round starts with a new file. tempFile is the state every step shares, and
 * onDestroy deletes it if it is still set.
 */
package com.garsalix.my.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.util.FileUtil;
import com.garsalix.common.util.ImageUtils;
import com.garsalix.common.util.MyLogger;
import com.garsalix.common.util.ToastManager;
import com.garsalix.preference.AppEnvConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImageBaseActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult matches: 100 is a camera capture, 101 a gallery pick,
     * 102 a crop and 103 a bitmap pick.
     */
    public static final int REQUEST_CAPTURE = 100;
    public static final int REQUEST_PICK = 101;
    protected static final int REQUEST_CROP = 102;
    protected static final int REQUEST_PICK_BITMAP = 103;
    private static final String TAG = "CropImageBaseActivity";
    private static final int DIALOG_PICK_IMAGE = 1001;
    /**
     * Shared work file that holds the camera output, the saved bitmap and the crop output. It is
     * null until onActivityResult or saveBitmap creates it, and handleCroppedFile sets it back to
     * null after a successful crop.
     */
    protected File tempFile = null;
    /**
     * Crop output size in pixels, passed to startCrop as outputX and outputY. The defaults give a
     * 300 by 300 square, and a subclass may change them before the crop starts.
     */
    protected int outputWidth = 300;
    protected int outputHeight = 300;
    /**
     * 压缩的质量
     */
    protected int compressQuality = 70;
    /**
     * Only "jpg" is ever assigned, so startCrop always asks for JPEG output, and this value is
     * what FileUtil.getTempImageFile receives.
     */
    private String imageFormat = "jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removes the leftover work file when the activity is destroyed in the middle of the flow.
        // After a finished crop tempFile is already null, so the processed file is kept.
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
        super.onDestroy();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_PICK_IMAGE:
                // Item 0 ("相机", camera) starts a capture, and any other index ("相册", album) starts
                // a gallery pick.
                return new AlertDialog.Builder(this).setItems(new String[]{"相机",
                        "相册"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Through EXTRA_OUTPUT the camera writes the full-size photo to
                            // tempFile, and onActivityResult later reads it from there.
                            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                            intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            startActivityForResult(intent, REQUEST_CAPTURE);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    "image/*");
                            startActivityForResult(intent, REQUEST_PICK);
                        }
                    }
                }).create();
            default:
                return super.onCreateDialog(id);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Created lazily here because handleCroppedFile clears it after each finished crop, and
        // every branch below uses it.
        if (tempFile == null) {
            tempFile = FileUtil.getTempImageFile(this, imageFormat);
        }
        if (requestCode == REQUEST_CAPTURE) {
            if (resultCode == RESULT_OK) {
                // The photo is rotated in place, since source and target are both tempFile. It is
                // then cropped from the rotated file back into tempFile, so one file is both the
                // crop input and the crop output.
                ImageUtils.fixImageRotate(this, tempFile, tempFile, new ImageUtils.RotateImage() {
                    @Override
                    public void finishRotate(File file) {
                        Uri uri = Uri.fromFile(tempFile);
                        startCrop(Uri.fromFile(file), uri, outputWidth, outputHeight, REQUEST_CROP);
                    }
                });
            }
        } else if (requestCode == REQUEST_PICK) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // The picked content URI is the crop source and tempFile is the
                        // destination. If no activity handles the crop intent,
                        // startActivityForResult throws ActivityNotFoundException, and the catch
                        // turns it into a toast ("no image crop app found").
                        startCrop(uri, Uri.fromFile(tempFile), outputWidth, outputHeight, REQUEST_CROP);
                    }
                } catch (ActivityNotFoundException e) {
                    ToastManager.getInstance().showToastCenter(this, "没有发现图片剪切的应用");
                }
            }
        } else if (requestCode == REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                // The crop activity has written its result to tempFile, the EXTRA_OUTPUT that
                // startCrop set.
                handleCroppedFile(tempFile);
            }
        } else if (requestCode == REQUEST_PICK_BITMAP) {
            if (resultCode == RESULT_OK) {
                // Loads the picked image as a Bitmap, writes it to tempFile through saveBitmap,
                // then crops tempFile in place. If the load fails and bm stays null, an error
                // toast ("failed to get image") is shown instead.
                ContentResolver resolver = getContentResolver();
                if (data != null) {
                    Uri originalUri = data.getData(); // 获得图片的uri
                    Bitmap bm = null;
                    // 先得到bitmap图片
                    try {
                        bm = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                    } catch (FileNotFoundException e) {
                        if (MyLogger.isDebug) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        if (MyLogger.isDebug) {
                            e.printStackTrace();
                        }
                    }
                    if (bm != null) {
                        saveBitmap(bm);
                        try {
                            Uri fromFile = Uri.fromFile(tempFile);
                            startCrop(fromFile, fromFile, outputWidth, outputHeight, REQUEST_CROP);
                        } catch (Exception e) {
                            if (MyLogger.isDebug) {
                                e.printStackTrace();
                            }
                            ToastManager.getInstance().showToastCenter(this, "没有发现图片剪切的应用");
                        }
                    } else {
                        ToastManager.getInstance().showToastCenter(this, "获取图片失败！", ToastManager.TOAST_TYPE.ERROR);
                    }
                }
            }
        }
    }

    /**
     * Reads the cropped file, hands the bitmap to onBitmapLoaded, writes it back to the same file
     * through ImageUtils.storeImage, then reports the file to onFileProcessed. If the file is
     * missing or cannot be read, nothing happens and tempFile stays set.
     */
    protected void handleCroppedFile(File croppedFile) {
        if (croppedFile != null && croppedFile.exists()) {
            Bitmap bitmap = ImageUtils.readBitMap(croppedFile.getAbsolutePath());
            if (bitmap != null) {
                onBitmapLoaded(bitmap);
                ImageUtils.storeImage(bitmap, croppedFile);
                MyLogger.e("footfile", croppedFile.getAbsolutePath());
                onFileProcessed(croppedFile);
                // 置空，以便下次不在使用
                tempFile = null;
            }
        }
    }

    /**
     * Hook for subclasses, called with the cropped bitmap before it is stored; it does nothing
     * here.
     */
    public void onBitmapLoaded(Bitmap bitmap) {

    }

    /**
     * Hook for subclasses, called with the cropped file after the bitmap has been written back to
     * it; it does nothing here.
     */
    public void onFileProcessed(File file) {

    }

    /**
     * Creates tempFile if needed and writes bm to it as PNG. It then passes the path to
     * ImageUtils.compressImage as both source and destination, with 600 by 600. Any exception is
     * caught and printed only when AppEnvConfig.featureEnabled is set.
     */
    public void saveBitmap(Bitmap bm) {
        try {
            if (tempFile == null) {
                tempFile = FileUtil.getTempImageFile(this, imageFormat);
            } else {
                tempFile.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(tempFile);
            try {
                bm.compress(Bitmap.CompressFormat.PNG, compressQuality, out);
            } finally {
                // Closing the stream in finally releases it even if compress throws, and it is
                // closed before compressImage reads the file again.
                out.close();
            }

            ImageUtils.compressImage(tempFile.getAbsolutePath(), tempFile.getAbsolutePath(), 600, 600);

        } catch (Exception e) {
            if (AppEnvConfig.featureEnabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the crop intent with a 1:1 aspect, output scaled to outputWidth by outputHeight, the
     * result written to dest and face detection off. The result comes back in onActivityResult
     * under requestCode. When no activity handles the crop action, startActivityForResult throws
     * ActivityNotFoundException, which the callers in onActivityResult catch.
     */
    public void startCrop(Uri src, Uri dest, int outputWidth, int outputHeight, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputWidth);
        intent.putExtra("outputY", outputHeight);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, dest);
        intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (imageFormat.endsWith("jpg")) {
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        } else {
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        }
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }
}
