package com.garsalix.bean.my;

/**
 * 讲座课次
 */
public class ClassCourseLecture {
    /**
     * 1：直播，2：虚拟直播，其他：录播
     */
    public int playType;
}
