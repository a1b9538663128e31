/*
 * Holds one page of coupons with the page number and a flag telling whether another page exists.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 我的优惠券（分页）
 */
public class MyCouponsListResult extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public List<MyCouponsListBean> list;
        public int pageNum;
        public boolean hasNextPage;
    }
}
