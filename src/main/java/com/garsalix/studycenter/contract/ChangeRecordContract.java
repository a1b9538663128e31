/*
 * Declares the model, presenter and view interfaces for pages of change records, selected by a
 * type code. The model reports one page through a callback, and the view has separate methods for
 * a first load and for a further page, each with a flag telling whether more pages remain.
 */
package com.garsalix.studycenter.contract;

import com.garsalix.bean.my.ChangeRecordBean;
import com.garsalix.bean.my.ChangeRecordResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;

import java.util.List;

public interface ChangeRecordContract {

    interface ChangeRecordModel extends BaseModel {
        /**
         * @param type    1 调课, 2 转班
         * @param pageNow 1-based page
         */
        void requestChangeRecords(int type, int pageNow, ApiResponseCallback<ChangeRecordResult> callback);
    }

    interface ChangeRecordPresenter extends BasePresenter {
        void loadRecords(int type);

        void loadMoreRecords(int type);
    }

    interface ChangeRecordView extends BaseView {
        void showRecords(List<ChangeRecordBean> records, boolean hasMore);

        /**
         * Kept apart from showRecords so a further page and its errors can be handled differently
         * from a first load.
         */
        void showMoreRecords(List<ChangeRecordBean> records, boolean hasMore);

        void showError(String msg);

        void showLoadMoreError(String msg);

        void showLoading();

        void hideLoading();
    }
}
