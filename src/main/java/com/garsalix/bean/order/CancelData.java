/*
 * Holds a boolean payload for the outcome of cancelling an order.
 */
package com.garsalix.bean.order;

import com.garsalix.common.base.BaseData;

/**
 * 取消订单的结果
 */
public class CancelData extends BaseData {
    public boolean value;
}
