package com.garsalix.selectclass.adapter;

import com.garsalix.bean.selectclass.SectionListBean;
import com.garsalix.common.base.adapter.OptionAdapter;

/**
 * 年级 (the grades of the chosen stage): one row per option, its gradeName plus a check icon when isSelected.
 */
public class GradeAdapter extends OptionAdapter<SectionListBean> {

    @Override
    protected String nameOf(SectionListBean item) {
        return item.gradeName;
    }

    @Override
    protected boolean isSelected(SectionListBean item) {
        return item.isSelected;
    }
}
