/*
 * Parcelable student profile that edit screens fill through setters and that getMaps turns into
 * string request parameters. Unset numbers default to -1 and unset strings to "", and isEmpty
 * treats those sentinels as missing required fields. When the bean's own value is unset, the city
 * id, city name and login mobile fall back to the logged-in user from Session. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order with the
 * same types.
 */
package com.garsalix.bean.my;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garsalix.bean.UserInfoDetail;
import com.garsalix.common.util.Session;

import java.util.HashMap;
import java.util.Map;

/**
 * @类名 学生信息实体类
 */

public class StudentProfileBean implements Parcelable {

  /** long 学校ID */
  private long schoolId = -1L;

  public long getCurrentSchoolId() {
    return currentSchoolId;
  }

  public void setCurrentSchoolId(long currentSchoolId) {
    this.currentSchoolId = currentSchoolId;
  }

  /** String 学校名字 */
  private String schoolName = "";
  /** String 学生名字 */
  public String studentName = "";
  /** int 学生性别 */
  private int sex = -1;
  /** String 学生头像 */
  public String headPic = "";
  /** long 城市ID */
  private long cityId = -1L;
  /** String 城市名字 */
  private String cityName = "";
  /** int 学生年级 */
  private int grade = -1;
  /** String 学生年级名字 */
  private String gradeName = "";
  /** String 学生现在学校 */
  public String currentSchool = "";
  /** long 学生ID */
  public long studentId = -1L;

  /**
   * Starts at -1 and is sent as-is by getMaps, so an unset value goes out as "-1".
   */
  private long currentSchoolId = -1L;

  // 身份证
  private String IDNumber;

  /**
   * Selection flag; it is kept through parceling but is not sent by getMaps.
   */
  private boolean isSelected;

  public String getIdCard() {
    return IDNumber;
  }

  public void setIdCard(String idCard) {
    this.IDNumber = idCard;
  }

  /**
   * Parceled and exposed through getter and setter, but not sent by getMaps or checked by isEmpty.
   */
  private int status; //学生状态
  public boolean isSelected() {
    return isSelected;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  public long getSchoolId() {
    return schoolId;
  }

  public String getStudentName() {
    return studentName;
  }

  public int getSex() {
    return sex;
  }

  public String getHeadPic() {
    return headPic;
  }

  /**
   * Falls back to the session user's city only when the stored value is exactly -1; with no
   * session user, -1 is returned.
   */
  public long getCityId() {
    if (cityId == -1) {
      UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
      if (userInfoDetail != null) {
        return userInfoDetail.cityId;
      }
    }
    return cityId;
  }

  public String getCityName() {
    // A null or empty name falls back to the session user's city name.
    if (TextUtils.isEmpty(cityName)) {
      UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
      if (userInfoDetail != null) {
        return userInfoDetail.cityName;
      }
    }
    return cityName;
  }

  public int getGrade() {
    return grade;
  }

  public String getCurrentSchool() {
    return currentSchool;
  }

  public long getStudentId() {
    return studentId;
  }

  public void setStudentName(String nameStudent) {
    this.studentName = nameStudent;
  }

  /**
   * Stores the gender id; this does the same as setGender.
   */
  public void setSex(GenderBean genderBean) {
    this.sex = genderBean.genderId;
  }

  public void setHeadPic(String headPic) {
    this.headPic = headPic;
  }

  public void setCityName(String cityNameStr) {
    this.cityName = cityNameStr;
  }


  public void setCurrentSchool(String schoolNameTv) {
    this.currentSchool = schoolNameTv;
  }

  /**
   * True when any required field is missing; because getCityName falls back to the session, a
   * logged-in user's city counts as filled. schoolId and cityId are not checked.
   */
  public boolean isEmpty() {
    return TextUtils.isEmpty(getCurrentSchool())
            || TextUtils.isEmpty(getCityName())
            || TextUtils.isEmpty(getStudentName())
            || getSex() == -1
            || getGrade() == -1;
  }

  /**
   * Numbers are converted with string concatenation, so an unset grade sends "-1"; because
   * IDNumber is concatenated too, it sends the text "null" when it was never set.
   */
  public Map<String, String> getMaps() {
    Map<String,String> param = new HashMap<>();
    param.put("mobile",getLoginMobile());
    param.put("headPic",getHeadPic());
    param.put("studentName",getStudentName());
    param.put("sex",getSex()+"");
    param.put("cityId",getCityId()+"");
    param.put("cityName",getCityName());
    param.put("grade",getGrade()+"");
    param.put("currentSchool",getCurrentSchool());
    param.put("currentSchoolId",currentSchoolId+"");
    param.put("idCard",IDNumber+"");
    return param;
  }

  /**
   * Returns "" when there is no session user.
   */
  private String getLoginMobile() {
    UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
    if (userInfoDetail != null) {
      return userInfoDetail.loginMobile;
    }
    return "";
  }

  /**
   * Example: a gradeName of "Grade 3" and a school "X" give "Grade 3 · X"; an empty gradeName
   * returns currentSchool alone, even if that is empty too.
   */
  public String getSchoolAndGrade() {
    if (TextUtils.isEmpty(gradeName)) {
      return currentSchool;
    } else if (TextUtils.isEmpty(currentSchool)){
      return gradeName;
    } else {
      return gradeName + " · " + currentSchool;
    }
  }

  public String getUserName() {
    return studentName;
  }

  public GenderBean getGenderBean() {
    return GenderBean.valueOf(getGenderId());
  }

  public int getGenderId() {
    return sex;
  }

  public String getGenderName() {
    return GenderBean.valueOf(getGenderId()).genderName;
  }

  public String getGradeName() {
    return gradeName;
  }

  public int getGradeId() {
    return grade;
  }

  public void setGender(GenderBean gender) {
    sex = gender.genderId;
  }

  /**
   * Builds a new GradeBean from the stored id and name on every call.
   */
  public GradeBean getGradeBean() {
    return new GradeBean(grade, gradeName);
  }

  /**
   * Sets the id and the display name together so that getGradeId and getGradeName stay in step.
   */
  public void setGrade(GradeBean gradeBean) {
    gradeName = gradeBean.keyName;
    grade = gradeBean.id;
  }

  public StudentProfileBean() {}


  /**
   * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
   * later field.
   */
  protected StudentProfileBean(Parcel in) {
    schoolId = in.readLong();
    schoolName = in.readString();
    studentName = in.readString();
    sex = in.readInt();
    headPic = in.readString();
    cityId = in.readLong();
    cityName = in.readString();
    grade = in.readInt();
    gradeName = in.readString();
    currentSchool = in.readString();
    studentId = in.readLong();
    currentSchoolId = in.readLong();
    IDNumber = in.readString();
    // The boolean travels as a byte, and any nonzero value reads as true.
    isSelected = in.readByte() != 0;
    status = in.readInt();
  }

  /**
   * Parcelable requires this static CREATOR to rebuild beans and arrays of beans.
   */
  public static final Creator<StudentProfileBean> CREATOR = new Creator<StudentProfileBean>() {
    @Override
    public StudentProfileBean createFromParcel(Parcel in) {
      return new StudentProfileBean(in);
    }

    @Override
    public StudentProfileBean[] newArray(int size) {
      return new StudentProfileBean[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(schoolId);
    dest.writeString(schoolName);
    dest.writeString(studentName);
    dest.writeInt(sex);
    dest.writeString(headPic);
    dest.writeLong(cityId);
    dest.writeString(cityName);
    dest.writeInt(grade);
    dest.writeString(gradeName);
    dest.writeString(currentSchool);
    dest.writeLong(studentId);
    dest.writeLong(currentSchoolId);
    dest.writeString(IDNumber);
    dest.writeByte((byte) (isSelected ? 1 : 0));
    dest.writeInt(status);
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
