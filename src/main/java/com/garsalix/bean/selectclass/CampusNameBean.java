/*
 * One campus within an area, with a mutable selection flag.
 */
package com.garsalix.bean.selectclass;

/**
 * 校区
 */
public class CampusNameBean {
    public String areaName;
    public String campusName;
    public boolean isSelected;
}
