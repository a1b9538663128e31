/*
 * Loads class lists over the network and reports them through a DataCallback. loadClasses sends
 * params to the search endpoint, and loadConnectionClasses sends them to the collect-bill class
 * list endpoint; each decodes into its own bean. Both share the single request field, so starting
 * either one cancels whatever request of either kind is stored. Results are routed as follows: a
 * non-null bean whose isSuccess() is true goes to onDataChanged; a null or unsuccessful bean, or a
 * failure, goes to onDataLoaded; errors go to ApiResponseCallback's own onError and never reach
 * the callback.
 */
package com.garsalix.selectclass.presenter2;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.selectclass.ClassesBean;
import com.garsalix.bean.selectclass.ConnectionActivityListClassesBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.selectclass.contract.ClassContract;

import java.util.Map;

public class ClassListPresenter implements ClassContract.ClassPresenter {

    /**
     * Holds the most recent request from either load method; it is not cleared when the request
     * finishes, so later cancels are called on that finished request too.
     */
    private NetRequest request;

    /**
     * @param params  dynamicParams
     * @param callback 回调
     */
    @Override
    public void loadClasses(Map<String, String> params, final DataCallback<ClassesBean> callback) {
        // Cancels the previously stored request before replacing it, including one started by
        // loadConnectionClasses.
        if (request != null) {
            request.cancel();
        }
        request = new SignedMapClassRequest<>(ApiEndpoints.searchContentUrl, ClassesBean.class)
                .withParams(params)
                .execute(new ApiResponseCallback<ClassesBean>() {

                    @Override
                    public void onSuccess(ClassesBean data) {
                        handleSuccess(data);
                    }

                    @Override
                    public void onFailure(ClassesBean data) {
                        handleFailure(data);
                    }

                    @Override
                    public void onError(ClassesBean data) {
                        handleError(data);
                    }

                    public void handleSuccess(ClassesBean data) {

                        // A null body falls into the else branch, so onDataLoaded can receive null
                        // and callers must handle that argument.
                        if (data != null && data.isSuccess()) {
                            if (callback != null) {
                                callback.onDataChanged(data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onDataLoaded(data);
                            }
                        }
                    }

                    public void handleFailure(ClassesBean data) {
                        if (callback != null) {
                            callback.onDataLoaded(data);
                        }
                    }

                    public void handleError(ClassesBean data) {
                        // super refers to ApiResponseCallback's onError, not this anonymous
                        // class's override, so the call does not recurse back into handleError.
                        super.onError(data);
                    }
                });
    }

    @Override
    public void loadConnectionClasses(Map<String, String> params,final DataCallback<ConnectionActivityListClassesBean> callback){
        if (request != null) {
            request.cancel();
        }
        // Routes results the same way as loadClasses; only the endpoint and the bean type differ.
        request = new SignedMapClassRequest<>(ApiEndpoints.listClassWithCollectBillUrl, ConnectionActivityListClassesBean.class)
                .withParams(params)
                .execute(new ApiResponseCallback<ConnectionActivityListClassesBean>() {

                    @Override
                    public void onSuccess(ConnectionActivityListClassesBean data) {
                        handleSuccess(data);
                    }

                    @Override
                    public void onFailure(ConnectionActivityListClassesBean data) {
                        handleFailure(data);
                    }

                    @Override
                    public void onError(ConnectionActivityListClassesBean data) {
                        handleError(data);
                    }

                    public void handleSuccess(ConnectionActivityListClassesBean data) {

                        if (data != null && data.isSuccess()) {
                            if (callback != null) {
                                callback.onDataChanged(data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onDataLoaded(data);
                            }
                        }
                    }

                    public void handleFailure(ConnectionActivityListClassesBean data) {
                        if (callback != null) {
                            callback.onDataLoaded(data);
                        }
                    }

                    public void handleError(ConnectionActivityListClassesBean data) {
                        super.onError(data);
                    }
                });

    }


    @Override
    public void start() {
        // Only cancels the stored request and starts no load; the field keeps its reference
        // afterwards.
        if (request != null) {
            request.cancel();
        }
    }
}
