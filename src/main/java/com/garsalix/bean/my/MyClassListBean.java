/*
 * Describes one entry in the user's class list: class, teacher, schedule, student, adjustment
 * counters and tags, all in public fields. Two methods turn raw codes into enums. getCourseType
 * combines courseSeries and courseTypeCode, and getPlayType reads the play type from the nested
 * classCourseLecture.
 */
package com.garsalix.bean.my;

import com.google.gson.annotations.SerializedName;
import com.garsalix.bean.TeacherIconBean;

import java.util.List;

/**
 * 我的直播课、录播课list item bean
 */
public class MyClassListBean {

    /**
     * Gson fills this field from the JSON key subjectSimple, not classType.
     */
    @SerializedName("subjectSimple")
    public String classType;

    // 班级名称
    public String className;

    public long classId;

    // 班级开始时间（时:分）
    public String startTime;

    // 班级结束时间（时:分）
    public String endTime;

    /**
     * 0：有效期，1：过期
     */
    public String classStatus;

    public String schedule;

    // 自适应教室名称
    public String classroomName;

    public String classDateStartTime;
    public String classDateEndTime;

    // 是否未过期   true:未作废，有效期
    public boolean isCheck;

    // 校区名称
    public String campusName;

    public long studentId;   // 学生id

    public long schoolId;   // 学校id

    // 老师头像
    public String headPic;

    // 老师名称
    public String teacherName;

    public String weekName;
    public String classTimeName;

    public String classEndTime;
    public String classStartTime;
    public String subjectName;

    // 学生姓名
    public String studentName;

    // 学生是否可以调课，1可以0不可以
    public int stuCanShiftStatus;

    // 是否已经过了调课最晚上课后提醒时间
    public String stuShiftTime;

    // 未开课课程是否可作废
    public boolean classIsInValid;

    // 可作废班级数
    public int classifyNum;

    // 购买订单详情id
    public long orderDetailId;

    public String enrollmentNum;

    /**
     * 可调课总次数
     */
    public int adjustTotal;

    // 副班老师信息
    public List<TeacherIconBean> assistantTeacherList;

    // 老师信息
    public List<TeacherIconBean> teacherList;

    // 班级大纲列表
    public ClassCourseLecture classCourseLecture;

    // 课程类型
    private int courseSeries;

    // 播放类型
    public int playType;

    // 讲次类型
    public String lectureType;

    // 可调班次数
    @SerializedName("adjustLimit")
    public int changeClassNum;
    // 已经调班的次数
    public int changeClassAlready;

    // 可调课次数
    public int changeCourseNum;
    // 已经调课的次数
    public int changeCourseAlready;

    // 是否需要报名 1：正常课程，无需报名 2.需报名，已报名 3.需报名，未报名
    public int classAppStatus;

    public List<String> tagList;

    private int courseTypeCode;   // 课程类型编码，4：独立讲座

    /**
     * 课程类型的获取
     *
     * @return 课程类型
     */
    public CourseType getCourseType() {
        // Only courseSeries 3 can give a non-face course. Within it, courseTypeCode 4 gives
        // CHAIR_COURSE and any other code gives ONLINE_COURSE. For example, series 3 with code 4
        // gives CHAIR_COURSE, while series 1 with code 4 gives FACE_COURSE.
        if (courseSeries != 3) {
            return CourseType.FACE_COURSE;
        }
        if (courseTypeCode != 4) {
            return CourseType.ONLINE_COURSE;
        }
        return CourseType.CHAIR_COURSE;
    }

    /**
     * 播放类型的获取
     *
     * @return 播放类型
     */
    public ChairCoursePlayType getPlayType() {
        // Uses classCourseLecture.playType, not this bean's own int playType field. A value of 1
        // gives REAL_TIME_PLAY and 2 gives VIRTUAL_PLAY; any other value, or a null lecture, gives
        // VIDEO_PLAY.
        if (classCourseLecture != null) {
            switch (classCourseLecture.playType) {
                case 1:
                    return ChairCoursePlayType.REAL_TIME_PLAY;
                case 2:
                    return ChairCoursePlayType.VIRTUAL_PLAY;
                default:
                    return ChairCoursePlayType.VIDEO_PLAY;
            }
        }
        return ChairCoursePlayType.VIDEO_PLAY;
    }
}
