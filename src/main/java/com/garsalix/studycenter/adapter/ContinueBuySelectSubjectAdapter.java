package com.garsalix.studycenter.adapter;

import com.garsalix.bean.my.ListMySubmitClassCondtionBean;
import com.garsalix.common.base.adapter.OptionAdapter;

/**
 * 续报科目: one row per subject option, its subjectName plus a check icon when isSelected.
 */
public class ContinueBuySelectSubjectAdapter extends OptionAdapter<ListMySubmitClassCondtionBean.SubjectValueBean> {

    @Override
    protected String nameOf(ListMySubmitClassCondtionBean.SubjectValueBean item) {
        return item.subjectName;
    }

    @Override
    protected boolean isSelected(ListMySubmitClassCondtionBean.SubjectValueBean item) {
        return item.isSelected;
    }
}
