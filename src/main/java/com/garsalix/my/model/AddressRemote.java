/*
 * Talks to the area and address endpoints. Three lookups walk the province, city and district
 * levels, and three writes add, update or delete a shipping address. Every method builds a signed
 * request, tags it with this instance and enqueues it. A success response goes to the
 * DataCallback's onDataChanged and an error response to onDataLoaded. The lookups hit one area
 * endpoint and differ only in their query parameter, while the writes serialize a bean to JSON
 * with Gson and send it as the request body.
 */
package com.garsalix.my.model;

import com.google.gson.Gson;
import com.garsalix.bean.my.UserAddressModify;
import com.garsalix.bean.my.address.AreaListResult;
import com.garsalix.bean.my.address.DefaultResult;
import com.garsalix.bean.my.address.DeleteAddressRequest;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.UserAddressContract;
import com.garsalix.preference.ApiEndpoints;

/**
 * 地址的远程获取／更新。
 */

public class AddressRemote implements UserAddressContract.UserAddressModel {

    /**
     * 查询省份列表。
     */
    @Override
    public void fetchProvinces(final DataCallback<AreaListResult> callback) {
        // String.format gets no arguments here, so the endpoint template must hold no format
        // specifiers; the result is the area URL with no filter parameter at all.
        String queryUrl = String.format(ApiEndpoints.listAreaUrl);
        new SignedClassRequest<>(queryUrl, AreaListResult.class).tag(this).enqueue(new ApiResponseCallback<AreaListResult>() {
            @Override
            public void onSuccess(AreaListResult areaListResult) {
                callback.onDataChanged(areaListResult);
            }

            @Override
            public void onError(AreaListResult areaListResult) {
                callback.onDataLoaded(areaListResult);
            }
        });
    }

    /**
     * 查询指定省／自治区的辖区列表。
     */
    @Override
    public void fetchCities(long provinceId, final DataCallback<AreaListResult> callback) {
        // Appending with '?' assumes the area URL has no query string yet, so provinceId 11 yields
        // listAreaUrl + "?provinceId=11".
        String queryUrl = ApiEndpoints.listAreaUrl + "?provinceId=" + provinceId;
        new SignedClassRequest<>(queryUrl, AreaListResult.class).tag(this).enqueue(new ApiResponseCallback<AreaListResult>() {
            @Override
            public void onSuccess(AreaListResult areaListResult) {
                callback.onDataChanged(areaListResult);
            }

            @Override
            public void onError(AreaListResult areaListResult) {
                callback.onDataLoaded(areaListResult);
            }
        });
    }

    /**
     * 查询指定城市的城区列表。
     */
    @Override
    public void fetchDistricts(long cityId, final DataCallback<AreaListResult> callback) {
        // cityId 110100 yields listAreaUrl + "?cityId=110100". The id is not checked, so 0 or a
        // negative value is sent as is.
        String queryUrl = ApiEndpoints.listAreaUrl + "?cityId=" + cityId;
        new SignedClassRequest<>(queryUrl, AreaListResult.class).tag(this).enqueue(new ApiResponseCallback<AreaListResult>() {
            @Override
            public void onSuccess(AreaListResult areaListResult) {
                callback.onDataChanged(areaListResult);
            }

            @Override
            public void onError(AreaListResult areaListResult) {
                callback.onDataLoaded(areaListResult);
            }
        });
    }

    /**
     * 修改已有收货地址。
     */
    @Override
    public void updateAddress(UserAddressModify modify, final DataCallback<DefaultResult> callback) {
        // 提交数据
        new SignedMapClassRequest<>(ApiEndpoints.updateUserAddressUrl, DefaultResult.class).tag(this).withBody(new Gson().toJson(modify))
                .enqueue(new ApiResponseCallback<DefaultResult>() {
            @Override
            public void onSuccess(DefaultResult defaultResult) {
                callback.onDataChanged(defaultResult);
            }

            @Override
            public void onError(DefaultResult defaultResult) {
                callback.onDataLoaded(defaultResult);
            }
        });
    }

    /**
     * 新增收货人地址。
     */
    @Override
    public void addAddress(UserAddressModify modify, final DataCallback<DefaultResult> callback) {
        // Same flow as updateAddress but posted to the save endpoint. The whole modify bean is
        // serialized, and Gson by default leaves null fields out of the JSON.
        new SignedMapClassRequest<>(ApiEndpoints.saveUserAddressUrl, DefaultResult.class).tag(this).withBody(new Gson().toJson(modify))
                .enqueue(new ApiResponseCallback<DefaultResult>() {
            @Override
            public void onSuccess(DefaultResult defaultResult) {
                callback.onDataChanged(defaultResult);
            }

            @Override
            public void onError(DefaultResult defaultResult) {
                callback.onDataLoaded(defaultResult);
            }
        });
    }

    /**
     * Wraps the bare id in a DeleteAddressRequest with addressId set, so the body is a JSON object
     * like the other writes rather than a bare number.
     */
    @Override
    public void deleteAddress(long addressId, final DataCallback<DefaultResult> callback) {
        final DeleteAddressRequest request = new DeleteAddressRequest();
        request.addressId = addressId;
        new SignedMapClassRequest<>(ApiEndpoints.deleteUserAddressUrl, DefaultResult.class).tag(this).withBody(new Gson().toJson(request))
                .enqueue(new ApiResponseCallback<DefaultResult>() {
            @Override
            public void onSuccess(DefaultResult defaultResult) {
                callback.onDataChanged(defaultResult);
            }

            @Override
            public void onError(DefaultResult defaultResult) {
                callback.onDataLoaded(defaultResult);
            }
        });
    }
}
