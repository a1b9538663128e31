package com.garsalix.my.adapter;

import com.garsalix.R;
import com.garsalix.bean.my.StudentProfileAreaBean;
import com.garsalix.common.base.adapter.OptionAdapter;

/**
 * Districts of the student's city; a tap picks the district whose schools are listed next.
 */
public class StudentSelectCityAreaAdapter extends OptionAdapter<StudentProfileAreaBean> {

    public StudentSelectCityAreaAdapter() {
        super(R.layout.item_select_grade, R.id.grade_tv, R.id.is_grade_selected);
    }

    @Override
    protected String nameOf(StudentProfileAreaBean item) {
        return item.areaName;
    }

    @Override
    protected boolean isSelected(StudentProfileAreaBean item) {
        return false;
    }
}
