/*
 * Holds one page of orders, each with a summary and a list of class entries. OrderDetail adds
 * nothing to OrderClassInfo. OrderInfo here is a separate, smaller type than the one in
 * OrderDetailData, with a class count and no payment fields.
 */
package com.garsalix.bean.order;

import com.garsalix.common.base.BaseData;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单列表（分页）
 */
public class OrderListData extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public List<OrderList> list;
        public int pageNum;
        public boolean hasNextPage;
    }

    public static class OrderList {
        public OrderInfo orderInfo;
        public List<OrderDetail> orderDetail;
    }

    public static class OrderInfo {
        public long orderCode;
        /**
         * 0：待支付，1：已支付，2：已取消
         */
        public int orderStatus;
        public int classCount;
        public BigDecimal totalAmount;
        public String createTime;
    }

    public static class OrderDetail extends OrderClassInfo {
    }
}
