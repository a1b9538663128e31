/*
 * Reads and writes the student's grade name, using the session's user record while a user is
 * logged in and a preference kept for the logged-out state otherwise.
 */
package com.garsalix.selectclass.preference;

import android.text.TextUtils;

import com.garsalix.TrainApplication;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.common.util.Session;
import com.garsalix.preference.CommonPrefs;

public class GradeUtil {
    public static String getGradeName2() {
        String grade_old;
        if (Session.initInstance().getUserInfo() != null && Session.initInstance().isLogin()) {
            grade_old = Session.initInstance().getUserInfo().getGradeName();
            // When the grade name is null or empty, the student grade field of the same record is
            // returned instead, whatever it holds.
            if (TextUtils.isEmpty(grade_old))
                grade_old = Session.initInstance().getUserInfo().getStudentGrade();
        } else {
            grade_old = CommonPrefs.getInstance(TrainApplication.getAppContext()).getGradeNameOutLogin();
        }
        return grade_old;
    }

    public static void setGradeName(String gradeName) {
        // The logged-in path updates and saves the session record and also writes the logged-out
        // preference, so reading the grade after a logout returns the last value set.
        if (Session.initInstance().getUserInfo() != null && Session.initInstance().isLogin()) {
            UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
            userInfoDetail.setGradeName(gradeName);
            Session.initInstance().saveUserInfo(userInfoDetail);

            // 登录状态和未登录状态共享一个年级字段
            CommonPrefs.getInstance(TrainApplication.getAppContext()).setGradeNameOutLogin(gradeName);
        } else {
            CommonPrefs.getInstance(TrainApplication.getAppContext()).setGradeNameOutLogin(gradeName);
        }
    }
}
