/*
 * Mutable record for one payment option, with every field public, including the check flag.
 */
package com.garsalix.bean.order;

/**
 * 支付方式
 */
public class PaymentTypeData {
    /**
     * aliPay、wxPay
     */
    public String paymentCode;
    public String paymentName;
    public String merchantNumber;
    public String terminalNumber;
    public boolean check;
}
