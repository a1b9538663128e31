/*
 * Fetches the selectable class times for a product, lesson and student and hands the bean to a
 * DataCallback without checking its contents, with success going to onDataChanged and failure to
 * onDataLoaded. The request is kept only locally, so it cannot be cancelled from this class.
 */
package com.garsalix.my.model;

import com.garsalix.bean.my.SelectClassTimeResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.SelectClassTimeContract;
import com.garsalix.preference.ApiEndpoints;

public class SelectClassTimeModel implements SelectClassTimeContract.SelectClassTimeModel {
    @Override
    public void fetchSelectClassTime(long productId, long lessonId, long studentId, final DataCallback<SelectClassTimeResult> callback) {
        // Template placeholders are filled in the order productId, lessonId, studentId.
        String url = String.format(ApiEndpoints.getOrderClassUrl, productId, lessonId, studentId);

        SignedClassRequest request = new SignedClassRequest(url, SelectClassTimeResult.class);

        request.setTag(this).execute(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((SelectClassTimeResult)o);
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((SelectClassTimeResult)o);
            }

            private void handleSuccess(SelectClassTimeResult response) {
                callback.onDataChanged(response);
            }

            private void handleFailure(SelectClassTimeResult response) {
                callback.onDataLoaded(response);
            }
        });
    }
}
