/*
 * Fetches app-level configuration: host settings, version update info, the home popup
 * advertisement and a boolean tied to the advert cache. Unlike the other presenters it stores no
 * request, so repeated calls run side by side and none is cancelled here. Each request is tagged
 * with this presenter. A good result goes to onDataChanged; a failure or rejected result goes to
 * onDataLoaded.
 */
package com.garsalix.main.model;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.bean.home.AppUpdateResult;
import com.garsalix.bean.home.HomeAdvertiseBean;
import com.garsalix.bean.home.HostResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.main.contract.ConfigContract;
import com.garsalix.preference.ApiEndpoints;

public class ConfigPresenterImpl implements ConfigContract.ConfigContractPresenter {

    @Override
    public void loadHostConfig(final DataCallback<HostResult> callback) {
        // An absolute address written here, not taken from ApiEndpoints.
        String url = "https://storage.example/config/online/pyconfig.json";
        new SignedClassRequest<>(url, HostResult.class).setTag(this)
                .execute(new ApiResponseCallback<HostResult>() {
                    @Override
                    public void onSuccess(HostResult result) {
                        // Host config is judged by presence only. A null result goes to
                        // onDataLoaded and any non-null one to onDataChanged, with no isSuccess
                        // check.
                        if (result != null) {
                            callback.onDataChanged(result);
                        } else {
                            callback.onDataLoaded(result);
                        }
                    }

                    @Override
                    public void onComplete(HostResult result) {
                        // The onComplete overrides in this class only call the base handling.
                        super.onComplete(result);
                    }

                    @Override
                    public void onFailure(HostResult result) {
                        callback.onDataLoaded(result);
                    }
                });
    }

    @Override
    public void loadAppUpdate(final DataCallback<AppUpdateResult> callback) {
        String url = ApiEndpoints.getVersionUrl;
        new SignedClassRequest<>(url, AppUpdateResult.class).setTag(this)
                .execute(new ApiResponseCallback<AppUpdateResult>() {
                    @Override
                    public void onSuccess(AppUpdateResult result) {
                        // An update result must be non-null and report isSuccess. A null or failed
                        // one is passed to onDataLoaded, possibly as null.
                        if (result != null && result.isSuccess()) {
                            callback.onDataChanged(result);
                        } else {
                            callback.onDataLoaded(result);
                        }
                    }

                    @Override
                    public void onComplete(AppUpdateResult result) {
                        super.onComplete(result);
                    }

                    @Override
                    public void onFailure(AppUpdateResult result) {
                        callback.onDataLoaded(result);
                    }
                });
    }

    @Override
    public void loadHomeAdvertise(long cityId, String gradeId, final DataCallback<HomeAdvertiseBean> callback) {
        // The city id and grade id are formatted into the popup URL template in that order.
        String url = String.format(ApiEndpoints.getPopupUrl, cityId, gradeId);
        new SignedClassRequest<>(url, HomeAdvertiseBean.class).setTag(this)
                .execute(new ApiResponseCallback<HomeAdvertiseBean>() {
            @Override
            public void onSuccess(HomeAdvertiseBean bean) {
                if (bean != null && bean.isSuccess()) {
                    callback.onDataChanged(bean);
                } else {
                    callback.onDataLoaded(bean);
                }
            }

            @Override
            public void onComplete(HomeAdvertiseBean bean) {
                super.onComplete(bean);
            }

            @Override
            public void onFailure(HomeAdvertiseBean bean) {
                callback.onDataLoaded(bean);
            }
        });
    }

    @Override
    public void loadBooleanValue(long cityId, String gradeId, long userId, final DataCallback<BooleanValueBean> callback) {
        // Three values fill the template in order: city id, grade id, user id.
        String url = String.format(ApiEndpoints.clearAdvertCacheUrl, cityId, gradeId, userId);
        new SignedClassRequest<>(url, BooleanValueBean.class).setTag(this)
                .execute(new ApiResponseCallback<BooleanValueBean>() {
            @Override
            public void onSuccess(BooleanValueBean bean) {
                // Same rule as the popup: only a non-null isSuccess bean reaches onDataChanged.
                if (bean != null && bean.isSuccess()) {
                    callback.onDataChanged(bean);
                } else {
                    callback.onDataLoaded(bean);
                }
            }

            @Override
            public void onComplete(BooleanValueBean bean) {
                super.onComplete(bean);
            }

            @Override
            public void onFailure(BooleanValueBean bean) {
                callback.onDataLoaded(bean);
            }
        });
    }
}
