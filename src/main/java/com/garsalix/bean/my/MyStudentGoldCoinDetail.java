/*
 * Holds gold coin detail entries of type GoldDetailListBean, reached through two getters; there
 * are no page fields.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 金币明细（分页）
 */
public class MyStudentGoldCoinDetail extends BaseData {
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {
        private List<GoldDetailListBean> list;

        public List<GoldDetailListBean> getList() {
            return list;
        }
    }
}
