package com.garsalix.selectclass.adapter;

import com.garsalix.bean.selectclass.SecondLevelCondition;
import com.garsalix.common.base.adapter.OptionAdapter;

/**
 * 季节筛选: one row per option, its seasonName plus a check icon when isSelected.
 */
public class SeasonAdapter extends OptionAdapter<SecondLevelCondition.ValueBean.SeasonNamesBean> {

    @Override
    protected String nameOf(SecondLevelCondition.ValueBean.SeasonNamesBean item) {
        return item.seasonName;
    }

    @Override
    protected boolean isSelected(SecondLevelCondition.ValueBean.SeasonNamesBean item) {
        return item.isSelected;
    }
}
