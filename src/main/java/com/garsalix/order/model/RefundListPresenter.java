/*
 * Loads one page of the user's refunds with a signed GET and reports to a DataCallback. A non-null
 * successful response goes to onDataChanged; anything else goes to onDataLoaded. The request is
 * not stored, so it cannot be cancelled from here.
 */
package com.garsalix.order.model;

import com.garsalix.bean.order.RefundListBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.order.contract.RefundListContract;
import com.garsalix.preference.ApiEndpoints;

/**
 * 退款列表获取数据
 */

public class RefundListPresenter implements RefundListContract.RefundModel {


    /**
     * Formats the refund list endpoint with the user id, the page index and a fixed page size of
     * 10. Without session user info, 0 is used for the user. For example, user 7 on page 2 is
     * formatted with (7, 2, 10).
     */
    public String buildRefundListUrl(int pageIndex) {
        if (Session.initInstance().getUserInfo() != null) {
            return String.format(ApiEndpoints.refundListByUserIdUrl, Session.initInstance().getUserInfo().userId, pageIndex,
                    10);
        } else {
            return String.format(ApiEndpoints.refundListByUserIdUrl, 0, pageIndex,
                    10);
        }
    }

    @Override
    public void loadRefundList(int page, int pageSize, final DataCallback<RefundListBean> callback) {
        // Only the page index feeds the URL.
        new SignedClassRequest<RefundListBean>(buildRefundListUrl(page),RefundListBean.class)
                .setTag(this)
                .execute(new ApiResponseCallback<RefundListBean>() {
            @Override
            public void handleResponse(RefundListBean response) {
                if(response!=null&&response.isSuccess()){
                    callback.onDataChanged(response);
                }else{
                    callback.onDataLoaded(response);
                }
            }

            @Override
            public void handleFailure(RefundListBean response) {
                super.handleFailure(response);
            }

            @Override
            public void handleError(RefundListBean response) {
                callback.onDataLoaded(response);
            }
        });
    }
}
