/*
 * Holds one province, city or district as a long id and a name.
 */
package com.garsalix.bean.my.address;

/**
 * 省、市、区
 */
public class AreaItem {
    public long areaId;
    public String areaName;
}
