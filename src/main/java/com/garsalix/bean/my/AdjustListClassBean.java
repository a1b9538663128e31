package com.garsalix.bean.my;

/**
 * 可调入的班级
 */
public class AdjustListClassBean extends MyClassListBean {
}
