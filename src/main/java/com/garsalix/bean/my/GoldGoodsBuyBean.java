/*
 * Holds the exchange id returned for a goods exchange; the outer value sits behind a getter, while
 * the inner id is public.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

/**
 * 金币兑换商品
 */
public class GoldGoodsBuyBean extends BaseData {
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {
        public long goodsExchangeId;
    }
}
