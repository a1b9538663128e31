package com.garsalix.search.adapter;

import com.garsalix.bean.selectclass.FilterCondition;
import com.garsalix.common.base.adapter.OptionAdapter;

/**
 * 课型筛选 of the search results (the search API's conditions): one row per option, its name plus a
 * check icon when selected.
 */
public class CourseTypeAdapter extends OptionAdapter<FilterCondition.ValueBean.CourseTypeBean> {

    @Override
    protected String nameOf(FilterCondition.ValueBean.CourseTypeBean item) {
        return item.getCourseTypeName();
    }

    @Override
    protected boolean isSelected(FilterCondition.ValueBean.CourseTypeBean item) {
        return item.isSelected();
    }
}
