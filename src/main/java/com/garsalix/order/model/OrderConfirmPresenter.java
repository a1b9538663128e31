/*
 * Runs the order confirmation screen's two requests: one confirms the chosen classes and one saves
 * the order. Each reports to a DataCallback: onDataChanged for a non-null successful response, and
 * onDataLoaded with the response otherwise. Confirm and save keep separate request fields, so
 * cancel stops both. Calling a method again replaces its field without cancelling the earlier
 * request.
 */
package com.garsalix.order.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.order.OrderConfirmData;
import com.garsalix.bean.order.SaveOrderData;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.order.contract.OrderConfirmContract;
import com.garsalix.preference.ApiEndpoints;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单确认界面的逻辑处理
 */

public class OrderConfirmPresenter implements OrderConfirmContract.Model {


    private NetRequest confirmRequest;
    private NetRequest saveRequest;

    @Override
    public void confirmOrder(String classesList, final DataCallback<OrderConfirmData> callback) {
        // The classes list string reaches the request through withUrl as it is, with no parsing
        // here.
        confirmRequest = new SignedMapClassRequest<OrderConfirmData>(ApiEndpoints.confirmOrderUrl, OrderConfirmData.class)
                .withUrl(classesList)
                .setTag(this)
                .execute(new ApiResponseCallback<OrderConfirmData>() {
                    @Override
                    public void handleResponse(OrderConfirmData response) {
                        if(response!=null&&response.isSuccess()){
                            callback.onDataChanged(response);
                        }else{
                            callback.onDataLoaded(response);
                        }
                    }

                    @Override
                    public void handleFailure(OrderConfirmData response) {
                        super.handleFailure(response);
                    }

                    @Override
                    public void handleError(OrderConfirmData response) {
                        callback.onDataLoaded(response);
                    }
                });
    }

    @Override
    public void saveOrder(String listClasses, int orderSource, BigDecimal totalAmount, long userId,
                              long receivedAddressId, String receivedName, String receivedMobile, String receivedAddress, final DataCallback<SaveOrderData> callback) {
        // Builds the save body as JSON. When building fails, no request is sent and the callback
        // is never told.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderSource", orderSource);
            jsonObject.put("totalAmount", totalAmount);
            jsonObject.put("userId", userId);
            // Receiver fields are included only when the address id is positive. Appending ""
            // makes a null name, mobile or address arrive as the text "null".
            if (receivedAddressId > 0) {
                jsonObject.put("receivedAddressId", receivedAddressId);
                jsonObject.put("receivedName", receivedName + "");
                jsonObject.put("receivedMobile", receivedMobile + "");
                jsonObject.put("receivedAddress", receivedAddress + "");
            }
            // listClasses must parse as a JSON array. Otherwise JSONException skips the request,
            // and the catch below only prints the trace.
            jsonObject.put("listClasses", new JSONArray(listClasses));
            // The whole JSON object is passed to the request through withUrl.
            saveRequest = new SignedMapClassRequest<SaveOrderData>(ApiEndpoints.saveOrderUrl, SaveOrderData.class)
                    .withUrl(jsonObject.toString())
                    .setTag(this)
                    .execute(new ApiResponseCallback<SaveOrderData>() {
                        @Override
                        public void handleResponse(SaveOrderData response) {
                            if(response!=null&&response.isSuccess()){
                                callback.onDataChanged(response);
                            }else{
                                callback.onDataLoaded(response);
                            }
                        }

                        @Override
                        public void handleFailure(SaveOrderData response) {
                            super.handleFailure(response);
                        }

                        @Override
                        public void handleError(SaveOrderData response) {
                            callback.onDataLoaded(response);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each field is null-checked because either request may never have been started.
     */
    @Override
    public void cancel() {
        if (confirmRequest != null) {
            confirmRequest.cancel();
        }
        if (saveRequest != null) {
            saveRequest.cancel();
        }
    }
}
