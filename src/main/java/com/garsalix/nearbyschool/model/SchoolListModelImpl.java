/*
 * Wraps the two school-list requests behind the SchoolListModel contract. Each load method cancels
 * any request of its own kind still held in a field, builds the URL from an ApiEndpoints format,
 * sends a SignedClassRequest and keeps the returned handle so the next call or cancelRequests can
 * stop it. The callbacks sort the responses. Only a non-null bean whose isSuccess() is true
 * reaches onDataChanged, so that method never receives null, while onDataLoaded may.
 */
package com.garsalix.nearbyschool.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.nearbyschool.ChooseSchool;
import com.garsalix.bean.nearbyschool.NearbySchool;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.nearbyschool.contract.SchoolListContract;
import com.garsalix.preference.ApiEndpoints;

/**
 * The schools of a city and the campuses near a point. A usable result goes to onDataChanged,
 * anything else to onDataLoaded.
 */
public class SchoolListModelImpl implements SchoolListContract.SchoolListModel {

    /**
     * Handle of the latest city school request; null before the first load and after
     * cancelRequests.
     */
    private NetRequest chooseRequest;
    /**
     * Handle of the latest nearby campus request, with the same lifecycle as chooseRequest.
     */
    private NetRequest nearbyRequest;

    @Override
    public void loadChooseSchools(long cityId, final DataCallback<ChooseSchool> callback) {
        // Only one request of each kind is kept: a second call cancels the first before replacing
        // the handle.
        if (chooseRequest != null) {
            chooseRequest.cancel();
        }
        String url = String.format(ApiEndpoints.listSchoolByCityUrl, cityId);
        chooseRequest = new SignedClassRequest<>(url, ChooseSchool.class).setTag(this)
                .execute(new ApiResponseCallback<ChooseSchool>() {
                    @Override
                    public void onSuccess(ChooseSchool data) {
                        if (data != null && data.isSuccess()) {
                            callback.onDataChanged(data);
                        } else {
                            callback.onDataLoaded(data);
                        }
                    }

                    @Override
                    public void onFailure(ChooseSchool data) {
                        callback.onDataLoaded(data);
                    }
                });
    }

    /**
     * The school id is sent as given (-66 for all schools); so are the coordinates (-66 when there
     * is no location).
     */
    @Override
    public void loadNearbySchools(long cityId, long countyId, double latitude, double longitude, final DataCallback<NearbySchool> callback) {
        if (nearbyRequest != null) {
            nearbyRequest.cancel();
        }
        // The county id and the coordinates go in as strings from String.valueOf, so a latitude of
        // -66 is sent as "-66.0" and a county id of -66 as "-66".
        String url = String.format(ApiEndpoints.listNearbyCampusUrl, cityId, String.valueOf(countyId),
                String.valueOf(latitude), String.valueOf(longitude));
        nearbyRequest = new SignedClassRequest<>(url, NearbySchool.class).setTag(this)
                .execute(new ApiResponseCallback<NearbySchool>() {
                    @Override
                    public void onSuccess(NearbySchool data) {
                        if (data != null && data.isSuccess()) {
                            callback.onDataChanged(data);
                        } else {
                            callback.onDataLoaded(data);
                        }
                    }

                    @Override
                    public void onFailure(NearbySchool data) {
                        callback.onDataLoaded(data);
                    }
                });
    }

    /**
     * This method is not part of the contract, so callers need the concrete type. Clearing the
     * fields means a later load starts without cancelling anything.
     */
    public void cancelRequests() {
        if (chooseRequest != null) {
            chooseRequest.cancel();
            chooseRequest = null;
        }
        if (nearbyRequest != null) {
            nearbyRequest.cancel();
            nearbyRequest = null;
        }
    }
}
