/*
 * Response whose value lists that day's lessons, in the order sent.
 */
package com.garsalix.bean.classschedule;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 某天的课表
 */
public class TimetableResult extends BaseData {
    public List<ClassScheduleBean> value;
}
