package com.garsalix.my.contract;

import android.content.Context;

import com.garsalix.bean.my.AdjustSelectorListResult;
import com.garsalix.bean.my.ContinueBuyItemBean;
import com.garsalix.bean.my.ContinueBuyListBean;
import com.garsalix.bean.my.ListMySubmitClassCondtionBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.util.ToastManager;

import java.util.List;

public interface ContinueBuyContract {

    /**
     * None of the three interfaces extend the Base types, so the view declares getContext itself.
     */
    interface ContinueBuyView {
        void showLoading();
        void hideLoading();
        void showContinueBuyList(List<ContinueBuyItemBean> items);
        void showMoreItems(List<ContinueBuyItemBean> items);
        void finishLoadMore(boolean hasMore);
        /**
         * Subjects and teachers arrive together in one call.
         */
        void showSubmitConditions(List<ListMySubmitClassCondtionBean.SubjectValueBean> subjects,
                                  List<AdjustSelectorListResult.TeacherListBean> teachers);
        void showToast(ToastManager.TOAST_TYPE type, String message);
        Context getContext();
        /**
         * showErrorPage, finishRefresh and showNoDataPage are separate calls, so the presenter
         * must end each loading state explicitly.
         */
        void showErrorPage();
        void finishRefresh();
        void showNoDataPage();
    }

    interface ContinueBuyPresenter {
        void loadContinueBuy(long studentId, long subjectId, long teacherId);
        /**
         * Filter, refresh and load-more take the same student id and subject and teacher filters
         * as loadContinueBuy.
         */
        void filterContinueBuy(long studentId, long subjectId, long teacherId);
        void refreshContinueBuy(long studentId, long subjectId, long teacherId);
        void loadMoreContinueBuy(long studentId, long subjectId, long teacherId);
    }

    interface ContinueBuyModel {
        /**
         * The list and page fetches take the same filters. studentId, subjectId and teacherId
         * must match across pages.
         */
        void fetchContinueBuyList(long studentId, long subjectId, long teacherId,
                                  ApiResponseCallback<ContinueBuyListBean> callback);
        void fetchContinueBuyPage(long studentId, long subjectId, long teacherId,
                                  ApiResponseCallback<ContinueBuyListBean> callback);
        void fetchSubmitConditions(ApiResponseCallback<ListMySubmitClassCondtionBean> callback);
    }
}
