/*
 * Checks a scanned QR code by appending the URL-encoded code to the scan endpoint. Success goes to
 * the DataCallback's onDataChanged and errors to onDataLoaded, and both are skipped when the
 * callback is null. The request is stored so cancelRequests can stop it.
 */
package com.garsalix.my.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.my.CheckQrCodeResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.QrCodeContract;
import com.garsalix.preference.ApiEndpoints;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QrCodeRemote implements QrCodeContract.QrCodeModel {

    private NetRequest request;

    @Override
    public void checkQrCode(String code, final DataCallback<CheckQrCodeResult> callback) {
        String query = null;
        try {
            // Encoding keeps reserved characters from breaking the URL: "a b&c" becomes "a+b%26c".
            // The endpoint string must end exactly where the code value begins.
            query = ApiEndpoints.scanQrCodeUrl + URLEncoder.encode(code, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        request = new SignedClassRequest<>(query, CheckQrCodeResult.class).tag(this).enqueue(new ApiResponseCallback<CheckQrCodeResult>() {
            @Override
            public void onSuccess(CheckQrCodeResult checkQrCodeResult) {
                if (callback != null) {
                    callback.onDataChanged(checkQrCodeResult);
                }
            }

            @Override
            public void onError(CheckQrCodeResult checkQrCodeResult) {
                if (callback != null) {
                    callback.onDataLoaded(checkQrCodeResult);
                }
            }
        });
    }

    @Override
    public void cancelRequests() {
        if (request != null) {
            request.cancel();
        }
    }
}
