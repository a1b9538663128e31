/*
 * Loads the contact phone number and the online help content through two independent signed
 * requests and reports each one to a DataCallback. A null bean, or one whose isSuccess is false,
 * goes to onDataLoaded, so onDataChanged only sees successful results. Each fetch cancels its own
 * earlier request first, but the two never cancel each other, so both can run at once.
 * cancelRequests stops whichever of them have been started.
 */
package com.garsalix.my.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.lorrorex.netlibrary.http.NetResponse;
import com.garsalix.bean.my.OnLineHelpResult;
import com.garsalix.bean.my.OnLinePhoneNumberResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.OnlineHelpContract;
import com.garsalix.preference.ApiEndpoints;

public class OnLineHelpModel implements OnlineHelpContract.OnlineHelpModel {

    /**
     * Latest phone-number request, cancelled before each new phone fetch.
     */
    private NetRequest phoneNumberRequest;
    // 请求在线帮助数据
    private NetRequest<NetResponse> onLineHelpRequest;

    @Override public void fetchPhoneNumber(final DataCallback<OnLinePhoneNumberResult> callback) {

        // Cancels an earlier phone lookup still in flight, so only the newest one is pending.
        if (phoneNumberRequest != null) {
            phoneNumberRequest.cancel();
        }
        phoneNumberRequest = new SignedClassRequest(ApiEndpoints.contactInformationUrl, OnLinePhoneNumberResult.class).setTag(this).execute(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((OnLinePhoneNumberResult)o);
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((OnLinePhoneNumberResult)o);
            }

            private void handleSuccess(OnLinePhoneNumberResult response) {
                if (response != null && response.isSuccess()) {
                    callback.onDataChanged(response);
                } else {
                    // Falls through to the failure path, which passes the bean (possibly null) to
                    // onDataLoaded.
                    handleFailure(response);
                }
            }

            private void handleFailure(OnLinePhoneNumberResult response) {
                callback.onDataLoaded(response);
            }
        });

    }

    @Override public void fetchHelp(final DataCallback<OnLineHelpResult> callback) {
        if (onLineHelpRequest != null) {
            onLineHelpRequest.cancel();
        }
        onLineHelpRequest = new SignedClassRequest(ApiEndpoints.onlineHelpPageUrl, OnLineHelpResult.class).setTag(this).execute(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((OnLineHelpResult)o);
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((OnLineHelpResult)o);
            }

            private void handleSuccess(OnLineHelpResult response) {
                // Same rule as the phone fetch: a null or unsuccessful bean counts as failure.
                if (response != null && response.isSuccess()) {
                    callback.onDataChanged(response);
                } else {
                    handleFailure(response);
                }
            }

            private void handleFailure(OnLineHelpResult response) {
                callback.onDataLoaded(response);
            }
        });
    }

    /**
     * The fields are not cleared after cancelling, so they keep pointing at the cancelled requests
     * until the next fetch replaces them.
     */
    @Override public void cancelRequests() {
        if (phoneNumberRequest != null) {
            phoneNumberRequest.cancel();
        }
        if (onLineHelpRequest != null) {
            onLineHelpRequest.cancel();
        }
    }
}
