/*
 * Drives the feedback screen end to end under Robolectric. A content provider plays the media
 * store and serves one PNG that the test writes to the camera folder. The test then logs in, opens
 * feedback from the me tab and checks that submitting without a tag sends nothing. It then picks a
 * tag, adds the photo through the picker screen and submits. The static photo field is shared
 * between the test and the provider, and it must be set before the picker queries. The picker's
 * result is handed back to the feedback screen by hand with receiveResult.
 */
package com.garsalix.user.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.startMain;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.StandInApp;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback: a tag, a text and a picture from the gallery are sent; the picture is uploaded first. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /** The phone's gallery: one photo in the camera folder. */
    public static class Gallery extends ContentProvider {
        /**
         * Path that every query reports for the DATA column; it is null until the test sets it, so
         * it must be assigned before the app reads the gallery.
         */
        static File photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Answers any query with exactly one row, whatever the uri, selection or order. The
            // DATA column gets the photo's path and every other requested column the string "1",
            // e.g. columns {_id, _data} give {"1", ".../DCIM/Camera/IMG_0001.png"}.
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = MediaStore.Images.Media.DATA.equals(columns[i]) ? photo.getAbsolutePath() : "1";
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as a PNG, matching the file the test writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The gallery is read-only here: insert stores nothing, and delete and update report
            // zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aTagATextAndAPictureAreSent() throws Exception {
        // The photo lives on the emulated external storage under DCIM/Camera; mkdirs creates those
        // folders, which the FileOutputStream below needs to exist.
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        Gallery.photo = new File(camera, "IMG_0001.png");
        // A solid green 64 by 64 bitmap, compressed to PNG at quality 100, gives the picker a
        // decodable image file.
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(Gallery.photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers Gallery under the authority "media", the one MediaStore uris use, so the app's
        // gallery queries reach Gallery.query.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Storage permissions are granted up front, so a permission check in the app passes before
        // it reads the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

        StandInApp.logIn();
        MainActivity main = startMain();
        View me = main.getWindow().getDecorView();
        tap(me.findViewById(R.id.view_shared_tabbar_me));
        // The me tab builds its entries after the tap; waiting for the "意见反馈" text avoids clicking
        // before it exists.
        waitFor("the 我的 tab", () -> texts(me).contains("意见反馈"));
        clickText(me, "意见反馈");
        Activity feedback = nextScreen(main);
        View root = feedback.getWindow().getDecorView();
        // Waits for the tag choices to be shown before typing the content.
        waitFor("the tags", () -> texts(root).contains("功能建议 | 程序出错 | 课程相关"));

        ((EditText) feedback.findViewById(R.id.et_content)).setText("上课视频有时卡住");
        clickText(root, "提交");   // no tag picked: nothing is sent
        // A submit that had started would show a dialog, so here either no dialog exists yet or
        // the latest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        clickText(root, "程序出错");

        // rv_photo holds the picked pictures followed by the add cell; with nothing picked yet,
        // child 0 is the add cell.
        RecyclerView photos = (RecyclerView) feedback.findViewById(R.id.rv_photo);
        tap(photos.getChildAt(0));   // the add cell
        // The add cell opens a dialog of sources, and its "从相册选择" entry starts the picker screen.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        Activity picker = nextScreen(feedback);
        RecyclerView gallery = (RecyclerView) picker.findViewById(R.id.rv_photo);
        // Exactly one child is expected, because the provider answers every query with a single
        // row.
        waitFor("the gallery", () -> gallery.getChildCount() == 1);
        tap(gallery.getChildAt(0));
        // Once the photo is selected, the picker's label reads "预览(1/6)".
        assertTrue(texts(picker.getWindow().getDecorView()).contains("预览(1/6)"));
        clickText(picker.getWindow().getDecorView(), "完成");
        // Passes the picker's result code and intent to the feedback screen, keyed by the picker's
        // own start intent, so the feedback screen's result handling runs as if the picker had
        // returned.
        shadowOf(feedback).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Two children are expected: the chosen picture and the add cell after it.
        waitFor("the picture and the add cell", () -> photos.getChildCount() == 2);

        Thread.sleep(600);   // the button takes one tap in half a second
        clickText(root, "提交");
        // The success toast marks that the upload and the send both finished; the screen then
        // closes.
        waitFor("the feedback sent", () -> "反馈成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(feedback.isFinishing());
    }
}
