/*
 * One grade with an int id, its name and a selection flag.
 */
package com.garsalix.bean.selectclass;

/**
 * 年级
 */
public class SectionListBean {
    public int gradeId;
    public String gradeName;
    public boolean isSelected;
}
