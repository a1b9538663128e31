/*
 * Carries the id of a new refund request inside value, which stays null until filled.
 */
package com.garsalix.bean.order;

import com.garsalix.common.base.BaseData;

/**
 * 申请退费的结果
 */
public class RefundSaveBean extends BaseData {
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {
        public long refundId;
    }
}
