/*
 * Contract for applying for a refund in three steps: checking that an order detail can be
 * refunded, loading the refund reasons, and submitting the refund with a chosen reason. The view
 * extends BaseView and has dialog, success and error methods for these steps. The model has one
 * request per step plus cancel.
 */
package com.garsalix.order.contract;

import com.garsalix.bean.CommonBean;
import com.garsalix.bean.order.RefundReasonListData;
import com.garsalix.bean.order.RefundSaveBean;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

/**
 * 申请退款契约：退款检查、退款原因、提交退款。
 */
public interface RefundContract {

    interface View extends BaseView {
        void showRefundConfirmDialog();

        void showRefundError(String message);

        void showRefundReasonDialog(RefundReasonListData data);

        void showRefundSubmitError(String message);

        void onRefundSaved(RefundSaveBean data);

        void showRefundSuccess(String message);
    }

    interface Presenter extends BasePresenter {
        /**
         * Checks that the order detail may be refunded; on success the view asks for confirmation.
         */
        void cancelRefund(long orderDetailId);

        void loadRefundReasons();

        /**
         * All three values are strings here, whereas the check step takes the order detail id as a
         * long.
         */
        void submitRefund(String reasonId, String orderDetailId, String refundSource);
    }

    interface Model {
        void queryRefund(long orderDetailId, DataCallback<CommonBean> callback);

        void loadRefundReasons(DataCallback<RefundReasonListData> callback);

        void submitRefund(String reasonId, String orderDetailId, String refundSource, DataCallback<RefundSaveBean> callback);

        void cancel();
    }
}
