/*
 * Contract for one refund's detail. The presenter loads it by user id and refund id and is torn
 * down with detach. The view receives either the inner RefundDetail rather than the whole bean, or
 * a failure message.
 */
package com.garsalix.order.contract;

import com.garsalix.bean.order.RefundDetailBean;
import com.garsalix.common.base.DataCallback;

/**
 * 退款详情契约
 */
public interface RefundDetailContract {

    interface View {
        void onRefundDetailLoaded(RefundDetailBean.RefundDetail detail);

        void onRefundDetailFailed(String message);
    }

    interface Presenter {
        void loadRefundDetail(String userId, String refundId);

        void detach();
    }

    interface Model {
        void loadRefundDetail(String userId, String refundId, DataCallback<RefundDetailBean> callback);

        void cancel();
    }
}
