/*
 * Holds one scheduled lesson as public fields, with two derived lookups: getCourseType maps
 * courseSeries and courseTypeCode to a CourseType, and getCourseStatus maps the integer
 * courseStatus to a CourseStatus. teacherName and the actual start and end times are typed as
 * Object.
 */
package com.garsalix.bean.better;

import com.garsalix.bean.my.CourseType;

public class CourseListBean {
    public int playType;
    public int classId;
    public int classCourseId;
    public int classCourseStatus;
    public String classDate;
    public String classStartTime;
    public String classEndTime;
    public int number;
    public String dateStartTime;
    public String dateEndTime;
    public boolean feedBackStatus;
    public String feedBackUrl;
    public String weekName;
    public String courseTimeStr;
    public Object teacherName;
    public Object actualStartTime;
    public Object actualEndTime;

    public String nowTime;
    public int studentId;
    public int courseSeries;
    public int courseTypeCode;
    public int quoteStatus;
    public String courseChangeMsg;
    public String goClassStatus;

    public String classTimeName;

    /**
     * Same mapping as ClassDetail.getCourseType: series 3 with code 4 gives CHAIR_COURSE, series 3
     * with any other code gives ONLINE_COURSE, and any other series gives FACE_COURSE.
     */
    public CourseType getCourseType() {
        if (courseSeries != 3) {
            return CourseType.FACE_COURSE;
        } else {
            if (courseTypeCode != 4) {
                return CourseType.ONLINE_COURSE;
            } else {
                return CourseType.CHAIR_COURSE;
            }
        }
    }

    public int auditStatus;

    public int courseStatus;

    /**
     * Codes 1, 2 and 3 map to NOT_START, STUDYING and FINISHED; any other value, including the
     * default 0, falls back to NOT_START.
     */
    public CourseStatus getCourseStatus() {
        switch (courseStatus) {
            case 1:
                return CourseStatus.NOT_START;
            case 2:
                return CourseStatus.STUDYING;
            case 3:
                return CourseStatus.FINISHED;
            default:
                return CourseStatus.NOT_START;
        }
    }
}
