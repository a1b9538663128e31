package com.garsalix.bean.order;

import com.garsalix.common.base.BaseData;

import java.math.BigDecimal;
import java.util.List;

/**
 * 讲座订单确认
 */
public class LectureOrderConfirmData extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public List<OrderClassInfo> classConfirms;
        public BigDecimal totalAmount;
        public BigDecimal sumMoney;
        public BigDecimal sumDiscountMoney;
        /**
         * 需要邮寄资料
         */
        public boolean mailFlag;
        public String content;
        public long receivedAddressId;
        public String receivedName;
        public String receivedMobile;
        public String receivedAddress;
    }
}
