/*
 * Holds the parameters for starting a third-party payment: a channel string, a code, an SDK info
 * string and the signed fields for the other channel.
 */
package com.garsalix.bean.order;

import com.garsalix.common.base.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 第三方支付参数
 */
public class PayParams extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        /**
         * aliPay、wxPay
         */
        public String paymentType;
        public String payCode;
        public String alipaySdkInfo;
        public String appid;
        public String partnerid;
        public String prepayid;
        /**
         * The JSON key is package, which is a Java keyword, so this Gson annotation maps the key
         * to a field with another name.
         */
        @SerializedName("package")
        public String packageX;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
