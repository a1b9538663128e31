/*
 * One calendar cell: the server's date string plus client-side flags for clicked, showing a course
 * and valid, all false by default.
 */
package com.garsalix.bean.classschedule;

import java.util.Date;

/**
 * 课表日历的一天
 */
public class CalendarBean {
    /**
     * 有课的日期 yyyy-MM-dd（服务端返回）
     */
    public String classDate;
    /**
     * 日历上显示的日
     */
    public String calendarDate;
    public Date date;
    public boolean isClick;
    public boolean isShowCourse;
    public boolean isValid;
}
