/*
 * Declares the roles for a paged list of class change records. The presenter takes a page number,
 * and the model adds a page size and reports through an ApiResponseCallback. The view tells a
 * first page from an appended one, and has separate states for no data at all and for no further
 * pages.
 */
package com.garsalix.my.contract;

import com.garsalix.bean.my.ChangeRecordBean;
import com.garsalix.bean.my.ChangeRecordResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;

import java.util.List;

/**
 * 调课记录列表 契约
 */
public interface ChangeRecordContract {

    interface ChangeRecordView extends BaseView {
        void showNoData();

        void showRecords(List<ChangeRecordBean> recordList, boolean hasMore);

        void showMoreRecords(List<ChangeRecordBean> recordList, boolean hasMore);

        void showNoMoreData();

        void showError(String message);
    }

    interface ChangeRecordPresenter extends BasePresenter {
        void loadRecords(int page);

        void loadMoreRecords(int page);
    }

    interface ChangeRecordModel extends BaseModel {
        void fetchRecords(int page, int pageSize, ApiResponseCallback<ChangeRecordResult> callback);
    }
}
