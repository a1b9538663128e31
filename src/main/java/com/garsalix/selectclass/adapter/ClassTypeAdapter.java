package com.garsalix.selectclass.adapter;

import com.garsalix.bean.selectclass.ScreenMapBean;
import com.garsalix.common.base.adapter.OptionAdapter;

/**
 * 班型筛选: one row per option, its levelName plus a check icon when isSelected.
 */
public class ClassTypeAdapter extends OptionAdapter<ScreenMapBean.LevelNamesBean> {

    @Override
    protected String nameOf(ScreenMapBean.LevelNamesBean item) {
        return item.levelName;
    }

    @Override
    protected boolean isSelected(ScreenMapBean.LevelNamesBean item) {
        return item.isSelected;
    }
}
