/*
 * Splits the student's classes into those that can be changed and those that cannot; either list
 * may be null when absent.
 */
package com.garsalix.bean.classschedule;

import com.garsalix.bean.my.MyClassListBean;
import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 可调课、转班的班级
 */
public class MyAdjustOrTurnCLassResult extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public List<MyClassListBean> canChangeClassList;
        public List<MyClassListBean> canNotChangeClassList;
    }
}
