/*
 * Fetches one campus's detail through a signed request whose URL carries the campus id, and passes
 * the reply to a DataCallback. Each load cancels the previous request first, so the model holds at
 * most one request.
 */
package com.garsalix.nearbyschool.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.nearbyschool.NearbySchoolDetailBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.nearbyschool.contract.SchoolDetailContract;
import com.garsalix.preference.ApiEndpoints;

/**
 * One campus's detail. A usable result goes to onDataChanged, anything else to onDataLoaded.
 */
public class SchoolDetailModelImpl implements SchoolDetailContract.SchoolDetailModel {

    private NetRequest request;

    @Override
    public void loadDetail(long id, final DataCallback<NearbySchoolDetailBean> callback) {
        cancelRequest();
        // The id, as a string, fills the placeholder of the campus info URL template.
        String url = String.format(ApiEndpoints.getCampusInfoUrl, String.valueOf(id));
        request = new SignedClassRequest<>(url, NearbySchoolDetailBean.class).setTag(this)
                .execute(new ApiResponseCallback<NearbySchoolDetailBean>() {
                    @Override
                    public void onSuccess(NearbySchoolDetailBean data) {
                        // Usable means non-null, marked as a success and carrying a value. A null
                        // body, a failure mark or a missing value all go to onDataLoaded.
                        if (data != null && data.isSuccess() && data.getValue() != null) {
                            callback.onDataChanged(data);
                        } else {
                            callback.onDataLoaded(data);
                        }
                    }

                    @Override
                    public void onFailure(NearbySchoolDetailBean data) {
                        // Failures go to onDataLoaded as well, so that method has to handle both
                        // failed replies and unusable successes.
                        callback.onDataLoaded(data);
                    }
                });
    }

    @Override
    public void cancelRequest() {
        // Does nothing when no request is pending; clearing the field makes a second call do
        // nothing too.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
