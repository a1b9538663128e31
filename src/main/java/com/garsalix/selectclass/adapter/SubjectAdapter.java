package com.garsalix.selectclass.adapter;

import com.garsalix.bean.selectclass.SecondLevelCondition;
import com.garsalix.common.base.adapter.OptionAdapter;

/**
 * 科目筛选: one row per option, its subjectName plus a check icon when isSelected.
 */
public class SubjectAdapter extends OptionAdapter<SecondLevelCondition.ValueBean.SubjectNamesBean> {

    @Override
    protected String nameOf(SecondLevelCondition.ValueBean.SubjectNamesBean item) {
        return item.subjectName;
    }

    @Override
    protected boolean isSelected(SecondLevelCondition.ValueBean.SubjectNamesBean item) {
        return item.isSelected;
    }
}
