/*
 * Contract for the course order confirm page. The presenter loads confirm data for a course code
 * and later submits the order. The model performs the confirm and save requests and can cancel
 * them, and the view gets a success and an error callback for each of the two requests.
 */
package com.garsalix.order.contract;

import com.garsalix.bean.order.OrderConfirmData;
import com.garsalix.bean.order.SaveOrderData;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.DataCallback;

import java.math.BigDecimal;

/**
 * 课程订单确认页契约
 */
public interface OrderConfirmContract {

    interface OrderConfirmView {
        void showOrderConfirm(OrderConfirmData data);

        void showOrderError(OrderConfirmData data);

        void onSaveOrderSuccess(SaveOrderData data);

        void onSaveOrderError(SaveOrderData data);
    }

    interface OrderConfirmPresenter extends BasePresenter {
        void loadCourseConfirm(String courseCode);

        /**
         * Takes the amount as a BigDecimal, so the price keeps its exact decimal value.
         */
        void submitCourseOrder(String courseId, int payType, BigDecimal payAmout, long couponId, String connectName,
                               String mobile, String backupsRemake);
    }

    interface Model {
        void confirmOrder(String classesList, DataCallback<OrderConfirmData> callback);

        /**
         * The amount and the receiver fields are passed separately; the classes travel as one
         * string, listClasses.
         */
        void saveOrder(String listClasses, int orderSource, BigDecimal totalAmount, long userId, long receivedAddressId,
                       String receivedName, String receivedMobile, String receivedAddress, DataCallback<SaveOrderData> callback);

        void cancel();
    }
}
