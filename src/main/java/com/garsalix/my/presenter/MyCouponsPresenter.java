/*
 * Loads the user's coupons page by page and resolves a coupon's order for the view, all through
 * one CouponContract.CouponModel created in the constructor. loadCoupons resets pageIndex to 1,
 * and loadMoreCoupons asks for the page after it. Both replace pageIndex with the pageNum of any
 * non-empty reply. Each request uses a DataCallback whose onDataLoaded is handled as the failure
 * path and onDataChanged as the result path. detachView cancels pending requests and drops the
 * model, after which the two list loads do nothing.
 */
package com.garsalix.my.presenter;

import android.text.TextUtils;

import com.garsalix.bean.my.MyCouponsListResult;
import com.garsalix.bean.order.OrderDetailData;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.CouponContract;
import com.garsalix.order.model.CouponOrderPresenter;

/**
 * 优惠券 presenter
 *
 */
public class MyCouponsPresenter implements CouponContract.CouponPresenter {


    /**
     * view
     */
    private CouponContract.CouponView view;


    /**
     * Created as a CouponOrderPresenter in the constructor and set to null by detachView.
     */
    private CouponContract.CouponModel model;


    /**
     * 返回页码
     */
    private int pageIndex;


    public MyCouponsPresenter(CouponContract.CouponView view) {
        this.view = view;
        this.model = new CouponOrderPresenter();
    }


    /**
     * cursorId is passed through unchanged to each fetch. Paging is tracked only by pageIndex.
     */
    @Override
    public void loadCoupons(int cursorId) {
        if (model != null) {
            // pageIndex is reset before the request, so a fresh load always asks for page 1 even
            // after earlier load-more calls moved it forward.
            this.pageIndex = 1;
            model.fetchCoupons(cursorId, pageIndex, new DataCallback() {
                @Override
                public void onDataLoaded(Object object) {
                    MyCouponsListResult listResult = (MyCouponsListResult) object;
                    handleError(listResult);
                }

                @Override
                public void onDataChanged(Object object) {
                    MyCouponsListResult listResult = (MyCouponsListResult) object;
                    handleResult(listResult);
                }

                private void handleResult(MyCouponsListResult userCouponListResult) {
                    // Code 0 with rows shows them together with the server's hasNextPage flag. Any
                    // other code shows the server message when it is non-empty, or else an empty
                    // error. A null bean takes the same empty-error path.
                    if (userCouponListResult != null && userCouponListResult.code == 0) {
                        // A success with a missing or empty list counts as no data, and the first
                        // load then calls showNoCoupons.
                        if (userCouponListResult.value != null && userCouponListResult.value.list != null && userCouponListResult.value.list.size() > 0) {
                            // The server's page number, not a local counter, becomes the base for
                            // the next loadMoreCoupons.
                            pageIndex = userCouponListResult.value.pageNum;
                            if (view != null) {
                                view.showCoupons(userCouponListResult.value.list, userCouponListResult.value.hasNextPage);
                            }
                        } else {
                            if (view != null) {
                                view.showNoCoupons();
                            }
                        }
                    } else if (userCouponListResult != null && !TextUtils.isEmpty(userCouponListResult.message)) {
                        if (view != null) {
                            view.showError(userCouponListResult.message);
                        }
                    } else {
                        if (view != null) {
                            view.showError("");
                        }
                    }
                }

                // The failure bean is not read, so a failed first load always reports an empty
                // error through showError.
                private void handleError(MyCouponsListResult userCouponListResult) {
                    if (view != null) {
                        view.showError("");
                    }
                }
            });
        }

    }

    @Override
    public void loadMoreCoupons(int cursorId) {
        if (model != null) {
            // The next page is requested; for example, after page 1 this call asks for page 2.
            // Only a non-empty reply advances the page, to the server's pageNum.
            model.fetchCoupons(cursorId, this.pageIndex + 1, new DataCallback() {
                @Override
                public void onDataLoaded(Object object) {
                    MyCouponsListResult listResult = (MyCouponsListResult) object;
                    handleError(listResult);
                }

                @Override
                public void onDataChanged(Object object) {
                    MyCouponsListResult listResult = (MyCouponsListResult) object;
                    handleResult(listResult);
                }

                private void handleResult(MyCouponsListResult userCouponListResult) {
                    // The checks match the first load, but errors here go through showMessage
                    // rather than showError, so a failed load-more is not reported through the
                    // first-load error path.
                    if (userCouponListResult != null && userCouponListResult.code == 0) {
                        if (userCouponListResult.value != null && userCouponListResult.value.list != null && userCouponListResult.value.list.size() > 0) {
                            // If a reply is empty, pageIndex stays where it was, so a repeat
                            // load-more asks for the same page again.
                            pageIndex = userCouponListResult.value.pageNum;
                            if (view != null) {
                                view.showMoreCoupons(userCouponListResult.value.list, userCouponListResult.value.hasNextPage);
                            }

                        } else {
                            if (view != null) {
                                // On load-more, an empty page calls showNoMoreCoupons rather than
                                // showNoCoupons.
                                view.showNoMoreCoupons();
                            }
                        }
                    } else if (userCouponListResult != null && !TextUtils.isEmpty(userCouponListResult.message)) {
                        if (view != null) {
                            view.showMessage(userCouponListResult.message);
                        }
                    } else {
                        if (view != null) {
                            view.showMessage("");
                        }
                    }
                }

                private void handleError(MyCouponsListResult userCouponListResult) {
                    if (view != null) {
                        view.showMessage("");
                    }
                }
            });
        }

    }


    /**
     * Fetches the order detail for orderId. Unlike the list loads it does not check model, so it
     * needs to be called before detachView.
     */
    @Override
    public void loadCouponOrder(long orderId) {
        model.fetchOrderDetail(orderId, new DataCallback() {
            @Override
            public void onDataLoaded(Object object) {
                OrderDetailData orderDetailData = (OrderDetailData) object;
                handleError(orderDetailData);
            }

            @Override
            public void onDataChanged(Object object) {
                OrderDetailData orderDetailData = (OrderDetailData) object;
                handleResult(orderDetailData);
            }

            private void handleResult(OrderDetailData orderDetailData) {
                // Success needs code 0 and a non-null value, and then passes the order code from
                // value.orderInfo to openCouponOrder. Every other reply, like the failure path
                // below, reports the server message or an empty string through showApplyError.
                if (orderDetailData != null && orderDetailData.code == 0 && orderDetailData.value != null) {
                    if (view != null) {
                        view.openCouponOrder(orderDetailData.value.orderInfo.orderCode);
                    }
                } else {
                    if (view != null) {
                        if (orderDetailData != null && !TextUtils.isEmpty(orderDetailData.message)) {
                            view.showApplyError(orderDetailData.message);
                        } else {
                            view.showApplyError("");
                        }
                    }
                }
            }

            // Unlike the list loads, this failure path does read the bean and shows its message
            // when one is present.
            private void handleError(OrderDetailData orderDetailData) {
                if (view != null) {
                    if (orderDetailData != null && !TextUtils.isEmpty(orderDetailData.message)) {
                        view.showApplyError(orderDetailData.message);
                    } else {
                        view.showApplyError("");
                    }
                }
            }
        });
    }

    @Override
    public void detachView() {
        // The null check makes a second detachView do nothing.
        if (model != null) {
            model.cancelRequests();
            model = null;
        }
    }

}
