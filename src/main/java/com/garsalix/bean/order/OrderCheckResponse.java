/*
 * Holds the check for existing orders: a public message and a list of order codes read through
 * getters.
 */
package com.garsalix.bean.order;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 下单前检查已有订单
 */
public class OrderCheckResponse extends BaseData {
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {
        public String message;
        private List<OrdersBean> orders;

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public static class OrdersBean {
            /**
             * This is a string here, while the order detail and order list types store orderCode
             * as a long.
             */
            private String orderCode;

            public String getOrderCode() {
                return orderCode;
            }
        }
    }
}
