/*
 * Loads confirm data for a course order and submits the order, sending zero-cost orders straight
 * to free payment. loadCourseConfirm fetches the data and gives every non-null class entry a fresh
 * coupon list before showing it. submitCourseOrder saves the order for the current session user. A
 * saved order whose total is zero is paid at once through the owned FreePayPresenter, whose
 * results go to the lecture confirm view given to the constructor, not the course view. Other
 * totals are reported to the course view as saved. detachView cancels both presenters' model work.
 */
package com.garsalix.order.presenter;

import android.text.TextUtils;

import com.garsalix.bean.order.OrderClassInfo;
import com.garsalix.bean.order.OrderConfirmData;
import com.garsalix.bean.order.SaveOrderData;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.order.contract.FreePayContract;
import com.garsalix.order.contract.OrderConfirmContract;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CourseOrderConfirmPresenter implements OrderConfirmContract.OrderConfirmPresenter {
    private OrderConfirmContract.OrderConfirmView view;
    private OrderConfirmContract.Model model;

    /**
     * Owned by this presenter, so detachView cancels its requests along with this presenter's own.
     */
    private FreePayPresenter freePresenter;

    public CourseOrderConfirmPresenter(OrderConfirmContract.OrderConfirmView courseConfirmView, FreePayContract.LectureConfirmView lectureConfirmView) {
        view = courseConfirmView;
        model = new com.garsalix.order.model.OrderConfirmPresenter();

        freePresenter = new FreePayPresenter(lectureConfirmView);
    }

    @Override
    public void detachView() {
        model.cancel();
        freePresenter.detachView();
    }

    @Override
    public void loadCourseConfirm(String courseCode) {
        model.confirmOrder(courseCode, new DataCallback<OrderConfirmData>() {

            @Override
            public void onDataLoaded(OrderConfirmData data) {
                // The view receives either a body that has message text or null, never a body with
                // an empty message.
                if (data != null && !TextUtils.isEmpty(data.message)) {
                    view.showOrderError(data);
                } else {
                    view.showOrderError(null);
                }
            }

            @Override
            public void onDataChanged(OrderConfirmData data) {

                // data is dereferenced before any null test, so this path expects a non-null
                // reply.
                if (data.isSuccess() && data.value != null && data.value.classConfirms != null) {
                    for (OrderClassInfo orderClassInfo : data.value.classConfirms) {

                        if (orderClassInfo == null) {
                            continue;
                        }
                        //创建一个 coupon的list
                        //如果 classinfo中的 coupon为 null的话,就不放进去。
                        orderClassInfo.couponList = new ArrayList<>();

                        // Only a coupon with a positive drawId is offered; a coupon with drawId 0
                        // leaves the list empty.
                        if ((null != orderClassInfo.getCoupon()) && (orderClassInfo.getCoupon().drawId > 0)) {
                            orderClassInfo.couponList.add(orderClassInfo.getCoupon());
                        }
                    }

                    view.showOrderConfirm(data);
                } else {
                    view.showOrderError(null);
                }
            }
        });
    }

    @Override
    public void submitCourseOrder(String courseId, final int payType, final BigDecimal payAmout, final long couponId, String connectName, String mobile, String backupsRemake) {

        // Reads the user id from the session, so a user must be logged in before submitting.
        model.saveOrder(courseId, payType, payAmout, Session.initInstance().getUserInfo().userId, couponId, connectName, mobile, backupsRemake, new DataCallback<SaveOrderData>() {

            @Override
            public void onDataLoaded(SaveOrderData data) {
                view.onSaveOrderError(data);
            }

            @Override
            public void onDataChanged(SaveOrderData data) {
                if (data != null && data.isSuccess() && data.value != null) {
                    // compareTo ignores scale, so a total of 0.00 counts as zero here, whereas
                    // BigDecimal.equals would treat 0.00 and 0 as different.
                    if (data.value.totalAmount.compareTo(new BigDecimal(0)) == 0) {
                        // Source 1 is sent for every zero-cost order created here.
                        freePresenter.freePay(data.value.orderCode, 1);
                    } else {
                        view.onSaveOrderSuccess(data);
                    }
                } else {
                    // A null, unsuccessful or value-less reply is reported as a save error with
                    // the raw body.
                    view.onSaveOrderError(data);
                }
            }
        });
    }
}
