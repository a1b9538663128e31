/*
 * One purchase option row. hasSelect marks the chosen row, and the price is held as a String
 * rather than a number.
 */
package com.garsalix.bean.better;

/**
 * 网课购买方式（全部购买、部分购买）
 */
public class OnlineDetailSelectCourseTypeBean {
    /**
     * 0：全部购买，1：部分购买
     */
    public int joinType;
    public boolean hasSelect;
    public String coursePrice;
    public String courseBuyType;
    public String courseBuyDesc;
}
