/*
 * Teacher picture and name; Serializable, so it can be put into an Intent or Bundle.
 */
package com.garsalix.bean;

import java.io.Serializable;

/**
 * 老师头像、姓名
 */
public class TeacherIconBean implements Serializable {
    /**
     * 老师头像
     */
    public String teacherHeadPic;
    public String teacherName;
    /**
     * 1：助教
     */
    public int master;
}
