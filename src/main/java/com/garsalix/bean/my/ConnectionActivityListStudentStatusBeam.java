/*
 * Holds a payload whose single status code tells whether the student may enrol in the linked
 * activity.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

/**
 * 学生报名联报活动的资格
 */
public class ConnectionActivityListStudentStatusBeam extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        /**
         * 1：可报名，2：学科等级不匹配，3：未进行入学评测，4：其他
         */
        private int status;

        /**
         * Returns the raw code; it is 0 when nothing sets it, outside the documented range of 1 to
         * 4.
         */
        public int getStatus() {
            return status;
        }
    }
}
