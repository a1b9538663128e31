/*
 * Plain x/y pair; both coordinates read 0 until they are set.
 */
package com.garsalix.bean.better;

/**
 * 列表分块在屏幕上的位置
 */
public class LocationBean {
    public int x;
    public int y;
}
