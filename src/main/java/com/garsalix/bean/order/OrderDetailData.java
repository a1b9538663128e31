/*
 * Holds an order's details: a summary and its per-class entries. The summary carries a status,
 * amounts, time strings, a payment type code, the payment deadline and the server time, both in
 * seconds, plus address fields. Because both times come from the server, expiration minus nowTime
 * gives the seconds left to pay: 1000 minus 400 leaves 600.
 */
package com.garsalix.bean.order;

import com.garsalix.common.base.BaseData;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailData extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public OrderInfo orderInfo;
        public List<OrderClassInfo> orderDetail;
    }

    public static class OrderInfo {
        public long orderCode;
        /**
         * 0：待支付，1：已支付，2：已取消
         */
        public int orderStatus;
        public BigDecimal totalAmount;
        public BigDecimal toPayMoney;
        public String createTime;
        public String paymentTime;
        /**
         * 1、9：支付宝，2、7、8：微信
         */
        public int paymentType;
        /**
         * 支付截止时间（秒）
         */
        public long expiration;
        /**
         * 服务器当前时间（秒）
         */
        public long nowTime;
        public long receivedAddressId;
        public String receivedName;
        public String receivedMobile;
        public String receivedAddress;
    }
}
