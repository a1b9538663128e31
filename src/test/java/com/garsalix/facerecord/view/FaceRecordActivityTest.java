/*
 * Logs in with a number whose account lists two students, opens face record from the 我的 tab, and
 * picks a gallery photo for the second student. The gallery and crop apps are played through the
 * shadow activity. The test answers the pick intent with a content URI, then writes a 600x600 PNG
 * into the file that the crop intent named and answers that intent too. Finally it waits until
 * only the second student shows as recorded.
 */
package com.garsalix.facerecord.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.logInAs;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.startMain;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garsalix.MainActivity;
import com.garsalix.R;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Face record: a face photo picked from the gallery for one of two students is uploaded and shown as recorded. */
@RunWith(RobolectricTestRunner.class)
public class FaceRecordActivityTest {

    @Test
    public void aFacePhotoIsUploadedForTheStudentTapped() throws Exception {
        logInAs("13900000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        MainActivity main = startMain();
        View me = main.getWindow().getDecorView();
        tap(me.findViewById(R.id.view_shared_tabbar_me));
        waitFor("the 我的 tab", () -> texts(me).contains("人脸录入"));
        clickText(me, "人脸录入");
        Activity faces = nextScreen(main);
        ShadowDialog.getLatestDialog().dismiss();   // the guide shown on a first visit
        RecyclerView students = (RecyclerView) faces.findViewById(R.id.recyclerView);
        waitFor("the students", () -> texts(students).contains("小红") && texts(students).contains("小刚"));
        // Takes the second row as 小刚's; the later checks by index rely on the list keeping this
        // order.
        View 小刚 = students.getChildAt(1);
        // An invisible edit label means no face is recorded for the student; after the upload it
        // must become visible.
        assertEquals(View.INVISIBLE, 小刚.findViewById(R.id.tvStudentHeaderEdit).getVisibility());   // no photo yet

        tap(小刚.findViewById(R.id.ivStudentHeaderBg));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                faces.getString(R.string.face_shoot_photo_open_photo_album));
        // the gallery hands back a photo, the crop app writes its square into the file it was given
        Intent pick = shadowOf(faces).getNextStartedActivityForResult().intent;
        // Answers the gallery intent as if the user had picked an image; the screen responds by
        // starting the crop intent.
        shadowOf(faces).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(faces).getNextStartedActivityForResult().intent;
        Bitmap face = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.YELLOW);
        // The crop intent's EXTRA_OUTPUT names a file URI, and writing the PNG to its path is what
        // the crop app would do.
        try (OutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop result carries no data intent, so the screen has to read the file it named.
        shadowOf(faces).receiveResult(crop, Activity.RESULT_OK, null);

        // Also requires exactly two rows, so the refreshed list is the one checked.
        waitFor("小刚's face recorded", () -> students.getChildCount() == 2
                && students.getChildAt(1).findViewById(R.id.tvStudentHeaderEdit).getVisibility() == View.VISIBLE);
        // The first student stays unrecorded, which shows that the photo went only to the student
        // tapped.
        assertEquals(View.INVISIBLE, students.getChildAt(0).findViewById(R.id.tvStudentHeaderEdit).getVisibility());
    }
}
