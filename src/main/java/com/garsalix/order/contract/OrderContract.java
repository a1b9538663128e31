package com.garsalix.order.contract;

import com.garsalix.bean.order.OrderCheckResponse;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

import java.math.BigDecimal;
import java.util.List;

/**
 * 下单前的订单检查：已有未支付订单则去订单详情，否则去订单确认。
 */
public interface OrderContract {

    interface OrderView extends BaseView {
        /**
         * No order exists yet for the items: open the order confirm page.
         *
         * @param orderItems the checked items as JSON
         */
        void onOrderConfirm(String orderItems, String message);

        /**
         * An unpaid order already exists: open its detail.
         */
        void onOrderDetail(String orderCode, String message);

        /**
         * The check failed; a screen that keeps a picker open closes it here.
         */
        default void onOrderDismiss() {
        }
    }

    interface Presenter extends BasePresenter {
        void checkOrders(List<OrderItem> orderItems);
    }

    interface Model {
        void checkOrder(List<OrderItem> orderItems, DataCallback<OrderCheckResponse> callback);

        void cancel();
    }

    /**
     * One class to be ordered, sent to the check endpoint as JSON.
     */
    class OrderItem {
        public long classId;
        public long studentId;
        public long activityId;
        public long gradeId;
        public long schoolId;
        public int joinType;
        public int type;
        public int courseNum;
        public int count;
        public BigDecimal classFee;
        public BigDecimal price;
    }
}
