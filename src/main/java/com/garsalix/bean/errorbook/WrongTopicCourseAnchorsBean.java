/*
 * rpbd lists the recorded positions of a course's error notes; each shotTime reads 0 when absent.
 */
package com.garsalix.bean.errorbook;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 课程中错题的位置
 */
public class WrongTopicCourseAnchorsBean extends BaseData {
    public List<RpbdBean> rpbd;

    public static class RpbdBean {
        /**
         * 毫秒
         */
        public long shotTime;
    }
}
