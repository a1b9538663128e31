package com.garsalix.selectclass.contract;

import com.garsalix.bean.selectclass.FilterCondition;
import com.garsalix.common.base.BaseView;

/**
 * 搜索结果的筛选条件契约
 */
public interface FilterConditionContract {

    interface View2 extends BaseView {

        /**
         * The grades, subjects, seasons, course types, times, teachers and campuses to filter by.
         */
        void onFilterConditionLoaded(FilterCondition condition);
    }
}
