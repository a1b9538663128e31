package com.garsalix.studycenter.contract;

import com.garsalix.bean.classschedule.MyAdjustOrTurnCLassResult;
import com.garsalix.bean.my.MyClassListBean;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

import java.util.List;

/**
 * Model, presenter and view interfaces for the class list built from MyAdjustOrTurnCLassResult.
 */
public interface MyClassContract {

    interface MyClassModel extends BaseModel {
        void getAdjustOrTurnClasses(int category, DataCallback<MyAdjustOrTurnCLassResult> dataCallback);
    }

    interface MyClassPresenter extends BasePresenter {
        /**
         * Takes one int. The model's getAdjustOrTurnClasses takes its int under the name category.
         */
        void loadClasses(int i);
    }

    interface MyClassView extends BaseView {
        void showError(String errorMsg);

        void showClassList(List<MyClassListBean> myClassListBeanList);

        void hideLoading();

        void showLoading();

        void showEmptyView();
    }
}
