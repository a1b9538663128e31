/*
 * Detail of a bought class. The fields hold its schedule and lesson list, with the next lesson
 * pulled out on its own; the campus, classroom and map position; sharing data; and two teacher
 * lists. For a lecture class, lectureDetailResponse embeds the same value that LectureDetail
 * returns. getCourseType derives the kind of course from courseSeries and courseTypeCode.
 */
package com.garsalix.bean.better;

import com.garsalix.bean.my.CourseType;
import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 已购买班级详情
 */
public class PurchaseClassDetail extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public long schoolId;
        public String className;
        public String subjectName;
        /**
         * 1：直播，3：录播
         */
        public int playType;
        /**
         * Read together with courseTypeCode by getCourseType; only the value 3 leads to a lookup
         * of the type code.
         */
        public int courseSeries;
        public int courseTypeCode;
        public String classDateStartTime;
        public String classDateEndTime;
        public CourseListBean nextCourse;
        public List<CourseListBean> courseList;
        public String campusName;
        public String address;
        public String classroomName;
        /**
         * 1：显示教室
         */
        public int showClass;
        /**
         * Latitude and longitude read 0.0 when the response omits them, so a missing position and
         * the point 0,0 look the same.
         */
        public double latitude;
        public double longitude;
        public int quoteStatus;
        public String validWarn;
        public boolean shareStatus;
        public String shareImgUrl;
        public String shareUrl;
        public String passwordSharingRemark;
        public List<TeacherIntroListBean> teacherIntroList;
        /**
         * Assistant teachers use the same bean as the main teacher list; master distinguishes
         * entries within a list.
         */
        public List<TeacherIntroListBean> assistantTeacherIntroList;
        public LectureDetail.ValueBean lectureDetailResponse;

        /**
         * Only series 3 is split by courseTypeCode, where 4 means CHAIR_COURSE, as CourseListBean does.
         */
        public CourseType getCourseType() {
            // Examples: series 1 gives FACE_COURSE whatever the type code; series 3 with type code
            // 2 gives ONLINE_COURSE; series 3 with type code 4 gives CHAIR_COURSE. Any other
            // series, including 0 when absent, also gives FACE_COURSE.
            if (courseSeries != 3) {
                return CourseType.FACE_COURSE;
            } else if (courseTypeCode != 4) {
                return CourseType.ONLINE_COURSE;
            } else {
                return CourseType.CHAIR_COURSE;
            }
        }

        public static class TeacherIntroListBean {
            public long teacherId;
            public String teacherName;
            public String headPic;
            public int master;
        }
    }
}
