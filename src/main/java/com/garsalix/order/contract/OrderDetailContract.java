/*
 * Contract for the order detail page. The presenter loads the detail by order code and works on
 * the order by its numeric id: it fetches cancel reasons, cancels with a chosen type, and saves
 * again at a given amount. The view has a result and an error method for each of these, and the
 * model offers one request per step plus cancel.
 */
package com.garsalix.order.contract;

import com.garsalix.bean.order.CancelData;
import com.garsalix.bean.order.CancelListData;
import com.garsalix.bean.order.OrderDetailData;
import com.garsalix.bean.order.SaveOrderData;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.DataCallback;

import java.math.BigDecimal;

/**
 * 订单详情页契约：详情、取消原因、取消订单、按应付金额重新下单。
 */
public interface OrderDetailContract {

    interface DetailView {
        void showOrderDetail(OrderDetailData data);

        void showLoadError(Object error);

        void showCancelDialog(CancelListData data);

        void showCancelError(CancelListData data);

        void onCancelSuccess();

        void showErrorMessage(String errorMsg);

        void skipToThirdPay(SaveOrderData data);

        void showSaveOrderError(SaveOrderData data);
    }

    interface Presenter extends BasePresenter {
        void loadOrderDetail(String orderCode);

        void loadCancelList(long orderId);

        void cancelOrder(long orderId, int cancelType);

        /**
         * The amount is a BigDecimal. The model's matching saveOrder takes a user id and an
         * amount, not an order id.
         */
        void updatePrice(long orderId, BigDecimal totalAmount);
    }

    interface Model {
        void loadDetail(String orderCode, DataCallback<OrderDetailData> callback);

        void loadCancelList(long orderId, DataCallback<CancelListData> callback);

        void cancelOrder(long orderCode, int causeId, DataCallback<CancelData> callback);

        void saveOrder(long userId, BigDecimal tradeMoney, DataCallback<SaveOrderData> callback);

        void cancel();
    }
}
