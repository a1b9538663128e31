/*
 * Reads the logged-in user's shopping cart and changes it by toggling the checked state of one
 * item or of several, or by deleting several. Each operation sends a signed request, keeps it in
 * its own field so that cancelRequests can cancel and clear all four, and reports to an
 * ApiResponseCallback. Loading succeeds only when the bean is successful and has an item list.
 * Each change succeeds only when the bean is successful and its value flag is true. Anything else,
 * including a null bean, goes to onFailure.
 */
package com.garsalix.my.model;

import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.my.ShopCardCallBackBean;
import com.garsalix.bean.my.ShopCardListBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.callback.SignedMapClassRequestBase;
import com.garsalix.common.util.Session;
import com.garsalix.my.contract.ShopCartContract;
import com.garsalix.preference.ApiEndpoints;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ShopCartModel implements ShopCartContract.ShopCartModel {

    /**
     * Built once when the model is created, so the cart URL carries the user id present at
     * construction. A later change of session user is not picked up, and with no user info the URL
     * carries -1.
     */
    String shopCartUrl = String.format(ApiEndpoints.listCartsV5Url, getUserId());

    /**
     * Each field holds only the latest request of its kind; starting a new one replaces it without
     * cancelling the old one.
     */
    private SignedClassRequest shopCartRequest;
    private SignedMapClassRequestBase deleteRequest;
    private SignedMapClassRequestBase updateStatusRequest;
    private SignedMapClassRequestBase updateItemsStatusRequest;

    @Override
    public void loadShopCart(final ApiResponseCallback<ShopCardListBean> callback) {

        shopCartRequest = new SignedClassRequest(shopCartUrl, ShopCardListBean.class);

        shopCartRequest.setTag(this).execute(new ApiResponseCallback() {

            @Override public void onSuccess(Object response) {
                handleSuccess((ShopCardListBean)response);
            }

            @Override public void onFailure(Object response) {
                handleFailure((ShopCardListBean)response);
            }

            private void handleSuccess(ShopCardListBean response) {

                if (response != null && response.isSuccess()) {

                    // A successful reply with a null item list is still reported as failure.
                    if (response.getShopCardItemList() != null) {
                        callback.onSuccess(response);
                        return;
                    }
                }

                handleFailure(response);
            }

            private void handleFailure(ShopCardListBean response) {
                callback.onFailure(response);
            }
        });

    }

    @Override public void updateCartItem(String cartId, boolean bChecked, final ApiResponseCallback<ShopCardCallBackBean> callback) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getUserId());
        params.put("cartId", cartId);
        // The checked state is sent as the string 1 or 0.
        params.put("cartStatus", bChecked ? "1" : "0");

        updateStatusRequest = new SignedMapClassRequestBase(ApiEndpoints.updateCartStatusUrl, ShopCardCallBackBean.class);

        updateStatusRequest.withParams(params).setTag(this).execute(new ApiResponseCallback() {

            @Override public void onSuccess(Object response) {
                handleSuccess((ShopCardCallBackBean)response);
            }

            @Override public void onFailure(Object response) {
                handleFailure((ShopCardCallBackBean)response);
            }

            private void handleSuccess(ShopCardCallBackBean response) {

                if (response != null && response.isSuccess()) {

                    // isValue must also be true; a successful reply whose value is false goes to
                    // onFailure.
                    if (response.isValue()) {
                        callback.onSuccess(response);
                        return;
                    }
                }

                handleFailure(response);
            }

            private void handleFailure(ShopCardCallBackBean response) {
                callback.onFailure(response);
            }
        });
    }

    @Override public void deleteCartItems(Set<Long> cartIds, final ApiResponseCallback<ShopCardCallBackBean> callback) {

        // Sends userId plus the ids joined by commas; for example, ids {3, 8} become cartIds "3,8"
        // in the set's iteration order.
        Map<String, String> params = buildCartIdParams(cartIds);

        deleteRequest = new SignedMapClassRequestBase(ApiEndpoints.deleteCartUrl, ShopCardCallBackBean.class);

        deleteRequest.withParams(params).setTag(this).execute(new ApiResponseCallback() {

            @Override public void onSuccess(Object response) {
                handleSuccess((ShopCardCallBackBean)response);
            }

            @Override public void onFailure(Object response) {
                handleFailure((ShopCardCallBackBean)response);
            }

            private void handleSuccess(ShopCardCallBackBean response) {

                if (response != null && response.isSuccess()) {

                    if (response.isValue()) {
                        callback.onSuccess(response);
                        return;
                    }
                }

                handleFailure(response);
            }

            private void handleFailure(ShopCardCallBackBean response) {
                callback.onFailure(response);
            }
        });

    }

    @Override public void updateCartItemsChecked(Set<Long> cartIds, boolean bChecked, final ApiResponseCallback<ShopCardCallBackBean> callback) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getUserId());
        // Same comma-joined cartIds format as for deleting.
        params.put("cartIds", joinCartIds(cartIds));
        params.put("cartStatus", bChecked ? "1" : "0");

        updateItemsStatusRequest = new SignedMapClassRequestBase(ApiEndpoints.updateStatusAllUrl, ShopCardCallBackBean.class);

        updateItemsStatusRequest.setTag(this).addParams(params).execute(new ApiResponseCallback() {

            @Override public void onSuccess(Object response) {
                handleSuccess((ShopCardCallBackBean)response);
            }

            @Override public void onFailure(Object response) {
                handleFailure((ShopCardCallBackBean)response);
            }

            private void handleSuccess(ShopCardCallBackBean response) {

                if (response != null && response.isSuccess()) {

                    if (response.isValue()) {
                        callback.onSuccess(response);
                        return;
                    }
                }

                handleFailure(response);
            }

            private void handleFailure(ShopCardCallBackBean response) {
                callback.onFailure(response);
            }
        });
    }

    /**
     * Cancels every request that was started and clears its field, so a second call does nothing.
     */
    @Override public void cancelRequests() {

        if (shopCartRequest != null) {
            shopCartRequest.cancel();
            shopCartRequest = null;
        }

        if (deleteRequest != null) {
            deleteRequest.cancel();
            deleteRequest = null;
        }

        if (updateStatusRequest != null) {
            updateStatusRequest.cancel();
            updateStatusRequest = null;
        }

        if (updateItemsStatusRequest != null) {
            updateItemsStatusRequest.cancel();
            updateItemsStatusRequest = null;
        }
    }

    /**
     * Builds the delete parameters, which are userId plus the comma-joined cartIds.
     */
    private Map<String, String> buildCartIdParams(Set<Long> cartIds) {

        String cartIdString = joinCartIds(cartIds);

        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserId());
        params.put("cartIds", cartIdString);

        return params;
    }

    /**
     * Appends a comma after every id except the last, using index to detect the final position.
     * For example, {5, 9, 12} gives "5,9,12", a single id gives "5" and an empty set gives an
     * empty string. Order follows the set's iterator, so a HashSet gives no fixed order.
     */
    private String joinCartIds(Set<Long> cartIds) {
        String ids = "";

        int index = 0;

        for (Long cartId : cartIds) {

            ids += cartId;

            if (index != cartIds.size() - 1) {
                ids += ",";
            }
            index++;
        }

        return ids;
    }

    private String getUserId() {
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        // Falls back to "-1" when no user info is held, so requests still go out carrying that id.
        return (userInfo != null) ? (userInfo.userId + "") : "-1";
    }


}
