package com.garsalix.studycenter.adapter;

import com.garsalix.bean.my.AdjustSelectorListResult;
import com.garsalix.common.base.adapter.OptionAdapter;

/**
 * 每周上课日: one row per week option, its weekName plus a check icon when isSelected.
 */
public class AdjustSelectWeekAdapter extends OptionAdapter<AdjustSelectorListResult.WeekCodeListBean> {

    @Override
    protected String nameOf(AdjustSelectorListResult.WeekCodeListBean item) {
        return item.weekName;
    }

    @Override
    protected boolean isSelected(AdjustSelectorListResult.WeekCodeListBean item) {
        return item.isSelected;
    }
}
