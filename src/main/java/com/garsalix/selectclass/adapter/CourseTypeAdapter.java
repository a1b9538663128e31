package com.garsalix.selectclass.adapter;

import com.garsalix.R;
import com.garsalix.bean.selectclass.ScreenMapBean;
import com.garsalix.common.base.adapter.OptionAdapter;

/**
 * 课程类型筛选: one chip per option, its courseTypeName, selected when isSelected. Same chip layout as
 * TimeAdapter and WeekAdapter.
 */
public class CourseTypeAdapter extends OptionAdapter<ScreenMapBean.CourseTypeNamesBean> {

    public CourseTypeAdapter() {
        super(R.layout.view_school_tiem, R.id.school_time, 0);
    }

    @Override
    protected String nameOf(ScreenMapBean.CourseTypeNamesBean item) {
        return item.courseTypeName;
    }

    @Override
    protected boolean isSelected(ScreenMapBean.CourseTypeNamesBean item) {
        return item.isSelected;
    }
}
