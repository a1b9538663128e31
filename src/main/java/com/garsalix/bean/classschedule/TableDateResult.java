/*
 * Response whose value lists the calendar cells, in the order sent.
 */
package com.garsalix.bean.classschedule;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 课表日历
 */
public class TableDateResult extends BaseData {
    public List<CalendarBean> value;
}
