/*
 * Holds one page of classes that can be adjusted or transferred, with the page number and a flag
 * telling whether another page exists; each entry reuses MyClassListBean.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 可调课、转班的班级（分页）
 */
public class AdjustChangeListResult extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public List<MyClassListBean> list;
        public int pageNum;
        public boolean hasNextPage;
    }
}
