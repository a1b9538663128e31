/*
 * Contract for the lecture order confirm page, parallel to the course confirm contract. The
 * presenter loads confirm data for a code and submits the order, the model runs the confirm and
 * save requests and can cancel them, and the view has a success and an error method for each
 * request.
 */
package com.garsalix.order.contract;

import com.garsalix.bean.order.LectureOrderConfirmData;
import com.garsalix.bean.order.SaveOrderData;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.DataCallback;

import java.math.BigDecimal;

/**
 * 讲座订单确认页契约
 */
public interface OrderSaveContract {

    interface OrderSaveView {
        void showConfirmData(LectureOrderConfirmData data);

        void showConfirmError(LectureOrderConfirmData data);

        void onSaveOrderSuccess(SaveOrderData data);

        void onSaveOrderError(SaveOrderData data);
    }

    interface OrderSavePresenter extends BasePresenter {
        void loadLectureConfirm(String courseCode);

        /**
         * The pay amount is a BigDecimal, which keeps its exact decimal value.
         */
        void submitLectureOrder(String lectureId, int payType, BigDecimal payAmout, long couponId, String connectName,
                                String mobile, String backupsRemake);
    }

    interface Model {
        void confirmLecture(String productClassList, DataCallback<LectureOrderConfirmData> callback);

        /**
         * Same parameter list as the course saveOrder: the classes as one string, then the order
         * source, amount, user and receiver details.
         */
        void saveLectureOrder(String listClasses, int orderSource, BigDecimal totalAmount, long userId, long receivedAddressId,
                              String receivedName, String receivedMobile, String receivedAddress, DataCallback<SaveOrderData> callback);

        void cancel();
    }
}
