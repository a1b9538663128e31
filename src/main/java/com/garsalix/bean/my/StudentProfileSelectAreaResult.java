/*
 * Holds the list of districts as the payload value.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 区县列表
 */
public class StudentProfileSelectAreaResult extends BaseData {
    public List<StudentProfileAreaBean> value;
}
