/*
 * Result of saving an order: the order code, the total as an exact BigDecimal, the payment options
 * offered, and the record ids packed into one string.
 */
package com.garsalix.bean.order;

import com.garsalix.common.base.BaseData;

import java.math.BigDecimal;
import java.util.List;

/**
 * 提交订单的结果
 */
public class SaveOrderData extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public long orderCode;
        public BigDecimal totalAmount;
        public List<PaymentTypeData> paymentTypes;
        public String orderRecordIds;
        public int orderType;
    }
}
