/*
 * One page of classes inside value, with its page number, page count and hasNextPage flag.
 */
package com.garsalix.bean.selectclass;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 班级列表（分页）
 */
public class ClassesBean extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public List<ClassListBean> list;
        public int pageNum;
        public int pages;
        public boolean hasNextPage;
    }
}
