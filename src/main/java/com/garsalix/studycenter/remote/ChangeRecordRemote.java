/*
 * Fetches one page of class-change records for the session user and passes the result through to
 * the caller's ApiResponseCallback unchanged. The URL is built from the user id, the record type,
 * the requested page number and a fixed page size of 10.
 */
package com.garsalix.studycenter.remote;

import com.garsalix.bean.my.ChangeRecordResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.util.Session;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.studycenter.contract.ChangeRecordContract;

public class ChangeRecordRemote implements ChangeRecordContract.ChangeRecordModel {
    public ChangeRecordRemote() {
    }

    @Override
    public void requestChangeRecords(int type, int pageNow, final ApiResponseCallback<ChangeRecordResult> callback) {

        // The page size is fixed at 10 records, and the user id is read from Session, so user info
        // has to be present before this call.
        String url = String.format(ApiEndpoints.listClassChangeUrl, Session.initInstance().getUserInfo().userId, type, pageNow, 10);
        SignedClassRequest request = new SignedClassRequest(url, ChangeRecordResult.class);
        // Unlike the other remotes, success and failure keep their names here: onSuccess goes to
        // onSuccess and onFailure goes to onFailure.
        request.setTag(this).enqueue(new ApiResponseCallback<ChangeRecordResult>() {
            @Override
            public void onSuccess(ChangeRecordResult data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(ChangeRecordResult data) {
                callback.onFailure(data);
            }
        });
    }
}
