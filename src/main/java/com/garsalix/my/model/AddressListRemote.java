/*
 * Requests the user's shipping-address list and relays the parsed UserAddressList to the caller's
 * DataCallback. A successful response goes to onDataChanged and an error response to onDataLoaded,
 * so the caller tells the two apart by which method fires. No state is kept between calls.
 */
package com.garsalix.my.model;

import com.garsalix.bean.my.UserAddressList;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.UserAddressListContract;
import com.garsalix.preference.ApiEndpoints;

/**
 * 收货人地址列表的远程获取。
 */

public class AddressListRemote implements UserAddressListContract.UserAddressListModel {

    @Override
    public void fetchAddressList(final DataCallback<UserAddressList> callback) {
        new SignedClassRequest<>(ApiEndpoints.listUserAddressUrl, UserAddressList.class).tag(this).enqueue(new ApiResponseCallback<UserAddressList>() {
            @Override
            public void onSuccess(UserAddressList userAddressList) {
                callback.onDataChanged(userAddressList);
            }

            @Override
            public void onError(UserAddressList userAddressList) {
                callback.onDataLoaded(userAddressList);
            }
        });
    }

}
