/*
 * Pays an already saved order at no cost. freePay packs the order code and source into string
 * parameters, calls the model, and reports back with the order code captured from the call.
 * Success needs a non-null reply that is marked successful and carries a value; every other reply
 * becomes onFreePayError.
 */
package com.garsalix.order.presenter;

import com.garsalix.bean.order.FreePayData;
import com.garsalix.common.base.DataCallback;
import com.garsalix.order.contract.FreePayContract;

import java.util.HashMap;
import java.util.Map;

public class FreePayPresenter implements FreePayContract.Presenter {

    private FreePayContract.LectureConfirmView view;
    private FreePayContract.Model model;

    public FreePayPresenter(FreePayContract.LectureConfirmView view) {
        this.view = view;
        model = new com.garsalix.order.model.FreePayPresenter();
    }

    @Override
    public void freePay(final long orderCode, int source) {
        Map<String, String> params = new HashMap<>();
        // Both numbers travel as decimal strings: order code 1024 with source 1 becomes "1024" and
        // "1".
        params.put("orderCode", "" + orderCode);
        params.put("orderSource", "" + source);

        model.payFree(params, new DataCallback<FreePayData>() {

            @Override
            public void onDataLoaded(FreePayData data) {
                // This callback is always treated as an error and passes the raw reply along.
                view.onFreePayError(orderCode, data);
            }

            @Override
            public void onDataChanged(FreePayData data) {
                if (data != null && data.isSuccess() && data.value != null) {
                    view.onFreePaySuccess(orderCode, data);
                } else {
                    view.onFreePayError(orderCode, data);
                }
            }

        });
    }

    @Override
    public void detachView() {
        model.cancel();
    }
}
