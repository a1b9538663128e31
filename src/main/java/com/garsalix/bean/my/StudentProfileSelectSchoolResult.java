/*
 * Holds the list of schools as the payload value.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 学校列表
 */
public class StudentProfileSelectSchoolResult extends BaseData {
    public List<StudentProfileSchoolBean> value;
}
