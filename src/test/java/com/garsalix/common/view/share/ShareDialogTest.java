/*
 * Walks the share sheet from three screens, a class detail, its teacher's page and a lecture
 * detail, and checks that each one copies its own link to the clipboard. The class steps also show
 * that an entry for an app that isn't installed leaves the sheet open, while copying closes it and
 * shows a toast. The helpers find the sheet through ShadowDialog, click a grid entry by its text
 * and read the clipboard. Each sheet is taken as the latest dialog, so the steps must run in this
 * order.
 */
package com.garsalix.common.view.share;

import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.garsalix.R;
import com.garsalix.StandInApp;
import com.garsalix.better.view.ClassDetailActivity;
import com.garsalix.better.view.ClassDetailActivityTest;
import com.garsalix.better.view.LectureDetailActivity;
import com.garsalix.teacher.view.TeacherDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The share sheet of a class, of its teacher and of a lecture; no share app is installed here, so the link is copied. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void aClassItsTeacherAndALectureShareTheirLinks() throws Exception {
        // The class screen is reached through the class list helper of ClassDetailActivityTest, so
        // this test depends on that listing containing this class.
        ClassDetailActivity detail = ClassDetailActivityTest.openFromTheClassList("三年级数学寒假提高班");
        View root = detail.getWindow().getDecorView();
        waitFor("the class", () -> texts(root).contains("三年级数学寒假提高班"));
        // The right header button opens the share sheet for the class.
        StandInApp.tap(root.findViewById(R.id.headbar_right_btn_container));
        Dialog sheet = sheet();
        tap(sheet, "微信");   // WeChat isn't installed: the entry takes no tap
        assertTrue(sheet.isShowing());
        tap(sheet, "复制链接");
        assertFalse(sheet.isShowing());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("https://h5.school.example/class?classId=1001", clipboard());

        // Tapping the teacher's name on the same class screen opens the teacher page.
        StandInApp.tap(root.findViewById(R.id.tv_class_teacher_name));
        TeacherDetailActivity teacher = nextScreen(detail);
        View page = teacher.getWindow().getDecorView();
        waitFor("the teacher", () -> texts(page).contains("教授科目 | 数学 |"));
        StandInApp.tap(page.findViewById(R.id.share));
        tap(sheet(), "复制链接");
        // Only the prefix is checked, because the teacher id comes from the loaded class.
        assertTrue(clipboard(), clipboard().startsWith("https://h5.school.example/teacher?teacherId="));

        // The lecture screen is started directly with a class id of 1005 and a school id of 1 as
        // extras, and its copied link must then carry 1005.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LectureDetailActivity.class)
                .putExtra(LectureDetailActivity.CLASS_ID_EXTRA, 1005L).putExtra(LectureDetailActivity.SCHOOL_ID_EXTRA, 1L);
        LectureDetailActivity lecture = Robolectric.buildActivity(LectureDetailActivity.class, intent).setup().visible().get();
        // Waits until the page text shows a lecture label, a word, a yyyy-MM-dd date and more, all
        // separated by " | ".
        waitFor("the lecture", () -> texts(lecture.getWindow().getDecorView()).matches("讲座 \\| \\S+ \\| \\d{4}-\\d\\d-\\d\\d \\| .*"));
        Thread.sleep(1000);   // share buttons take one tap a second
        StandInApp.tap(lecture.findViewById(R.id.share));
        tap(sheet(), "复制链接");
        assertTrue(clipboard(), clipboard().contains("1005"));
    }

    /**
     * Waits until the latest dialog is a ShareDialog that is showing, so a sheet from an earlier
     * step that was already dismissed does not count.
     */
    private static Dialog sheet() throws Exception {
        waitFor("the share sheet", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the way to share that shows the name, as a finger on the sheet's grid would. */
    private static void tap(Dialog sheet, String name) {
        GridView grid = (GridView) sheet.findViewById(R.id.view_custom_shared_gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The whole text of the cell must equal the name followed by " | ", so an entry whose
            // text merely contains the name does not match.
            if (texts(grid.getChildAt(i)).equals(name + " | ")) {
                // performItemClick runs the grid's item listener with both position and id set to
                // i.
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        // The failure lists the grid's texts, so a missing entry shows what was there instead.
        throw new AssertionError("no " + name + " on the sheet: " + texts(grid));
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // String.valueOf turns an empty clipboard's null into the text "null" rather than
        // throwing, which keeps the assertion messages readable.
        return String.valueOf(clipboard.getText());
    }
}
