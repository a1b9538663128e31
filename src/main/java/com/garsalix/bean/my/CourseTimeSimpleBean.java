/*
 * Holds one chosen session as an id and an order label, and implements Serializable.
 */
package com.garsalix.bean.my;

import java.io.Serializable;

/**
 * 调课选中的课次
 */
public class CourseTimeSimpleBean implements Serializable {
    public long courseId;
    public String courseSort;
}
