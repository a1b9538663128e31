/*
 * Holds one class with its sessions for adjusting: names, schedule strings, teacher lists, the
 * number of adjustments made and left, and the sessions that can be chosen. getCourseType derives
 * a category from courseSeries and courseTypeCode alone.
 */
package com.garsalix.bean.my;

import com.garsalix.bean.TeacherIconBean;
import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 调课时的班级和课次
 */
public class SelectClassTimeResult extends BaseData {
    public SelectClassBean value;

    public static class SelectClassBean {
        public String className;
        public String subjectName;
        public String studentName;
        public int courseSeries;
        public int courseTypeCode;
        public int playType;
        public String startTime;
        public String endTime;
        public String weekName;
        public String classTimeName;
        public String campusName;
        public String classroomName;
        public String teacherName;
        public String teacherPicUrl;
        public List<TeacherIconBean> teacherList;
        public List<TeacherIconBean> assistantTeacherList;
        public String schedule;
        /**
         * 已调课次数
         */
        public int changeCourseAlready;
        /**
         * 剩余可调课次数
         */
        public int changeCourseNum;
        public List<AdjustClassTimeBean> listClassCourse;

        /**
         * Only series 3 is split by courseTypeCode, where 4 means CHAIR_COURSE.
         */
        public CourseType getCourseType() {
            // The series is checked first, so courseTypeCode matters only when the series is 3.
            // Series 2 with code 4 gives FACE_COURSE, series 3 with code 1 gives ONLINE_COURSE,
            // and series 3 with code 4 gives CHAIR_COURSE.
            if (courseSeries != 3) {
                return CourseType.FACE_COURSE;
            } else if (courseTypeCode != 4) {
                return CourseType.ONLINE_COURSE;
            } else {
                return CourseType.CHAIR_COURSE;
            }
        }
    }
}
