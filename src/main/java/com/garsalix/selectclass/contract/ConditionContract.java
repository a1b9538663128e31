/*
 * Declares the parts of the filter-condition screen. The loader fetches three condition levels
 * through callbacks, the view shows or updates each level, and the filter interface adds, removes
 * or clears FilterParams.
 */
package com.garsalix.selectclass.contract;

import com.garsalix.bean.selectclass.FilterParams;
import com.garsalix.bean.selectclass.FirstLevelCondition;
import com.garsalix.bean.selectclass.SecondLevelCondition;
import com.garsalix.bean.selectclass.ThirdLevelCondition;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

import java.util.Map;

/**
 * 获取筛选条件接口
 */
public interface ConditionContract {

    /**
     * It extends BaseModel and returns each level through a DataCallback, so the caller chooses
     * whether to show or update it on the view.
     */
    interface ConditionPresenter extends BaseModel {
        void start();

        /**
         * The first level needs only a type id, while the second and third levels take a string
         * map of request parameters instead.
         */
        void loadFirstLevel(long typeId, DataCallback<FirstLevelCondition> callback);

        void loadSecondLevel(Map<String, String> requestParams, DataCallback<SecondLevelCondition> callback);

        void loadThirdLevel(Map<String, String> requestParams, DataCallback<ThirdLevelCondition> callback);
    }

    /**
     * Each level has a show method and an update method that take the same condition type.
     */
    interface ConditionView extends BaseView {

        void showFirstLevel(FirstLevelCondition firstLevelCondition);

        void showSecondLevel(SecondLevelCondition secondLevelCondition);

        void showThirdLevel(ThirdLevelCondition thirdLevelCondition);

        void updateFirstLevel(FirstLevelCondition firstLevelCondition);

        void updateSecondLevel(SecondLevelCondition secondLevelCondition);

        void updateThirdLevel(ThirdLevelCondition thirdLevelCondition);
    }

    /**
     * Unlike ClassFilterPresenter, this interface clears every filter at once with no argument,
     * and it has no per-filter update or reset.
     */
    interface FilterPresenter extends BasePresenter {

        void addFilter(FilterParams filterParams);

        void removeFilter(FilterParams filterParams);

        void clearFilter();
    }
}
