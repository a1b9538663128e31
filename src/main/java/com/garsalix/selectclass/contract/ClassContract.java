/*
 * Declares the parts of the class-list screen. A loader interface fetches plain classes and
 * connection-activity classes through callbacks. A view interface offers show, update and append
 * variants for each kind, plus an empty state. A filter interface edits FilterParams and selects a
 * class.
 */
package com.garsalix.selectclass.contract;

import com.garsalix.bean.selectclass.ClassesBean;
import com.garsalix.bean.selectclass.ConnectionActivityListClassesBean;
import com.garsalix.bean.selectclass.FilterParams;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

import java.util.Map;

public interface ClassContract {

    /**
     * It extends BaseModel rather than BasePresenter, and it hands results back through
     * DataCallback, not to the view.
     */
    interface ClassPresenter extends BaseModel {

        void start();

        /**
         * The parameters are a string map. The result reaches the caller's callback, which then
         * decides whether to show, update or append it on the view.
         */
        void loadClasses(Map<String, String> params, DataCallback<ClassesBean> callback);

        void loadConnectionClasses(Map<String, String> params, DataCallback<ConnectionActivityListClassesBean> callback);
    }

    interface ClassView extends BaseView {

        void showClasses(ClassesBean classesBean);

        void showConnectionClasses(ConnectionActivityListClassesBean connectBean);

        void updateClasses(ClassesBean classesBean);

        void updateConnectionClasses(ConnectionActivityListClassesBean connectBean);

        void appendClasses(ClassesBean classesBean);

        void appendConnectionClasses(ConnectionActivityListClassesBean connectBean);

        void showEmpty();
    }

    /**
     * This one works on FilterParams objects and has update and reset operations, which
     * FilterPresenter in ConditionContract lacks.
     */
    interface ClassFilterPresenter extends BasePresenter {

        void addFilter(FilterParams filterParams);

        void removeFilter(FilterParams filterParams);

        void updateFilter(FilterParams filterParams);

        void resetFilter(FilterParams filterParams);

        /**
         * The choice is passed as two long ids and nothing is returned.
         */
        void selectClass(long groupId, long pid);
    }
}
