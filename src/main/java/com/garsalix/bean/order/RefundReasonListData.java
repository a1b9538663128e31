/*
 * Holds the list of refund reasons; each Reason pairs an id and its text with a writable check
 * flag.
 */
package com.garsalix.bean.order;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 退费原因
 */
public class RefundReasonListData extends BaseData {
    public List<Reason> value;

    public static class Reason {
        public long reasonId;
        public String reasonContent;
        public boolean check;
    }
}
