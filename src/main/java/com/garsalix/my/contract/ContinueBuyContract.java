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
        void loadContinueBuy(long yearCode, long subjectCode, long teacherCode);
        /**
         * Delete, submit and cancel all identify an entry by class, student and config id
         * together.
         */
        void filterContinueBuy(long classId, long studentId, long configId);
        void refreshContinueBuy(long classId, long studentId, long configId);
        void loadMoreContinueBuy(long classId, long studentId, long configId);
    }

    interface ContinueBuyModel {
        /**
         * The list and page fetches take the same filter codes. yearCode, subjectCode and
         * teacherCode must match across pages.
         */
        void fetchContinueBuyList(long yearCode, long subjectCode, long teacherCode,
                                  ApiResponseCallback<ContinueBuyListBean> callback);
        void fetchContinueBuyPage(long yearCode, long subjectCode, long teacherCode,
                                  ApiResponseCallback<ContinueBuyListBean> callback);
        void fetchSubmitConditions(ApiResponseCallback<ListMySubmitClassCondtionBean> callback);
    }
}
