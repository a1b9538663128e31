/*
 * Loads class data over the network with SignedClassRequest. It builds each URL by formatting an
 * ApiEndpoints template with the ids and passes the response back through ApiResponseCallback. The
 * two detail loads (plain or extra through fetchClassDetail, and typed) share one request field:
 * each new detail call cancels the previous one, and cancelRequest stops only that one. Detail
 * loads count a reply as success only when it is present, flagged successful and has a value.
 * Binding-class loads pass replies through unchecked and are never tracked.
 */
package com.garsalix.better.repository;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.better.contract.ClassContract;
import com.garsalix.bean.better.BindingClasses;
import com.garsalix.bean.better.ClassDetailResponse;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.preference.ApiEndpoints;

public class ClassPresenterImpl implements ClassContract.ClassPresenter {
    /**
     * Holds the latest detail request, from fetchClassDetail or loadClassDetailWithType; it is
     * null until the first detail load.
     */
    private NetRequest request;

    @Override
    public void loadClassDetail(long classId,long userId, final ApiResponseCallback<ClassDetailResponse> callback) {
            fetchClassDetail(classId,userId,0,callback);
    }

    @Override
    public void loadClassDetailExtra(long classId, long userId, ApiResponseCallback<ClassDetailResponse> listener) {
            fetchClassDetail(classId,userId,1,listener);
    }

    // type is 0 for the plain detail and 1 for the extra detail
    private void fetchClassDetail(long classId,long userId,int type, final ApiResponseCallback<ClassDetailResponse> callback) {
        // Cancel before overwriting; otherwise the older request would lose its only reference and
        // cancelRequest could no longer reach it.
        if (request != null) {
            request.cancel();
        }

        // Arguments fill the template in order classId, userId, type; loadClassDetailExtra(12, 34)
        // places 12, 34 and 1.
        String mClassDetailUrl = String.format(ApiEndpoints.getClassBaseByIdUrl, classId, userId, type);

        request = new SignedClassRequest(mClassDetailUrl, ClassDetailResponse.class).attach(this)
                .execute(new ApiResponseCallback<ClassDetailResponse>() {
                    @Override
                    public void onSuccess(ClassDetailResponse response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onFailure(ClassDetailResponse error) {
                        handleFailure(error);
                    }

                    public void handleSuccess(ClassDetailResponse response) {
                        // A null reply, a failure flag or a missing value all go to onFailure with
                        // the same object, so onFailure may receive null.
                        if (response == null || !response.isSuccess() || response.value == null) {
                            handleFailure(response);
                            return;
                        }
                        // Called without a null check, so callers must supply a non-null callback.
                        callback.onSuccess(response);
                    }

                    public void handleFailure(ClassDetailResponse response) {
                        callback.onFailure(response);
                    }
                });
    }

    @Override
    public void cancelRequest() {
        if (request!=null){
            request.cancel();
        }
    }

    @Override
    public void loadClassDetailWithType(long classId, long userId, int type, ApiResponseCallback<ClassDetailResponse> listener) {
        // Shares the field with fetchClassDetail, so a typed load also cancels a plain or extra
        // load in flight, and the other way round.
        if (request != null) {
            request.cancel();
        }

        // Uses the online template but the same argument order as fetchClassDetail.
        String mClassDetailUrl = String.format(ApiEndpoints.getOnlineClassBaseByIdUrl, classId, userId, type);

        request = new SignedClassRequest(mClassDetailUrl, ClassDetailResponse.class).attach(this)
                .execute(new ApiResponseCallback<ClassDetailResponse>() {
                    @Override
                    public void onSuccess(ClassDetailResponse response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onFailure(ClassDetailResponse error) {
                        handleFailure(error);
                    }

                    public void handleSuccess(ClassDetailResponse response) {
                        if (response == null || !response.isSuccess() || response.value == null) {
                            handleFailure(response);
                            return;
                        }
                        // As with fetchClassDetail, listener must be non-null.
                        listener.onSuccess(response);
                    }

                    public void handleFailure(ClassDetailResponse response) {
                        listener.onFailure(response);
                    }
                });

    }

    @Override
    public void loadBindingClasses(long classId, long userId,long sourceClassId, final ApiResponseCallback<BindingClasses> listener) {
        // Template arguments in order: classId, userId, sourceClassId.
        String url = String.format(ApiEndpoints.getClassBindingListUrl, classId, userId, sourceClassId);
        // The result is not kept, so repeated calls run side by side and neither a new call nor
        // cancelRequest cancels them.
        new SignedClassRequest(url, BindingClasses.class).attach(this).execute(new ApiResponseCallback<BindingClasses>() {
            @Override
            public void onSuccess(BindingClasses classes) {
                handleSuccess(classes);
            }

            @Override
            public void onFailure(BindingClasses classes) {
                handleFailure(classes);
            }

            // Applies none of the success-flag or value checks that the detail loads use, so the
            // listener must inspect the reply itself.
            public void handleSuccess(BindingClasses classes) {
                // A null listener is allowed; the reply is then dropped.
                if (listener!=null){
                    listener.onSuccess(classes);
                }
            }

            public void handleFailure(BindingClasses classes) {
                if (listener!=null){
                    listener.onFailure(classes);
                }
            }
        });
    }
}
