/*
 * Loads three things, each reported to an ApiResponseCallback: the user's student profiles, the
 * list of areas, and the schools in one area. All three loads share one request field, which
 * always refers to the most recently started load. Profiles count as success when isSuccess is
 * true, while areas and schools count as success when their code field is 0. A null bean is always
 * a failure.
 */
package com.garsalix.my.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.my.StudentProfileSelectAreaResult;
import com.garsalix.bean.my.StudentProfileSelectSchoolResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.my.contract.StudentProfileContract2;
import com.garsalix.preference.ApiEndpoints;

public class StudentProfileEditModel implements StudentProfileContract2.StudentProfileModel {

    /**
     * Shared by all three loads; cancelRequests cancels only whatever this field holds at that
     * moment.
     */
    private NetRequest request;

    @Override
    public void loadProfiles(String userId, final ApiResponseCallback<com.garsalix.bean.my.StudentProfileListBean> callback) {

        // Stops any load still in flight, of any kind, before starting this one, so a profile load
        // also cancels a pending school or area load.
        cancelRequests();

        String url = ApiEndpoints.listUserStudentsUrl;

        request = new SignedClassRequest(url, com.garsalix.bean.my.StudentProfileListBean.class).setTag(this).execute(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((com.garsalix.bean.my.StudentProfileListBean)o);
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((com.garsalix.bean.my.StudentProfileListBean)o);
            }

            private void handleSuccess(com.garsalix.bean.my.StudentProfileListBean response) {
                // A null or unsuccessful bean goes to onFailure, so onSuccess only sees successful
                // lists.
                if(response != null && response.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    handleFailure(response);
                }
            }

            private void handleFailure(com.garsalix.bean.my.StudentProfileListBean response) {
                callback.onFailure(response);
            }
        });
    }

    @Override public void cancelRequests() {

        // The field is not cleared, so it keeps pointing at the cancelled request until the next
        // load replaces it.
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void loadSchools(int areaId, final ApiResponseCallback<StudentProfileSelectSchoolResult> callback) {
        // As for profiles, any pending load is cancelled first.
        cancelRequests();
        // areaId fills the template's placeholder; for example, areaId 12 is formatted into the
        // URL as 12.
        String url = String.format(ApiEndpoints.getSchoolsByAreaIdUrl,areaId);

        request = new SignedClassRequest(url, StudentProfileSelectSchoolResult.class).setTag(this).execute(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((StudentProfileSelectSchoolResult)o);
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((StudentProfileSelectSchoolResult)o);
            }

            private void handleSuccess(StudentProfileSelectSchoolResult response) {
                // Success here is judged by code 0 rather than by isSuccess; any other code, for
                // example 1, goes to onFailure.
                if (response != null && response.code == 0) {
                    callback.onSuccess(response);
                } else {
                    handleFailure(response);
                }
            }

            private void handleFailure(StudentProfileSelectSchoolResult response) {
                callback.onFailure(response);
            }
        });

    }

    @Override public void loadAreas(final ApiResponseCallback<StudentProfileSelectAreaResult> callback) {

        String url = ApiEndpoints.getAreasByCityIdUrl;

        request = new SignedClassRequest(url, StudentProfileSelectAreaResult.class).setTag(this).execute(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((StudentProfileSelectAreaResult)o);
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((StudentProfileSelectAreaResult)o);
            }

            private void handleSuccess(StudentProfileSelectAreaResult response) {
                // Same code-0 rule as for schools.
                if (response != null && response.code == 0) {
                    callback.onSuccess(response);
                } else {
                    handleFailure(response);
                }
            }

            private void handleFailure(StudentProfileSelectAreaResult response) {
                callback.onFailure(response);
            }
        });

    }
}
