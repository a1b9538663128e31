/*
 * Holds one district with an int id and a name.
 */
package com.garsalix.bean.my;

/**
 * 学校所在区县
 */
public class StudentProfileAreaBean {
    public int cityAreaId;
    public String areaName;
}
