/*
 * Represents one class offered for renewal, filled from response fields. It supplies display-ready
 * strings for a list item: formatted prices, address, time and renewal text, plus an icon and a
 * color chosen from classStatus. The renewal text, image and color methods share one test, where
 * classStatus 3 or 10 means renewal is over, so any new status must be handled alike in all three.
 */
package com.garsalix.bean.my;

import android.content.Context;

import com.garsalix.R;
import com.garsalix.bean.TeacherIconBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class ContinueBuyItemBean {

    public String weekName;

    public String timeName;

    private String teacherId;

    private String headPic;                     // 头像

    private String subjectName;                //科目

    private String className;                  //标题

    private String classTimeName;              // 时间

    private String classDateStartTime;

    private String classDateEndTime;

    public BigDecimal classPartPrice;          //价格

    public BigDecimal classPrice;              //原价

    private BigDecimal entryFee;

    private BigDecimal schoolFee;              //讲义费

    private String schoolName;

    private String campusName;

    private long id;                           //跳转详情

    private String continueTimeStart;

    private String continueTimeEnd;

    private List<String> tagList;

    public String getClassPartPrice() {

        // DecimalFormat with pattern # drops all fraction digits and rounds half-even, so 199.5
        // shows as 200 and 198.5 as 198. A null price makes format throw IllegalArgumentException.
        return new DecimalFormat("#").format(classPartPrice);
    }

    public void setClassPartPrice(BigDecimal classPartPrice) {
        this.classPartPrice = classPartPrice;
    }

    private int courseSeries;

    private int courseTypeCode;



    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    /**
     * Same mapping as ChangeRecordBean: a series other than 3 is FACE_COURSE, series 3 with type
     * code 4 is CHAIR_COURSE, and any other type code is ONLINE_COURSE.
     */
    public CourseType getCourseType(){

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

    /**
     * 课位:如主讲显示进入课堂，讲课说明显示课程详情
     */
    public int occupation;

    /**
     * 班级人数上限
     */
    public int numLimit;


    /**
     * 授课形式（联报小班化） 0：正常班级 1：联报班级
     */
    public int jointType;

    /**
     * 课程是否可播放 0 可播放 1 不可播放
     */
    public int playType;

    /**
     * 报名状态：1报名中，2待报名，3已结束
     */
    public int classStatus;

    private List<TeacherIconBean> assistantTeacherList;         // 助教icon
    private List<TeacherIconBean> teacherList;                   // 主讲老师icon

    public List<TeacherIconBean> getAssistantTeacherList() {
        return assistantTeacherList;
    }

    public void setAssistantTeacherList(List<TeacherIconBean> assistantTeacherList) {
        this.assistantTeacherList = assistantTeacherList;
    }

    public String getAddress() {
        return campusName + "-" + schoolName;
    }

    public String getStartAndEndTime() {
        return  classDateStartTime + " - " + classDateEndTime;
    }



      public String getOldPrice(){
          // Formats the original price the same way as getClassPartPrice; the empty check makes
          // sure an empty result is shown as 0.
          String format = new DecimalFormat("#").format(classPrice);
          if("".equals(format)){
              format = "0";
          }
          return format;
      }

      public String getNowPrice(){
           // Unlike getClassPartPrice, this concatenates the BigDecimal's own toString, so 199.50
           // shows with its scale kept rather than rounded.
           return "¥" + this.classPartPrice;
      }

      public String getUserName(){
           return teacherName;
      }

      public String getTime(){
           return weekName + " " + timeName + " " + classTimeName;
      }

      public String getSubject(){
           return subjectName;
      }

      public String getTitle(){
           return className;
      }

      public long getId(){
           return id;
      }

    /**
     * 老师姓名
     */
    private String teacherName;

    public String getContinueBuyText(){

        // Status 3 or 10 means renewal has ended or the class is finished. Every other status,
        // including 0 when unset, shows the renewal window from continueTimeStart to
        // continueTimeEnd.
        if(classStatus == 3 || classStatus == 10){  // 续报结束 结课
            return "续报已结束，详情请与分校前台联系";
        } else {
             return "续报时间：" + getContinueTimeStart() + " - " + getContinueTimeEnd();
        }

    }

    /**
     * Returns a drawable id for the same ended-or-open split as getContinueBuyText.
     */
    public int getContinueImageRes(Context context){
        if(classStatus == 3 || classStatus == 10){  // 续报结束 结课
             return R.drawable.tag_card_contact_green;
        }else {
            return R.drawable.continue_enter_time;
        }
    }

    /**
     * Resolves one of two color resources through the given context's resources, following the
     * same status split.
     */
    public int getContinueTextColor(Context context){
        int color = 0x00000000;
        if(classStatus == 3 || classStatus == 10){  // 续报结束 结课
            color = context.getResources().getColor(R.color.cl_ff39b04d);
        }else {
            color = context.getResources().getColor(R.color.cl_fffd6250);
        }

        return color;
    }

    public String getContinueTimeStart() {
        return continueTimeStart;
    }

    public String getContinueTimeEnd() {
        return continueTimeEnd;
    }

    public String getTeacherIcon() {
        return headPic;
    }

      /**
       * Same value as getId, the id used to open the class detail.
       */
      public long getClassId(){
           return getId();
      }

      public List<TeacherIconBean> getTeacherList(){
           return teacherList;
      }
}
