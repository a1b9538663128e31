/*
 * A single public string field; no name or id travels with it.
 */
package com.garsalix.bean.selectclass;

/**
 * 老师头像
 */
public class TeacherListBean {
    public String teacherHeadPic;
}
