/*
 * Loads four kinds of student and enrolment data through signed requests: a user's students with
 * their enrolment state, the students already submitted for enrolment, the enrolment status for
 * one class lesson, and the join-enrolment list for a student on a device. All four share one
 * request field, and each call cancels whatever that field holds first, so only the most recent
 * fetch of any kind is in flight. Results go to a DataCallback: a non-null bean whose isSuccess is
 * true reaches onDataChanged, and anything else, null included, reaches onDataLoaded.
 */
package com.garsalix.my.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.my.ConnectionActivityListStudentStatusBeam;
import com.garsalix.bean.my.StudentProfileListBean;
import com.garsalix.bean.selectclass.ConnectionActivityListClassesJoinEnroll;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.ClassJoinContract;
import com.garsalix.preference.ApiEndpoints;

public class StudentProfileModel implements ClassJoinContract.ClassJoinModel {

    /**
     * Single slot for whichever of the four fetches started last.
     */
    private NetRequest request;

    @Override public void cancelRequests() {

        // Only the request in the field is cancelled, and the field keeps its reference
        // afterwards.
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void fetchStudentProfiles(long userId, final DataCallback<StudentProfileListBean> callback) {

        // Because all fetches share the field, starting this one drops, for example, a status
        // fetch that is still pending.
        cancelRequests();

        // userId is the only value placed into the template.
        String url = String.format(ApiEndpoints.listStudentsAndEnrollStatusUrl, userId);

        request = new SignedClassRequest(url, StudentProfileListBean.class).setTag(this).execute(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((StudentProfileListBean)o);
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((StudentProfileListBean)o);
            }

            private void handleSuccess(StudentProfileListBean response) {
                if (response != null && response.isSuccess()) {
                    callback.onDataChanged(response);
                } else {
                    // Hands the bean, possibly null, to onDataLoaded, so the receiver must cope
                    // with null.
                    handleFailure(response);
                }
            }

            private void handleFailure(StudentProfileListBean response) {
                callback.onDataLoaded(response);
            }
        });
    }



    @Override
    public void fetchStudentProfilesNext(long userId,final DataCallback<StudentProfileListBean> callback) {
        cancelRequests();

        // Same flow as fetchStudentProfiles, but against the submitted-enrolment endpoint.
        String url = String.format(ApiEndpoints.listSubmitStudentsEnrollUrl, userId);

        request = new SignedClassRequest(url, StudentProfileListBean.class).setTag(this).execute(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((StudentProfileListBean)o);
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((StudentProfileListBean)o);
            }

            private void handleSuccess(StudentProfileListBean response) {
                if (response != null && response.isSuccess()) {
                    callback.onDataChanged(response);
                } else {
                    handleFailure(response);
                }
            }

            private void handleFailure(StudentProfileListBean response) {
                callback.onDataLoaded(response);
            }
        });
    }

    @Override public void fetchStudentStatus(long classId, long lessonId, final DataCallback<ConnectionActivityListStudentStatusBeam> callback) {
        cancelRequests();

        // The ids are turned into strings before formatting, so the template must take them with
        // %s; a numeric conversion such as %d would throw for a String argument. For example,
        // classId 42 and lessonId 7 are passed as "42" and "7".
        String url = String.format(ApiEndpoints.getStudentsAndEnrollStatusUrl, "" + classId, "" + lessonId);

        request = new SignedClassRequest(url, ConnectionActivityListStudentStatusBeam.class).setTag(this).execute(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((ConnectionActivityListStudentStatusBeam)o);
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((ConnectionActivityListStudentStatusBeam)o);
            }

            private void handleSuccess(ConnectionActivityListStudentStatusBeam response) {
                if (response != null && response.isSuccess()) {
                    callback.onDataChanged(response);
                } else {
                    handleFailure(response);
                }
            }

            private void handleFailure(ConnectionActivityListStudentStatusBeam response) {
                callback.onDataLoaded(response);
            }
        });
    }

    @Override
    public void fetchJoinEnrollList(long classId, long lessonId, int studentId, String device,
        final DataCallback<ConnectionActivityListClassesJoinEnroll> callback) {
        // Cancels any pending fetch, as every method here does.
        cancelRequests();

        // All four values reach the template as strings, in the order classId, lessonId,
        // studentId, device.
        String url = String.format(ApiEndpoints.getJoinEnrollUrl, "" + classId, "" + lessonId, "" + studentId, device);

        request = new SignedClassRequest(url, ConnectionActivityListClassesJoinEnroll.class).setTag(this).execute(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((ConnectionActivityListClassesJoinEnroll)o);
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((ConnectionActivityListClassesJoinEnroll)o);
            }

            private void handleSuccess(ConnectionActivityListClassesJoinEnroll response) {
                // Same success rule as the other fetches.
                if (response != null && response.isSuccess()) {
                    callback.onDataChanged(response);
                } else {
                    handleFailure(response);
                }
            }

            private void handleFailure(ConnectionActivityListClassesJoinEnroll response) {
                callback.onDataLoaded(response);
            }
        });
    }
}
