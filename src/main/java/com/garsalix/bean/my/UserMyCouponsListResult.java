/*
 * Sorts the coupons for an order into three lists of the same entry type: coupon, other usable
 * ones and other unusable ones.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 下单可用的优惠券
 */
public class UserMyCouponsListResult extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public List<MyCouponsListBean> coupon;
        public List<MyCouponsListBean> otherUsables;
        public List<MyCouponsListBean> otherNotUsables;
    }
}
