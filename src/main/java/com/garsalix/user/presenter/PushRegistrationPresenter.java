/*
 * Submits a registration id together with a fixed device type as a string map through a
 * MapRequestModelImpl and reports only successful results to the view.
 */
package com.garsalix.user.presenter;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.user.contract.MapRequestContract;
import com.garsalix.user.model.MapRequestModelImpl;

import java.util.HashMap;
import java.util.Map;

public class PushRegistrationPresenter implements MapRequestContract.Presenter {

    private MapRequestContract.View2 view;
    private MapRequestContract.Model model;

    public PushRegistrationPresenter(MapRequestContract.View2 view) {
        this.view = view;
        this.model = new MapRequestModelImpl();
    }

    @Override public void requestMap(String registrationId) {
        // A fresh HashMap is built on each call, so entries from earlier requests never carry into
        // later ones, and a null registrationId is still put because HashMap accepts null values.
        Map<String, String> maps = new HashMap<>();
        maps.put("registrationId", registrationId);
        // deviceType is the same constant string on every call, whatever the input.
        maps.put("deviceType", "0");

        model.submitMap(maps, new DataCallback<BooleanValueBean>() {
            @Override public void onDataChanged(BooleanValueBean mapResultBean) {
                // Only a non-null successful result reaches the view. Failures and onDataLoaded
                // give no callback at all.
                if (mapResultBean != null && mapResultBean.isSuccess()) {
                    view.showMapResult(mapResultBean);
                }
            }

            @Override public void onDataLoaded(BooleanValueBean mapResultBean) {

            }
        });
    }

    @Override public void detachView() {

    }
}
