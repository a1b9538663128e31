/*
 * Teacher profile under value: name, picture, sex, introduction, school, current course count,
 * certificate code and its display flag, a page URL, and three lists for grades, labels and
 * subjects. Every field is private with a getter and no setter. Each list item wraps a single
 * string.
 */
package com.garsalix.bean.teacher;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 老师详情
 */
public class TeacherDetail extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        private String name;
        private String headPic;
        /**
         * 1：男
         */
        private int sex;
        private String introduction;
        private String graduateFrom;
        private int currentCourseNum;
        private String teacherCertificationCode;
        /**
         * 1：显示教师资格证号
         */
        private int teacherCertificationViewFlag;
        private String teacherUrl;
        private List<TeacherGradeBean> teacherGrade;
        private List<TeacherLabelBean> teacherLabel;
        private List<TeacherSubjectBean> teacherSubject;

        public String getName() {
            return name;
        }

        public String getHeadPic() {
            return headPic;
        }

        public int getSex() {
            return sex;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getGraduateFrom() {
            return graduateFrom;
        }

        public int getCurrentCourseNum() {
            return currentCourseNum;
        }

        public String getTeacherCertificationCode() {
            return teacherCertificationCode;
        }

        public int getTeacherCertificationViewFlag() {
            return teacherCertificationViewFlag;
        }

        public String getTeacherUrl() {
            return teacherUrl;
        }

        public List<TeacherGradeBean> getTeacherGrade() {
            return teacherGrade;
        }

        public List<TeacherLabelBean> getTeacherLabel() {
            return teacherLabel;
        }

        public List<TeacherSubjectBean> getTeacherSubject() {
            return teacherSubject;
        }

        /**
         * This item and the two below each wrap one string, reached through its getter, for
         * example getGradeName().
         */
        public static class TeacherGradeBean {
            private String gradeName;

            public String getGradeName() {
                return gradeName;
            }
        }

        public static class TeacherLabelBean {
            private String labelName;

            public String getLabelName() {
                return labelName;
            }
        }

        public static class TeacherSubjectBean {
            private String subjectName;

            public String getSubjectName() {
                return subjectName;
            }
        }
    }
}
