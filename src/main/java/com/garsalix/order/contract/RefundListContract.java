/*
 * Contract for the paged refund list. The first page goes to showRefunds and further pages to
 * showMoreRefunds, with failure and request-error methods on the view. The presenter has release
 * for teardown instead of extending BasePresenter, and the model has a single paged request.
 */
package com.garsalix.order.contract;

import com.garsalix.bean.order.RefundListBean;
import com.garsalix.common.base.DataCallback;

/**
 * 退款列表契约
 */
public interface RefundListContract {

    interface RefundListView {
        void showRefunds(RefundListBean data);

        void showMoreRefunds(RefundListBean data);

        void onLoadFailure(String msg);

        void onRequestError(Object error);
    }

    interface RefundListPresenter {
        void release();

        void loadRefundList(int pageIndex, int pageSize);

        /**
         * A further page, appended to the list.
         */
        void loadRefundHistory(int pageIndex, int pageSize);
    }

    interface RefundModel {
        void loadRefundList(int pageIndex, int pageSize, DataCallback<RefundListBean> callback);
    }
}
