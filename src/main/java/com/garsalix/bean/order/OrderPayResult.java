/*
 * Holds the result of a payment query as a status code and a description string.
 */
package com.garsalix.bean.order;

import com.garsalix.common.base.BaseData;

/**
 * 支付结果查询
 */
public class OrderPayResult extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        /**
         * 0：成功，1、2：处理中，其他：失败
         */
        public int orderStatus;
        public String desc;
    }
}
