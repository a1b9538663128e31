/*
 * One class as listed for selection, held mostly in plain public fields, with prices kept as
 * strings. Its only logic is getCourseType, which maps courseSeries and courseTypeCode onto a
 * CourseType exactly as RefundListBean's records do.
 */
package com.garsalix.bean.selectclass;

import com.garsalix.bean.TeacherIconBean;
import com.garsalix.bean.my.CourseType;

import java.util.List;

/**
 * 班级
 */
public class ClassListBean {
    public long id;
    public long classId;
    public String className;
    public int courseSeries;
    public int courseTypeCode;
    /**
     * 1：直播，3：录播
     */
    public int playType;
    /**
     * 报名状态
     */
    public int classStatus;
    /**
     * 1：已加入购物车
     */
    public int inCart;
    public String classDateStartTime;
    public String classDateEndTime;
    public String weekName;
    public String classTimeName;
    public String startTime;
    public String enterStartTime;
    public String campusName;
    public List<String> tagList;
    public List<TeacherIconBean> teacherList;
    public List<TeacherIconBean> assistantTeacherList;
    public String classPrice;
    public String classPartPrice;
    public String limittimeTuitionFee;
    public int numLimit;
    public int occupation;

    /**
     * Only series 3 is split by courseTypeCode, where 4 means CHAIR_COURSE.
     */
    public CourseType getCourseType() {
        // Unset fields read 0 and fall to FACE_COURSE. Series 3 with code 1 gives ONLINE_COURSE,
        // and only series 3 with code 4 gives CHAIR_COURSE.
        if (courseSeries != 3) {
            return CourseType.FACE_COURSE;
        } else if (courseTypeCode != 4) {
            return CourseType.ONLINE_COURSE;
        } else {
            return CourseType.CHAIR_COURSE;
        }
    }
}
