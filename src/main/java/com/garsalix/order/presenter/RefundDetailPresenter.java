/*
 * Loads one refund's detail and reports it to the view, holding that view only weakly. Each
 * callback fetches the view from the weak reference and does nothing when it has been collected.
 * Success needs a successful reply with a value; other non-null replies report their message, and
 * a null reply is ignored.
 */
package com.garsalix.order.presenter;

import com.garsalix.bean.order.RefundDetailBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.order.contract.RefundDetailContract;

import java.lang.ref.WeakReference;

/**
 * desc   : 退款详情Presenter
 */
public class RefundDetailPresenter implements RefundDetailContract.Presenter {

    /**
     * A weak reference, so a pending request does not keep the view alive after the screen goes
     * away.
     */
    private WeakReference<RefundDetailContract.View> viewRef;
    private com.garsalix.order.model.RefundDetailPresenter model;

    public RefundDetailPresenter(RefundDetailContract.View refundDetailView) {
        viewRef = new WeakReference<>(refundDetailView);
        model = new com.garsalix.order.model.RefundDetailPresenter();
    }

    @Override
    public void loadRefundDetail(String orderCode, String refundCode) {
        model.loadRefundDetail(orderCode, refundCode, new DataCallback<RefundDetailBean>() {

            @Override
            public void onDataLoaded(RefundDetailBean data) {
                RefundDetailContract.View view = viewRef.get();
                if (view != null) {
                    // data.message is read directly, so this callback expects a non-null reply.
                    view.onRefundDetailFailed(data.message);
                }
            }

            @Override
            public void onDataChanged(RefundDetailBean data) {
                RefundDetailContract.View view = viewRef.get();
                if (view != null && data != null && data.isSuccess() && data.getValue() != null) {
                    view.onRefundDetailLoaded(data.getValue());
                } else if (view != null && data != null) {
                    view.onRefundDetailFailed(data.message);
                }
            }
        });

    }

    @Override
    public void detach() {
        // Cancels the model's pending request so no callback arrives after detaching.
        if (model != null) {
            model.cancel();
        }
    }


}
