/*
 * Loads the students of an applyAgentId through a signed request whose URL is built from that id.
 * At most one load is held: each new call cancels the previous one, and cancelRequests cancels the
 * current one. A bean with isSuccess true goes to onDataChanged; other beans, null and the
 * onFailure path go to onDataLoaded.
 */
package com.garsalix.user.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.selectclass.Students;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.user.contract.StudentsContract;

public class StudentsModelImpl implements StudentsContract.Model {

    /**
     * Latest load request; overwritten by each loadStudents call and left set after it completes.
     */
    private NetRequest<Students> studentsRequest;

    @Override
    public void loadStudents(String applyAgentId, final DataCallback<Students> dataCallback) {
        // Cancelling first means repeated calls leave only the newest request outstanding.
        if (studentsRequest != null) {
            studentsRequest.cancel();
        }

        // Uses String.format without a locale, unlike FeedbackModelImpl; applyAgentId is a String,
        // so it is inserted as-is.
        String url = String.format(ApiEndpoints.listUserStudentsUrl, applyAgentId);

        studentsRequest = new SignedClassRequest<Students>(url, Students.class)
                .send(new ApiResponseCallback<Students>() {
                    @Override
                    public void onSuccess(Students studentsBean) {
                        // A null bean skips isSuccess and reaches onDataLoaded as null.
                        if (studentsBean != null && studentsBean.isSuccess()) {
                            dataCallback.onDataChanged(studentsBean);
                        } else {
                            dataCallback.onDataLoaded(studentsBean);
                        }
                    }

                    @Override
                    public void onFinish(Students studentsBean) {
                        // Pure delegation to the base class's onFinish.
                        super.onFinish(studentsBean);
                    }

                    @Override
                    public void onFailure(Students studentsBean) {
                        if (dataCallback != null) {
                            dataCallback.onDataLoaded(studentsBean);
                        }
                    }
                });
    }

    @Override
    public void cancelRequests() {
        if (studentsRequest != null) {
            // The field is not cleared, so a later loadStudents cancels this request again before
            // starting a new one.
            studentsRequest.cancel();
        }
    }
}
