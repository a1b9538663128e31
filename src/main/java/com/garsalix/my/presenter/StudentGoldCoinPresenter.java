/*
 * Loads the student's gold coin summary and paged coin detail from a GoldCoinModel and shows them
 * or an error page. The view is held through a weak reference, and each callback copies it into
 * the view field and stops if the reference has been cleared. Both loads use a DataCallback whose
 * onDataLoaded is handled as the failure path and onDataChanged as the result path.
 */
package com.garsalix.my.presenter;

import com.garsalix.bean.my.MyStudentGoldCoin;
import com.garsalix.bean.my.MyStudentGoldCoinDetail;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.my.contract.GoldCoinContract;
import com.garsalix.my.model.GoldCoinModel;

import java.lang.ref.WeakReference;

/**
 * 我的金币
 */

public class StudentGoldCoinPresenter implements GoldCoinContract.GoldCoinPresenter {

    /**
     * 金币model
     */
    private GoldCoinContract.GoldCoinModel model;

    /**
     * 金币view
     */
    private GoldCoinContract.GoldCoinView view;

    /**
     * This is the only link to the view that the constructor keeps. The view field stays null
     * until a callback copies this reference's target into it.
     */
    private WeakReference<GoldCoinContract.GoldCoinView> viewRef;

    public StudentGoldCoinPresenter(GoldCoinContract.GoldCoinView view) {
        this.viewRef = new WeakReference<GoldCoinContract.GoldCoinView>(view);
        this.model = new GoldCoinModel();
    }

    @Override
    public void loadGoldCoin() {
        model.fetchGoldCoin(new DataCallback() {
            @Override
            public void onDataLoaded(Object object) {
                MyStudentGoldCoin goldCoin = (MyStudentGoldCoin) object;
                handleError(goldCoin);
            }

            @Override
            public void onDataChanged(Object object) {
                MyStudentGoldCoin goldCoin = (MyStudentGoldCoin) object;
                handleResult(goldCoin);
            }

            private void handleResult(MyStudentGoldCoin goldCoin) {
                // The weak reference is re-read on each reply. A cleared reference returns early
                // with nothing shown.
                view = viewRef.get();
                if (view == null){
                    return;
                }
                // The summary counts as data only when value and its gold list are non-null and
                // the list has rows. Otherwise, including for a null reply, the NoData page is
                // shown. No code check is made here.
                if (goldCoin != null && goldCoin.getValue() != null && goldCoin.getValue()
                        .getGoldList() != null && goldCoin.getValue().getGoldList().size() > 0) {
                    view.showGoldCoin(goldCoin);
                } else {
                    view.showPageError(BaseErrorView.ErrorType.NoData);
                }
            }

            // Any failure shows the generic Error page, and the failed result is not read.
            private void handleError(MyStudentGoldCoin goldCoinDetail) {
                view = viewRef.get();
                if (view != null) {
                    view.showPageError(BaseErrorView.ErrorType.Error);
                }
            }


        });

    }

    @Override
    public void loadGoldCoinDetail(long gradeId,int pageSize,int pageIndex) {
        // gradeId, pageSize and pageIndex go straight to the model. This presenter keeps no paging
        // state of its own.
        model.fetchGoldCoinDetail(gradeId,pageSize,pageIndex, new DataCallback() {
            @Override
            public void onDataLoaded(Object object) {
                MyStudentGoldCoinDetail goldCoinDetail = (MyStudentGoldCoinDetail) object;
                handleError(goldCoinDetail);
            }

            @Override
            public void onDataChanged(Object object) {
                MyStudentGoldCoinDetail goldCoinDetail = (MyStudentGoldCoinDetail) object;
                handleResult(goldCoinDetail);
            }

            private void handleResult(MyStudentGoldCoinDetail goldCoinDetail) {
                view = viewRef.get();
                if (view == null){
                    return;
                }
                // Unlike the summary, the detail also requires isSuccess(). A failed code and an
                // empty list both show the NoData page.
                if (goldCoinDetail != null && goldCoinDetail.isSuccess() && goldCoinDetail.getValue() != null && goldCoinDetail.getValue().getList() != null && goldCoinDetail.getValue().getList().size() > 0){
                    view.showGoldCoinDetail(goldCoinDetail);
                }else {
                    view.showPageError(BaseErrorView.ErrorType.NoData);
                }
            }

            // On the failure path, the detail object is passed to showMoreDetail rather than to an
            // error page.
            private void handleError(MyStudentGoldCoinDetail goldCoinDetail) {
                view = viewRef.get();
                if (view != null) {
                    view.showMoreDetail(goldCoinDetail);
                }
            }
        });
    }


    @Override
    public void detachView() {
        // Cancels pending requests but leaves the model field set, unlike the other presenters'
        // detachView.
        model.cancelRequests();
    }
}
