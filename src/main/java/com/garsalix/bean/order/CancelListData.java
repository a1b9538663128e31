/*
 * Holds the reasons for cancelling an order, each with an id, text and a public check flag that
 * starts false.
 */
package com.garsalix.bean.order;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 取消订单的原因
 */
public class CancelListData extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public List<Reason> labels;
    }

    public static class Reason {
        public long id;
        public String content;
        public boolean check;
    }
}
