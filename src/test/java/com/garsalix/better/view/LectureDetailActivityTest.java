/*
 * Starts the lecture detail directly from an Intent that carries a class id and a school id. The
 * test waits for its summary to be drawn, then enrols a student through the shared chooser until a
 * LectureOrderConfirmActivity intent is started.
 */
package com.garsalix.better.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.logInAs;
import static com.garsalix.StandInApp.nextIntent;
import static com.garsalix.StandInApp.startMain;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.garsalix.R;
import com.garsalix.order.view.LectureOrderConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A lecture (nothing in the app opens it; started by its intent): its summary, 立即报名 for a chosen student. */
@RunWith(RobolectricTestRunner.class)
public class LectureDetailActivityTest {

    @Test
    public void aStudentIsEnrolledInTheLecture() throws Exception {
        startMain();
        logInAs("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LectureDetailActivity.class)
                .putExtra(LectureDetailActivity.CLASS_ID_EXTRA, 1011L).putExtra(LectureDetailActivity.SCHOOL_ID_EXTRA, 1L);
        // setup() runs create, start and resume, and visible() attaches the window, so the decor
        // view can be searched and tapped.
        LectureDetailActivity lecture = Robolectric.buildActivity(LectureDetailActivity.class, intent).setup().visible().get();
        View root = lecture.getWindow().getDecorView();
        // The pattern pins the summary's order: the 讲座 label, then one token without spaces, then
        // a yyyy-MM-dd date. Next come 周 with one character and an HH:mm-HH:mm range, then 免费, and
        // anything after that is accepted.
        waitFor("the lecture's summary", () -> texts(root).matches("讲座 \\| \\S+ \\| \\d{4}-\\d\\d-\\d\\d \\| 周. \\d\\d:\\d\\d-\\d\\d:\\d\\d \\| 免费 \\| .*"));

        tap(root.findViewById(R.id.enter));
        // The chooser's decor view is fetched once and reused for both clicks, unlike the tests
        // that call chooser() before each click.
        View chooser = ClassDetailActivityTest.chooser();
        clickText(chooser, "小华");
        clickText(chooser, "确定");
        assertEquals(LectureOrderConfirmActivity.class.getName(), nextIntent(lecture).getComponent().getClassName());
    }
}
