/*
 * Describes one session offered when adjusting a class, with its order label, date, weekday name
 * and two status codes that rule it out, plus a local check flag that starts false.
 */
package com.garsalix.bean.my;

/**
 * 调课时选择的课次
 */
public class AdjustClassTimeBean {
    public long courseId;
    /**
     * 第几讲
     */
    public String courseSort;
    public String classDate;
    public String weekName;
    /**
     * 1：已上课，不可选
     */
    public int showStatus;
    /**
     * 1：已退费，不可选
     */
    public int refundStatus;
    public boolean isCheck;
}
