/*
 * Loads the city list and the grades of a city, and saves a chosen city for a logged-in student or
 * for a guest. Each kind of request is held in its own field, and starting one cancels the earlier
 * request of that kind. cancelAll cancels and clears all four. Results reach the caller's
 * DataCallback: onDataChanged on a success callback and onDataLoaded on failure. loadCityList also
 * sends a null or non-isSuccess bean to onDataLoaded.
 */
package com.garsalix.main.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.home.ChangeCityBean;
import com.garsalix.bean.home.CityListBean;
import com.garsalix.bean.home.GradesBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.main.contract.CityContract;
import com.garsalix.preference.ApiEndpoints;

import java.util.HashMap;
import java.util.Map;

public class CityPresenterImpl implements CityContract.CityContractPresenter {
    /**
     * Holds the last request started by each method; null before the first call and after
     * cancelAll.
     */
    private NetRequest cityListCall;
    private NetRequest gradesCall;
    private NetRequest studentCityCall;
    private NetRequest userCityCall;

    @Override
    public void loadCityList(final DataCallback<CityListBean> callback) {
        // Cancelling first keeps two city-list requests from running together when the list is
        // reloaded quickly.
        if (cityListCall != null) {
            cityListCall.cancel();
        }
        String url = ApiEndpoints.listCityUrl;
        cityListCall = new SignedClassRequest<>(url, CityListBean.class).setTag(this)
                .execute(new ApiResponseCallback<CityListBean>() {
            @Override
            public void onSuccess(CityListBean bean) {
                if (bean != null && bean.isSuccess()) {
                    callback.onDataChanged(bean);
                } else {
                    callback.onDataLoaded(bean);
                }
            }

            @Override
            public void onComplete(CityListBean bean) {
                // Adds nothing to the base completion handling.
                super.onComplete(bean);
            }

            @Override
            public void onFailure(CityListBean bean) {
                callback.onDataLoaded(bean);
            }
        });
    }

    @Override
    public void loadGrades(String cityId, final DataCallback<GradesBean> callback) {
        if (gradesCall != null) {
            gradesCall.cancel();
        }
        // The city id is placed into the grades URL template with String.format.
        String url = String.format(ApiEndpoints.listGradesByCityIdUrl, cityId);
        gradesCall = new SignedClassRequest<>(url, GradesBean.class).setTag(this)
                .execute(new ApiResponseCallback<GradesBean>() {
                    @Override
                    public void onSuccess(GradesBean bean) {
                        // Any success bean is forwarded as is, with no isSuccess check.
                        callback.onDataChanged(bean);
                    }

                    @Override
                    public void onFailure(GradesBean bean) {
                        callback.onDataLoaded(bean);
                    }
                });
    }

    @Override
    public void changeStudentCity(CityListBean.ValueBean valueBean, final DataCallback<ChangeCityBean> callback) {
        if (studentCityCall != null) {
            studentCityCall.cancel();
        }
        Map<String, String> map = new HashMap<>();
        // The student id comes from the session's user. With no user it is sent as "0"; a user id
        // of 42 is sent as "42".
        UserInfoDetail info = Session.initInstance().getUserInfo();
        map.put("studentId", "" + (info != null ? info.userId : 0L));
        map.put("cityId", "" + valueBean.getCityId());
        map.put("cityName", valueBean.getCityName());
        String url = ApiEndpoints.updateStudentCityUrl;
        // Parameters go through withParams, whereas CarrierLoginPresenter uses withBody.
        studentCityCall = new SignedMapClassRequest<>(url, ChangeCityBean.class).withParams(map).setTag(this)
                .execute(new ApiResponseCallback<ChangeCityBean>() {
                    @Override
                    public void onSuccess(ChangeCityBean bean) {
                        callback.onDataChanged(bean);
                    }

                    @Override
                    public void onFailure(ChangeCityBean bean) {
                        callback.onDataLoaded(bean);
                    }
                });
    }

    @Override
    public void changeCityForGuest(CityListBean.ValueBean valueBean, final DataCallback<ChangeCityBean> callback) {
        if (userCityCall != null) {
            userCityCall.cancel();
        }
        Map<String, String> map = new HashMap<>();
        // A guest sends only the city id, with no student id or city name.
        map.put("cityId", "" + valueBean.getCityId());
        String url = ApiEndpoints.updateUserCityUrl;
        userCityCall = new SignedMapClassRequest<>(url, ChangeCityBean.class).withParams(map).setTag(this)
                .execute(new ApiResponseCallback<ChangeCityBean>() {
                    @Override
                    public void onSuccess(ChangeCityBean bean) {
                        callback.onDataChanged(bean);
                    }

                    @Override
                    public void onFailure(ChangeCityBean bean) {
                        callback.onDataLoaded(bean);
                    }
                });
    }

    @Override
    public void cancelAll() {
        // Each field is cancelled and then set to null, so a later load starts without cancelling
        // anything.
        if (userCityCall != null) {
            userCityCall.cancel();
            userCityCall = null;
        }
        if (studentCityCall != null) {
            studentCityCall.cancel();
            studentCityCall = null;
        }
        if (gradesCall != null) {
            gradesCall.cancel();
            gradesCall = null;
        }
        if (cityListCall != null) {
            cityListCall.cancel();
            cityListCall = null;
        }
    }
}
