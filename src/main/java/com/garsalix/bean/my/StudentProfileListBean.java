/*
 * Response wrapper, with code and message from BaseData, whose value is a list of student
 * profiles.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名 学生信息列表实体类
 */
public class StudentProfileListBean extends BaseData {

  /** List&lt;StudentProfileBean&gt; 学生信息列表 */
  private List<StudentProfileBean> value;

  /**
   * Never returns null; when value is unset it returns a new empty list, and items added to that
   * list are not kept.
   */
  public List<StudentProfileBean> getStudentProfileList() {
    if (value != null) return value;
    return new ArrayList<>();
  }

  public void setValue(List<StudentProfileBean> value) {
    this.value = value;
  }
}
