package com.garsalix.search.adapter;

import com.garsalix.bean.selectclass.FilterCondition;
import com.garsalix.common.base.adapter.OptionAdapter;

/**
 * 季节筛选 of the search results (the search API's conditions): one row per option, its name plus a
 * check icon when selected.
 */
public class SeasonAdapter extends OptionAdapter<FilterCondition.ValueBean.SeasonBean> {

    @Override
    protected String nameOf(FilterCondition.ValueBean.SeasonBean item) {
        return item.getSeasonKeyName();
    }

    @Override
    protected boolean isSelected(FilterCondition.ValueBean.SeasonBean item) {
        return item.isSelected();
    }
}
