package com.garsalix.search.adapter;

import com.garsalix.bean.selectclass.FilterCondition;
import com.garsalix.common.base.adapter.OptionAdapter;

/**
 * 科目筛选 of the search results (the search API's conditions): one row per option, its name plus a
 * check icon when selected.
 */
public class SubjectAdapter extends OptionAdapter<FilterCondition.ValueBean.SubjectBean> {

    @Override
    protected String nameOf(FilterCondition.ValueBean.SubjectBean item) {
        return item.getSubjectKeyName();
    }

    @Override
    protected boolean isSelected(FilterCondition.ValueBean.SubjectBean item) {
        return item.isSelected();
    }
}
