package com.garsalix.my.view;

import static com.garsalix.StandInApp.clickText;
import static com.garsalix.StandInApp.nextScreen;
import static com.garsalix.StandInApp.startMain;
import static com.garsalix.StandInApp.texts;
import static com.garsalix.StandInApp.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.garsalix.MainActivity;
import com.garsalix.R;
import com.garsalix.bean.user.UserLoginBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.my.view.studentprofile.AddOrEditStudentProfileActivity;
import com.garsalix.user.model.LoginModelImpl;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user's own data on the Me tab: the students list (M3). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** Logs in as one of the stand-in's parents (password 123456) through the app's login model. */
    private static void logInAs(String mobile) throws Exception {
        final AtomicReference<UserLoginBean> answer = new AtomicReference<>();
        new LoginModelImpl().login("", mobile, "123456", new DataCallback<UserLoginBean>() {
            @Override
            public void onDataChanged(UserLoginBean bean) {
                answer.set(bean);
            }
        });
        waitFor("the login", () -> answer.get() != null);
        Session.initInstance().saveUserInfo(answer.get().value.current, answer.get().value.token, true);
    }

    /** A row of the 我的 tab, tapped by its label; returns the screen it opened once its texts hold what is waited for. */
    private static Activity openFromMe(String row, String waitedText) throws Exception {
        MainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        root.findViewById(R.id.view_shared_tabbar_me).performClick();
        waitFor("the 我的 tab", () -> texts(root).contains(row));
        clickText(root, row);
        Activity screen = nextScreen(main);
        waitFor(waitedText, () -> texts(screen.getWindow().getDecorView()).contains(waitedText));
        return screen;
    }

    @Test
    public void theStudentsListShowsEachStudentAndTheAddRow() throws Exception {
        logInAs("13900000000");
        Activity list = openFromMe("孩子档案", "小刚");
        View root = list.getWindow().getDecorView();
        String shown = texts(root);
        assertTrue(shown, shown.contains("小红 | 三年级 · 海淀第一小学 | 小刚 | 五年级 · 海淀第一小学 | 添加学生"));
        clickText(root, "添加学生");
        Activity add = nextScreen(list);
        assertTrue(texts(add.getWindow().getDecorView()).contains("创建学生档案"));
        clickText(root, "小刚");
        AddOrEditStudentProfileActivity edit = nextScreen(list);
        waitFor("the student", () -> texts(edit.getWindow().getDecorView()).contains("编辑学生档案 | 身份证号 | 姓名 | 小刚 | 性别 | 男"));
    }
}
