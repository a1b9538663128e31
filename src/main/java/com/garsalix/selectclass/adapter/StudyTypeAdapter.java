package com.garsalix.selectclass.adapter;

import com.garsalix.R;
import com.garsalix.bean.selectclass.ScreenMapBean;
import com.garsalix.common.base.adapter.OptionAdapter;

/**
 * 课程系列筛选: one chip per option, its courseSeriesName, selected when isSelected. Same chip layout as
 * TimeAdapter and WeekAdapter.
 */
public class StudyTypeAdapter extends OptionAdapter<ScreenMapBean.CourseSeriesNameBean> {

    public StudyTypeAdapter() {
        super(R.layout.view_school_tiem, R.id.school_time, 0);
    }

    @Override
    protected String nameOf(ScreenMapBean.CourseSeriesNameBean item) {
        return item.courseSeriesName;
    }

    @Override
    protected boolean isSelected(ScreenMapBean.CourseSeriesNameBean item) {
        return item.isSelected;
    }
}
