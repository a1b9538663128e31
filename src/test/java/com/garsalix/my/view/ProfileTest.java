/*
 * Robolectric tests that drive the Me tab's profile screens through the UI. Each test logs in,
 * opens a row of the Me tab with openFromMe, types into editor screens, saves with the head bar's
 * right button, and then checks the texts of the screen below. When a screen above finishes, the
 * lower screen is not brought back on its own here: backTo pauses and resumes it by hand, and
 * resultTo first delivers the sub-screen's result. Every edit is checked only after one of these
 * calls. Texts are compared as the " | "-joined string that texts() gives for a view tree.
 */
package com.garsalix.my.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.logInAs;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.startMain;
import static com.garsalix.StandInApp.tap;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.bean.my.StudentProfileBean;
import com.garsalix.my.view.studentprofile.AddOrEditStudentProfileActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's own data on the Me tab: personal info, the students list, adding and editing a student. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** A row of the 我的 tab, tapped by its label; returns the screen it opened once its texts hold what is waited for. */
    static Activity openFromMe(String row, String waitedText) throws Exception {
        // A new MainActivity is started on each call, so every caller begins from the home screen
        // that the current login shows.
        MainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        tap(root.findViewById(R.id.view_shared_tabbar_me));
        // The row is clicked only after the tab's texts contain it, because the tab's content can
        // appear after the tap on the tab bar.
        waitFor("the 我的 tab", () -> texts(root).contains(row));
        clickText(root, row);
        // The second wait is on the opened screen's own text, such as a value it shows once its
        // data has arrived.
        Activity screen = nextScreen(main);
        waitFor(waitedText, () -> texts(screen.getWindow().getDecorView()).contains(waitedText));
        return screen;
    }

    /** The screen under another one comes back to the front, as Android does when the top one finishes. */
    private static void backTo(Activity screen) {
        // The pause comes before the resume, as in the lifecycle. The waits after backTo rely on
        // the screen refreshing its texts when it comes back.
        new Instrumentation().callActivityOnPause(screen);
        new Instrumentation().callActivityOnResume(screen);
    }

    /**
     * setText replaces the whole content, so a second call, as in the nickname test, leaves only
     * the second value.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the head bar's right button (保存) once the half-second guard of the last tap has passed. */
    private static void save(Activity screen) throws Exception {
        // 600 ms is more than the half-second guard. Without it, a second save in a row, as after
        // a refused nickname, would be ignored.
        Thread.sleep(600);
        View bar = screen.findViewById(R.id.headbar_right_btn_container);
        // The test fails at once if this screen's right button is not labelled 保存, rather than
        // tapping some other action.
        assertEquals("保存", ((TextView) bar.findViewById(R.id.headbar_right_text)).getText().toString());
        tap(bar);
    }

    /** Opens one row of the info screen, types the new value and saves; the info screen then shows the stand-in's value. */
    private static void editItem(Activity info, String row, int field, String value) throws Exception {
        clickText(info.getWindow().getDecorView(), row);
        Activity editor = nextScreen(info);
        type(editor, field, value);
        save(editor);
        // The editor must finish after the save before backTo brings the info screen back.
        // Otherwise the wait on the info screen would read stale texts.
        waitFor("the save of " + row, editor::isFinishing);
        backTo(info);
        // The label and value are looked for as neighbouring texts. For example, editItem(info,
        // "职业", ..., "医生") waits for "职业 | 医生".
        waitFor(row + " " + value, () -> texts(info.getWindow().getDecorView()).contains(row + " | " + value));
    }

    @Test
    public void eachPersonalItemIsSavedAndThePhoneStays() throws Exception {
        logInAs("13700000000");
        // The row is found by the text "编辑测试家长" on the Me tab, and the info screen counts as
        // loaded once "教师" shows.
        Activity info = openFromMe("编辑测试家长", "教师");
        clickText(info.getWindow().getDecorView(), "昵称");
        Activity nick = nextScreen(info);
        type(nick, R.id.nick_name_et, "编辑@家长");
        save(nick);
        // A nickname containing @ is refused with this toast, and the editor stays open, so the
        // same editor is typed into again.
        assertEquals("不允许包含@、#字符", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        type(nick, R.id.nick_name_et, "李家长");
        save(nick);
        waitFor("the nickname saved", nick::isFinishing);
        backTo(info);
        waitFor("the new nickname", () -> texts(info.getWindow().getDecorView()).contains("昵称 | 李家长"));
        editItem(info, "个人简介", R.id.introduction_et, "两个孩子的妈妈");
        // Occupation and education reuse the field id nick_name_et; only the introduction has a
        // field of its own, introduction_et.
        editItem(info, "职业", R.id.nick_name_et, "医生");
        editItem(info, "学历", R.id.nick_name_et, "博士");
        clickText(info.getWindow().getDecorView(), "手机号");
        // String.valueOf turns "no toast yet" into "null", so the equals check simply stays false
        // until the toast appears.
        waitFor("the phone refused", () -> "手机号暂不支持修改".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theStudentsListShowsEachStudentAndTheAddRow() throws Exception {
        logInAs("13900000000");
        Activity list = openFromMe("孩子档案", "小刚");
        View root = list.getWindow().getDecorView();
        String shown = texts(root);
        // This checks the order: each student as name, then "grade · school", and the add row
        // last.
        assertTrue(shown, shown.contains("小红 | 三年级 · 海淀第一小学 | 小刚 | 五年级 · 海淀第一小学 | 添加学生"));
        clickText(root, "添加学生");
        Activity add = nextScreen(list);
        assertTrue(texts(add.getWindow().getDecorView()).contains("创建学生档案"));
        // The list's view tree is still in place after the add screen opened over it, so the
        // second row click starts another screen from list.
        clickText(root, "小刚");
        AddOrEditStudentProfileActivity edit = nextScreen(list);
        // The editor opens with the student's fields filled in. 身份证号 has no value text between it
        // and 姓名.
        waitFor("the student", () -> texts(edit.getWindow().getDecorView()).contains("编辑学生档案 | 身份证号 | 姓名 | 小刚 | 性别 | 男"));
    }

    /** The sub-screen (started for a result) hands its result back to the screen under it, which comes back to the front. */
    private static void resultTo(Activity under, Activity sub) {
        // Passing sub's own start intent lets receiveResult match the request that under made,
        // together with sub's result code and data. backTo then resumes under.
        shadowOf(under).receiveResult(sub.getIntent(), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        backTo(under);
    }

    /** 学校: city → area → school, then 保存; the school screen closes into the profile. */
    private static void pickSchool(Activity profile, String area, String school) throws Exception {
        clickText(profile.getWindow().getDecorView(), "学校");
        Activity edit = nextScreen(profile);
        // the row opens the area picker only once the stand-in said the school is picked from a list
        waitFor("the school picker", () -> edit.findViewById(R.id.rel_select_school).hasOnClickListeners());
        // The tap opens the area list, started from the school editor.
        tap(edit.findViewById(R.id.rel_select_school));
        Activity areas = nextScreen(edit);
        waitFor("the areas", () -> texts(areas.getWindow().getDecorView()).contains(area));
        clickText(areas.getWindow().getDecorView(), area);
        Activity schools = nextScreen(areas);
        waitFor("the schools", () -> texts(schools.getWindow().getDecorView()).contains(school));
        assertFalse(texts(schools.getWindow().getDecorView()).contains("老师"));
        clickText(schools.getWindow().getDecorView(), school);
        // Picking a school closes both the school list and the area list in one step. The editor
        // still needs its own save afterwards.
        assertTrue(schools.isFinishing() && areas.isFinishing());
        save(edit);
        waitFor("the school saved", edit::isFinishing);
        // The editor was started for a result by the profile, so its result must be delivered, not
        // only the profile resumed.
        resultTo(profile, edit);
    }

    @Test
    public void aStudentIsAddedWithNameGenderGradeAndSchool() throws Exception {
        logInAs("13700000000");
        Activity list = openFromMe("孩子档案", "小亮");
        clickText(list.getWindow().getDecorView(), "添加学生");
        Activity add = nextScreen(list);
        add.onBackPressed();   // leaving an unfinished profile asks first
        // "继续" in the leave dialog keeps the add screen open.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续");
        assertFalse(add.isFinishing());
        waitFor("the city", () -> texts(add.getWindow().getDecorView()).contains("所在城市 | 北京"));   // handed on to each sub-screen

        clickText(add.getWindow().getDecorView(), "姓名");
        Activity name = nextScreen(add);
        type(name, R.id.nick_name_et, "小芳");
        save(name);
        // Each field is edited on its own sub-screen started for a result. The add screen shows
        // the new value only after resultTo delivers it.
        resultTo(add, name);
        clickText(add.getWindow().getDecorView(), "性别");
        Activity gender = nextScreen(add);
        clickText(gender.getWindow().getDecorView(), "女");
        save(gender);
        resultTo(add, gender);
        clickText(add.getWindow().getDecorView(), "年级");
        Activity grade = nextScreen(add);
        waitFor("the grades", () -> texts(grade.getWindow().getDecorView()).contains("四年级"));
        clickText(grade.getWindow().getDecorView(), "四年级");
        // A grade is chosen by tapping it and then "确定"; this screen is not saved through the head
        // bar.
        clickText(grade.getWindow().getDecorView(), "确定");
        resultTo(add, grade);
        pickSchool(add, "海淀区", "海淀第一小学");
        // The whole profile in row order, with 所在城市 still 北京 between 性别 and 年级.
        assertTrue(texts(add.getWindow().getDecorView()).contains("姓名 | 小芳 | 性别 | 女 | 所在城市 | 北京 | 年级 | 四年级 | 学校 | 海淀第一小学"));

        clickText(add.getWindow().getDecorView(), "提交");
        waitFor("the student saved", add::isFinishing);
        // The add screen has finished, so the list is resumed to show the new row.
        backTo(list);
        waitFor("the new student", () -> texts(list.getWindow().getDecorView()).contains("小芳 | 四年级 · 海淀第一小学"));
    }

    @Test
    public void aStudentsSchoolIdCardAndAvatarAreSavedOneByOne() throws Exception {
        logInAs("13700000000");
        Activity list = openFromMe("孩子档案", "小亮");
        clickText(list.getWindow().getDecorView(), "小亮");
        Activity edit = nextScreen(list);
        // The same school picking used for a new student works on an existing student's editor.
        pickSchool(edit, "朝阳区", "朝阳实验小学");

        clickText(edit.getWindow().getDecorView(), "身份证号");
        Activity idCard = nextScreen(edit);
        assertFalse("nothing typed: nothing to save", idCard.findViewById(R.id.headbar_right_text).isClickable());
        // The save stays unclickable both for an empty field and for 17 digits; only the 18-digit
        // value is then tapped.
        type(idCard, R.id.edt_student_id_card, "11010520150101123");   // one digit short: nothing to save
        assertFalse(idCard.findViewById(R.id.headbar_right_text).isClickable());
        type(idCard, R.id.edt_student_id_card, "110105201501011234");
        // The text view itself is tapped here, not the container that save() taps.
        tap(idCard.findViewById(R.id.headbar_right_text));
        waitFor("the ID card saved", idCard::isFinishing);
        resultTo(edit, idCard);

        // The permissions are granted first, so the avatar tap is expected to lead straight to the
        // dialog with "从相册选择".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        tap(edit.findViewById(R.id.student_icon));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        // the gallery hands back a picture, the crop app writes its square into the file it was given
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The gallery's answer is a content Uri delivered with RESULT_OK. The screen then starts
        // its crop request, which is taken next.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        // A 300x300 red PNG is written to the path of the crop request's EXTRA_OUTPUT Uri. The
        // crop's RESULT_OK then comes with no data intent, so the screen has only that file.
        Bitmap square = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
        // The latest dialog after the crop result is taken as the upload's progress, and its
        // closing marks the end of the save.
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor("the avatar saved", () -> !uploading.isShowing());

        // The list is resumed directly, past the editor, to check its refreshed row with the new
        // school.
        backTo(list);
        waitFor("the saved student", () -> texts(list.getWindow().getDecorView()).contains("小亮 | 三年级 · 朝阳实验小学"));
        clickText(list.getWindow().getDecorView(), "小亮");
        Activity again = nextScreen(list);
        // The student is read from the "student" extra that the list hands to the editor, so
        // stored values are checked, not shown ones.
        StudentProfileBean saved = again.getIntent().getParcelableExtra("student");
        assertTrue(saved.getHeadPic(), saved.getHeadPic().contains("/files/pic"));   // the uploaded picture
        assertEquals("110105201501011234", saved.getIdCard());
    }
}
