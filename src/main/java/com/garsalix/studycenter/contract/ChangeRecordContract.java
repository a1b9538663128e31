package com.garsalix.studycenter.contract;

import com.garsalix.bean.my.ChangeRecordBean;
import com.garsalix.bean.my.ChangeRecordResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;

import java.util.List;

/**
 * Paged change-record list. Refresh and loadMore both take the page index from the caller.
 */
public interface ChangeRecordContract {
    interface ChangeRecordModel extends BaseModel {
        /**
         * Reports through ApiResponseCallback, not the DataCallback used by the other contracts
         * here.
         */
        void getChangeRecords(int pageIndex, int pageSize, ApiResponseCallback<ChangeRecordResult> callback);
    }

    interface ChangeRecordPresenter extends BasePresenter {
        void refresh(int pageIndex);

        void loadMore(int pageIndex);
    }

    interface ChangeRecordView extends BaseView {
        /**
         * Refresh and load-more each have their own empty, success and failure callbacks, so the
         * view can handle the two flows separately.
         */
        void onRefreshEmpty();

        void onRefreshSuccess(List<ChangeRecordBean> changeRecordResultLists, boolean hasMore);

        void onLoadMoreEmpty();

        void onLoadMoreSuccess(List<ChangeRecordBean> changeRecordResultLists, boolean hasMore);

        void onRefreshFailed(String msg);

        void onLoadMoreFailed(String msg);
    }
}
