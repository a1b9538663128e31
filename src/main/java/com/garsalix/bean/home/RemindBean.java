/*
 * Holds class reminders as a list of read-only entries. Each entry describes one class session
 * with its subject, class name, date and times, campus, stage label, teacher with avatar address,
 * and student.
 */
package com.garsalix.bean.home;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 首页上课提醒
 */
public class RemindBean extends BaseData {
    /**
     * Nothing in the class sets this list, so it stays null unless filled from outside; check it
     * before iterating.
     */
    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {
        private String subjectName;
        private String className;
        /**
         * The date and both times are strings, so any comparison or reformatting has to parse them
         * first.
         */
        private String classDate;
        private String classStartTime;
        private String classEndTime;
        private String campusName;
        /**
         * 第几讲
         */
        private String courseStage;
        private String teacherName;
        private String headPic;
        private String studentName;

        public String getSubjectName() {
            return subjectName;
        }

        public String getClassName() {
            return className;
        }

        public String getClassDate() {
            return classDate;
        }

        public String getClassStartTime() {
            return classStartTime;
        }

        public String getClassEndTime() {
            return classEndTime;
        }

        public String getCampusName() {
            return campusName;
        }

        public String getCourseStage() {
            return courseStage;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getStudentName() {
            return studentName;
        }
    }
}
