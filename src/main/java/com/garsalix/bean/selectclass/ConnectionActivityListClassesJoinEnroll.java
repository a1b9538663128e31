/*
 * Carries just an activity's needCount, wrapped in value.
 */
package com.garsalix.bean.selectclass;

import com.garsalix.common.base.BaseData;

/**
 * 联报活动还需报名的门数
 */
public class ConnectionActivityListClassesJoinEnroll extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public int needCount;
    }
}
