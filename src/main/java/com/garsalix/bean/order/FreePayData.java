/*
 * Holds the result of paying an order of zero as a boxed Boolean that may be null, and unboxing
 * null throws NullPointerException.
 */
package com.garsalix.bean.order;

import com.garsalix.common.base.BaseData;

/**
 * 0元订单支付结果
 */
public class FreePayData extends BaseData {
    public Boolean value;
}
