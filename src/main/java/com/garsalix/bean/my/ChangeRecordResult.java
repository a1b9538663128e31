/*
 * Holds one page of change records with the page number and a flag telling whether more pages
 * follow.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 调课、转班记录（分页）
 */
public class ChangeRecordResult extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public List<ChangeRecordBean> list;
        public int pageNum;
        public boolean hasNextPage;
    }
}
