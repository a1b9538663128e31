/*
 * Handles the refund flow: a pre-check before cancelling a refund, loading refund reasons, and
 * submitting a refund. Each method issues one model request; onDataChanged leads to the next step
 * in the view, and onDataLoaded reports an error message, or null when there is no body.
 * detachView cancels pending model work.
 */
package com.garsalix.order.presenter;

import com.garsalix.bean.CommonBean;
import com.garsalix.bean.order.RefundReasonListData;
import com.garsalix.bean.order.RefundSaveBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.order.contract.RefundContract;

public class RefundPresenter implements RefundContract.Presenter {
    RefundContract.View view;
    RefundContract.Model model;

    public RefundPresenter(RefundContract.View refundView) {
        view = refundView;
        model = new com.garsalix.order.model.RefundPresenter();
    }

    @Override
    public void detachView() {
        model.cancel();
    }

    @Override
    public void cancelRefund(long id) {
        // Only a query runs here; success opens a confirm dialog, and the refund itself is not
        // cancelled by this call.
        model.queryRefund(id, new DataCallback<CommonBean>() {

            @Override
            public void onDataLoaded(CommonBean data) {
                // A null body gives the view a null message, otherwise the body's message is
                // passed on.
                if (data == null) {
                    view.showRefundError(null);
                } else {
                    view.showRefundError(data.message);
                }
            }

            @Override
            public void onDataChanged(CommonBean data) {
                // The reply is not inspected; reaching this callback is enough to ask the user to
                // confirm.
                view.showRefundConfirmDialog();
            }

        });
    }

    @Override
    public void loadRefundReasons() {
        model.loadRefundReasons(new DataCallback<RefundReasonListData>() {

            @Override
            public void onDataLoaded(RefundReasonListData data) {
                // Errors while loading reasons are reported through showRefundSubmitError, the
                // same view method used for submit errors.
                if (data == null) {
                    view.showRefundSubmitError(null);
                } else {
                    view.showRefundSubmitError(data.message);
                }
            }

            @Override
            public void onDataChanged(RefundReasonListData data) {
                // The reason list goes straight to the dialog without a null or success check.
                view.showRefundReasonDialog(data);
            }
        });
    }

    @Override
    public void submitRefund(String orderCode, String reasonId, String remark) {
        model.submitRefund(orderCode, reasonId, remark, new DataCallback<RefundSaveBean>() {

            @Override
            public void onDataLoaded(RefundSaveBean data) {

                // Passes the body's message when there is one, otherwise null.
                if (data != null) {
                    view.showRefundSubmitError(data.message);
                } else {
                    view.showRefundSubmitError(null);
                }
            }

            @Override
            public void onDataChanged(RefundSaveBean data) {
                // Only a non-null, successful reply counts as saved.
                if (data != null && data.isSuccess()) {
                    view.onRefundSaved(data);
                } else {
                    // This branch reads data.message, so it expects a non-null body.
                    view.showRefundSubmitError(data.message);
                }

            }


        });
    }

}
