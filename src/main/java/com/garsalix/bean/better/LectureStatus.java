/*
 * A lighter response with only a lecture's status and its sign-up flag; courseStatus uses the same
 * 1 to 3 codes as LectureDetail.
 */
package com.garsalix.bean.better;

import com.garsalix.common.base.BaseData;

/**
 * 讲座状态
 */
public class LectureStatus extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        /**
         * 1：未开始，2：进行中，3：已结束
         */
        public int courseStatus;
        public boolean registrationStatus;
    }
}
