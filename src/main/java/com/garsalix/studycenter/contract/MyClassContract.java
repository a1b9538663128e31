/*
 * Declares the model, presenter and view interfaces for listing a user's classes by adjust type,
 * with the model answering through DataCallback and the view having separate methods for a list,
 * an error and an empty result.
 */
package com.garsalix.studycenter.contract;

import com.garsalix.bean.classschedule.MyAdjustOrTurnCLassResult;
import com.garsalix.bean.my.MyClassListBean;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

import java.util.List;

public interface MyClassContract {

    interface MyClassModel extends BaseModel {
        /**
         * @param adjustType 1 调课, 2 转班
         */
        void requestAdjustOrTurnClass(int adjustType, DataCallback<MyAdjustOrTurnCLassResult> dataCallback);
    }

    interface MyClassPresenter extends BasePresenter {
        /**
         * adjustType takes the same codes as the model's requestAdjustOrTurnClass.
         */
        void loadClassList(int adjustType);
    }

    interface MyClassView extends BaseView {
        /**
         * showEmpty is the separate view method for a result with no classes.
         */
        void showClassList(List<MyClassListBean> myClassListBeanList);

        void showLoadError(String errorMsg);

        void showEmpty();

        void hideLoading();
    }
}
