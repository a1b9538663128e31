/*
 * Fetches the filter conditions of one city from searchConditionUrl and hands them to the view. At
 * most one request is kept: a new load cancels the previous one, and detachView cancels it and
 * drops the view so that a late response reaches nothing.
 */
package com.garsalix.selectclass.presenter;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.selectclass.FilterCondition;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.selectclass.contract.FilterConditionContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索结果的筛选条件P层: loads the filter conditions of a city.
 */
public class FilterPresenter {

    private FilterConditionContract.View2 view;
    private NetRequest request;

    public FilterPresenter(FilterConditionContract.View2 view) {
        this.view = view;
    }

    public void loadFilterCondition(long cityId) {
        // Cancelling first keeps an earlier city's answer from arriving after a newer request.
        if (request != null) {
            request.cancel();
        }
        Map<String, String> params = new HashMap<>();
        params.put("cityId", String.valueOf(cityId));
        request = new SignedMapClassRequest<>(ApiEndpoints.searchConditionUrl, FilterCondition.class)
                .withParams(params)
                .execute(new ApiResponseCallback<FilterCondition>() {
                    @Override
                    public void onSuccess(FilterCondition data) {
                        // Failed responses, responses without a value and responses after
                        // detachView are dropped silently. The page state view is left as it was.
                        if (view != null && data != null && data.isSuccess() && data.value != null) {
                            view.hidePageStateView();
                            view.onFilterConditionLoaded(data);
                        }
                    }
                });
    }

    /**
     * After this the presenter holds no view and no request, so no callback can reach the old
     * screen.
     */
    public void detachView() {
        if (request != null) {
            request.cancel();
            request = null;
        }
        view = null;
    }
}
