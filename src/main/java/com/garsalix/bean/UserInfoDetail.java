/*
 * Serializable holder for a user's profile and session fields, such as token, userId, names,
 * mobile, contact details and city. Most fields are public and read directly. Only studentGrade
 * and gradeName are private and go through accessors.
 */
package com.garsalix.bean;

import java.io.Serializable;

public class UserInfoDetail implements Serializable {
    /**
     * Defaults to false, so a new instance counts as logged out until setLogin(true) is called.
     */
    public boolean isLogin = false;

    public String token;
    public long userId;
    public String loginName;//用户名
    public String nickName;//昵称
    public String realName;//真实姓名
    public String loginMobile;//手机号
    public int sex;//性别
    public int age; // 年龄
    public int occupation; // 职业
    public int education;
    public String email;
    public long cityId;
    public String cityName;
    public String wechat;
    public String description;
    public int setPwdFlag;
    public int userStatus;
    public int studentCount;
    /**
     * Codes such as sex, occupation and education are kept as ints, while these two grade values
     * are strings.
     */
    private String studentGrade;
    private String gradeName;

    public boolean getLoginState() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getStudentGrade() {
        return studentGrade;
    }

    public void setStudentGrade(String studentGrade) {
        this.studentGrade = studentGrade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
}
