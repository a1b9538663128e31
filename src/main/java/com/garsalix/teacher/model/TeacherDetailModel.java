/*
 * Fetches one teacher's detail with a signed request parsed into TeacherDetail and keeps the
 * request handle so cancelRequest can stop it. A success response whose bean is non-null and
 * reports success goes to callback.onDataChanged, and a success response that is null or
 * unsuccessful goes to onDataLoaded. An error response goes to onDataChanged, and a failure falls
 * back to the base callback's own handling.
 */
package com.garsalix.teacher.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.teacher.TeacherDetail;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.teacher.contract.TeacherDetailContract;

public class TeacherDetailModel implements TeacherDetailContract.TeacherDetailModel {

    /**
     * Holds only the most recent request; each loadTeacherDetail call overwrites it, so an earlier
     * request can no longer be cancelled.
     */
    private NetRequest request;

    @Override
    public void loadTeacherDetail(long teacherId, final DataCallback<TeacherDetail> callback) {
        String url = String.format(ApiEndpoints.getTeacherDetailsUrl, teacherId);
        request = new SignedClassRequest(url, TeacherDetail.class)
                .execute(new ApiResponseCallback<TeacherDetail>() {

                    @Override
                    public void onSuccess(TeacherDetail data) {
                        handleSuccess(data);
                    }

                    @Override
                    public void onError(TeacherDetail error) {
                        handleError(error);
                    }

                    @Override
                    public void onFailure(TeacherDetail result) {
                        handleFailure(result);
                    }

                    public void handleSuccess(TeacherDetail teacherDetail) {
                        if (null != teacherDetail && teacherDetail.isSuccess()) {
                            if (null != callback) {
                                callback.onDataChanged(teacherDetail);
                            }
                        } else {
                            if (null != callback) {
                                callback.onDataLoaded(teacherDetail);
                            }
                        }
                    }

                    public void handleError(TeacherDetail teacherDetail) {
                        if (null != callback) {
                            callback.onDataChanged(teacherDetail);
                        }
                    }

                    public void handleFailure(TeacherDetail teacherDetail) {
                        // Here super is the anonymous class's parent ApiResponseCallback, so
                        // failures get that class's default onFailure handling rather than a
                        // DataCallback method here.
                        super.onFailure(teacherDetail);
                    }

                });
    }

    @Override
    public void cancelRequest() {
        // Before the first load, request is null and this does nothing.
        if (null != request) {
            request.cancel();
        }
    }
}
