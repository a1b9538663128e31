/*
 * Pages through the user's classes via a MyClassModel and feeds them to the view. loadClasses
 * always requests page 1, and loadMoreClasses requests one page past the last pageNum the server
 * returned, so the two methods share pageIndex and hasNextPage. A load-more before any successful
 * first load asks for page 0. detachView cancels pending requests and drops the model.
 */
package com.garsalix.my.presenter;

import com.garsalix.bean.my.MyClassBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.my.contract.MyClassContract;
import com.garsalix.my.model.MyClassModel;

/**
 * 我的班级
 */

public class MyClassPresenter implements MyClassContract.MyClassPresenter {

    /**
     * 班级model
     */
    private MyClassContract.MyClassModel model;

    /**
     * 班级view
     */
    private MyClassContract.MyClassView view;


    /**
     * Holds the last page number reported by the server. It stays -1 until a first load succeeds
     * with rows, so a load-more before that requests page 0.
     */
    private int pageIndex = -1;

    /**
     * Records whether the server reported more pages. It is updated only when a reply brings rows.
     */
    private boolean hasNextPage = false;

    public MyClassPresenter(MyClassContract.MyClassView view) {
        this.view = view;
        this.model = new MyClassModel();
    }

    @Override
    public void loadClasses(int pageSize) {
        model.fetchClasses(pageSize, 1, new ApiResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                MyClassBean myClassBean = (MyClassBean) o;
                // A reply is usable only with code 0 and a non-null value and list. A usable but
                // empty list calls showLoading. A non-usable bean shows its message. A null bean
                // or a transport failure shows an empty error.
                if (myClassBean != null && myClassBean.code == 0 && myClassBean.value != null && myClassBean.value.list != null) {
                    if (myClassBean.value.list.size() > 0) {
                        hasNextPage = myClassBean.value.hasNextPage;
                        pageIndex = myClassBean.value.pageNum;
                        view.showClassList(myClassBean.value.list, hasNextPage);
                    } else {
                        view.showLoading();
                    }
                } else if (myClassBean != null){
                    view.showError(myClassBean.message);
                } else {
                    view.showError("");
                }
            }

            @Override
            public void onFailure(Object o) {
                view.showError("");
            }
        });
    }

    @Override
    public void loadMoreClasses(int pageSize) {
        // For example, after the first load returns pageNum 1, this asks for page 2, and a reply
        // with pageNum 2 moves pageIndex to 2.
        model.fetchClasses(pageSize, pageIndex + 1, new ApiResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                MyClassBean myClassBean = (MyClassBean) o;
                if (myClassBean != null && myClassBean.code == 0 && myClassBean.value != null && myClassBean.value.list != null) {
                    if (myClassBean.value.list.size() > 0) {
                        hasNextPage = myClassBean.value.hasNextPage;

                        // On the last page, finishRefresh is called before the rows are appended.
                        // An empty page also ends with finishRefresh and leaves pageIndex
                        // unchanged, so a repeat call asks for the same page.
                        if (!hasNextPage) {
                            view.finishRefresh();
                        }

                        pageIndex = myClassBean.value.pageNum;
                        view.showMoreClasses(myClassBean.value.list, myClassBean.value.hasNextPage);
                    } else {
                        view.finishRefresh();
                    }
                } else if (myClassBean != null){
                    view.showError(myClassBean.message);
                } else {
                    view.showError("");
                }
            }

            @Override
            public void onFailure(Object o) {
                view.showError("");
            }
        });
    }

    @Override
    public void detachView() {
        // The model is nulled here, and both load methods use it without a check, so they need to
        // run before detachView.
        if (model != null) {
            model.cancelRequests();
            model = null;
        }
    }
}
