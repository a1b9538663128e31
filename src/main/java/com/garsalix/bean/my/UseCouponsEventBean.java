/*
 * Serializable event carrying a coupon selection, given as the ids of the coupon, class, student
 * and series activity. The SerializedName annotations fix the Gson JSON keys, so renaming the
 * fields does not change the JSON format. Each id is a primitive long, so an id that is never set
 * reads as 0.
 */
package com.garsalix.bean.my;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UseCouponsEventBean
    implements Serializable /* select coupons event */ {

  @SerializedName("selectCouponsId")
  public long selectCouponsId; //优惠券id
  @SerializedName("classId")
  public long classId; // 课程id
  @SerializedName("studentId")
  public long studentId;// 学生id
  @SerializedName("seriesActId")
  public long seriesActId; //系列活动Id

  /**
   * Lists all four ids in one line for logging.
   */
  @Override
  public String toString() {
    return "UseCouponsEventBean{"
        + "selectCouponsId="
        + selectCouponsId
        + ", classId="
        + classId
        + ", studentId="
        + studentId
        + ", seriesActId="
        + seriesActId
        + '}';
  }

  public long getSelectCouponsId() {
    return selectCouponsId;
  }

  public void setSelectCouponsId(long selectCouponsId) {
    this.selectCouponsId = selectCouponsId;
  }

  public long getClassId() {
    return classId;
  }

  public void setClassId(long classId) {
    this.classId = classId;
  }

  public long getStudentId() {
    return studentId;
  }

  public void setStudentId(long studentId) {
    this.studentId = studentId;
  }

  public long getSeriesActId() {
    return seriesActId;
  }

  public void setSeriesActId(long seriesActId) {
    this.seriesActId = seriesActId;
  }
}
