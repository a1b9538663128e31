/*
 * Declares the roles for the paged list of the user's classes. The presenter takes a page number,
 * and the model adds a page size and reports a MyClassBean through an ApiResponseCallback. The
 * view separates the first page from later pages, and ends refresh and load-more through their own
 * calls.
 */
package com.garsalix.my.contract;

import com.garsalix.bean.my.MyClassBean;
import com.garsalix.bean.my.MyClassListBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;

import java.util.List;

/**
 * 我的班级(课表) 契约
 */
public interface MyClassContract {

    interface MyClassView extends BaseView {
        void showLoading();

        void showClassList(List<MyClassListBean> classList, boolean hasMore);

        void showMoreClasses(List<MyClassListBean> classList, boolean hasMore);

        void showError(String message);

        void showEmpty();

        void finishRefresh();

        void finishLoadMore();
    }

    interface MyClassPresenter extends BasePresenter {
        void loadClasses(int page);

        void loadMoreClasses(int page);
    }

    interface MyClassModel extends BaseModel {
        void fetchClasses(int page, int pageSize, ApiResponseCallback<MyClassBean> callback);

        void cancelRequests();
    }
}
