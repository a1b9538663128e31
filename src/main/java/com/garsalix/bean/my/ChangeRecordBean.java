/*
 * Describes one class change record as parsed by Gson. Each detail in a y-suffixed field (the
 * original arrangement, per the field comments) pairs with an n-suffixed counterpart for the
 * changed one. The two course-type getters turn each side's private series and type codes into a
 * CourseType by the same rule.
 */
package com.garsalix.bean.my;

import com.google.gson.annotations.SerializedName;
import com.garsalix.bean.TeacherIconBean;

import java.util.List;

public class ChangeRecordBean {

    public int changeId;    //	变更id

    public int changeType;	 //变更类型1-调课2-停课

    public int changeStatus;	   //变更状态1-变更中2-已变更

    public String changeTime;  //	变更时间

    public String studentName;     //学生姓名

    public String createTime;      //停课时间

    @SerializedName("subjectSimpley")         //科目缩写
    public String subjectTypey;     //科目原

    @SerializedName("subjectSimplen")
    public String subjectTypen;

    @SerializedName("lessonsNumStr")
    public String lessonsNumStr;     //课次原

    public String classNamey;

    public String classNamen;


    public String campusNamey;
    public String campusNamen;

    public String teacherNamey;

    public String teacherNamen;

    @SerializedName("headPicy")

    public String teacherPicUrly;

    @SerializedName("headPicn")
    public String teacherPicUrln;

    public String classroomNamey;         //教室原

    public String classroomNamen;

    public String weekNamey;         //时间原

    public String weekNamen;

    public String classTimeNamey;

    public String classTimeNamen;

    public String startTimey;

    public String endTimey;

    public String startTimen;

    public String endTimen;

    /**
     * These four codes have no setters here, so they are filled only by reflection such as Gson,
     * and they default to 0 when absent.
     */
    private int courseTypeCoden;

    private int courseSeriesn;

    private int courseTypeCodey;

    private int courseSeriesy;

    public List<TeacherIconBean> teacherListy;

    public List<TeacherIconBean> teacherListn;


    public List<TeacherIconBean> assistantTeacherListy;
    public List<TeacherIconBean> assistantTeacherListn;

    /**
     * A series other than 3 means FACE_COURSE. Series 3 gives CHAIR_COURSE when the type code is 4
     * and ONLINE_COURSE otherwise. Example: courseSeriesy 3 with courseTypeCodey 2 gives
     * ONLINE_COURSE, and a record missing both fields (0, 0) gives FACE_COURSE.
     */
    public CourseType getCourseTypeOld() {

        if (courseSeriesy != 3) {
            return CourseType.FACE_COURSE;
        } else {
            if (courseTypeCodey != 4) {
                return CourseType.ONLINE_COURSE;
            } else {
                return CourseType.CHAIR_COURSE;
            }
        }

    }

    /**
     * Applies the rule of getCourseTypeOld to the n-suffixed codes.
     */
    public CourseType getCourseTypeNew() {

        if (courseSeriesn != 3) {
            return CourseType.FACE_COURSE;
        } else {
            if (courseTypeCoden != 4) {
                return CourseType.ONLINE_COURSE;
            } else {
                return CourseType.CHAIR_COURSE;
            }
        }
    }
}
