/*
 * Holds a single public Name string for one entry in an area picker.
 */
package com.garsalix.bean.my;

/**
 * 地区选择器的一项
 */
public class AreaData {
    public String Name;
}
