/*
 * Loads a class's purchase detail with a signed request. It formats class and user ids into the
 * course URL and keeps the request so cancelRequest can stop it. A successful reply is forwarded
 * unchecked to onDataChanged and a failure to onDataLoaded. A null callback drops the result.
 */
package com.garsalix.better.repository;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.better.contract.PurchaseClassContract;
import com.garsalix.bean.better.PurchaseClassDetail;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;

public class PurchaseClassPresenterImpl implements PurchaseClassContract.PurchaseClassPresenter {

    /**
     * Latest detail request; it is null until the first load.
     */
    private NetRequest request;

    @Override
    public void loadPurchaseDetail(long classId, long userId, final DataCallback<PurchaseClassDetail> callback) {
        // Template order: classId, userId.
        String requestUrl = String.format(ApiEndpoints.myClassCourseUrl, classId, userId);
        // Replaces the field without cancelling the earlier request, so only the latest one can be
        // cancelled.
        this.request = new SignedClassRequest(requestUrl, PurchaseClassDetail.class).attach(this).execute(new ApiResponseCallback<PurchaseClassDetail>() {
            @Override
            public void onSuccess(PurchaseClassDetail response) {
                handleSuccess(response);
            }

            @Override
            public void onFailure(PurchaseClassDetail error) {
                handleFailure(error);
            }
            public void handleSuccess(PurchaseClassDetail response){
                if (callback != null) {
                    callback.onDataChanged(response);
                }
            }
            // The failure reply goes to onDataLoaded, so callbacks tell outcomes apart by which
            // method fires.
            public void handleFailure(PurchaseClassDetail error){
                if (callback!=null){
                    callback.onDataLoaded(error);
                }
            }
        });

    }

    @Override
    public void cancelRequest() {
        // No-op if nothing has been loaded yet.
        if (request!=null){
            request.cancel();
        }
    }
}
