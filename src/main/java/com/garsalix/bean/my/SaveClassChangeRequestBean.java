/*
 * Holds a request to adjust or transfer a class: the change type, the new and old class ids, the
 * student, user and order detail ids, and the sessions being moved.
 */
package com.garsalix.bean.my;

import java.util.List;

/**
 * 调课、转班的请求
 */
public class SaveClassChangeRequestBean {
    /**
     * 1：调课，2：转班
     */
    public int changeType;
    public long newClassId;
    public long oldClassId;
    public long studentId;
    public long userId;
    public long orderDetailId;
    public List<CourseTimeSimpleBean> oldCourseIdList;
}
