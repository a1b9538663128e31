/*
 * Loads one page of the current user's class-change records and hands the outcome to the caller's
 * ApiResponseCallback. Success goes to onSuccess and error to onFailure, with no check on the
 * result's content.
 */
package com.garsalix.my.model;

import com.garsalix.bean.my.ChangeRecordResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.util.Session;
import com.garsalix.my.contract.ChangeRecordContract;
import com.garsalix.preference.ApiEndpoints;

/**
 *  换班记录
 */

public class ChangeRecordRemote implements ChangeRecordContract.ChangeRecordModel {

    @Override
    public void fetchRecords(final int pageIndex, final int pageSize, final ApiResponseCallback<ChangeRecordResult> callback) {
        // The user id is read straight from the Session, so a logged-in user is required.
        // Arguments beyond the template's specifiers are ignored by String.format.
        String query = String.format(ApiEndpoints.listClassChangeUrl, Session.initInstance().getUserInfo().userId, pageIndex, pageSize, 10);
        new SignedClassRequest<ChangeRecordResult>(query, ChangeRecordResult.class).tag(this).enqueue(new ApiResponseCallback<ChangeRecordResult>() {
            @Override
            public void onSuccess(ChangeRecordResult changeRecordResult) {
                callback.onSuccess(changeRecordResult);
            }

            @Override
            public void onError(ChangeRecordResult changeRecordResult) {
                callback.onFailure(changeRecordResult);
            }
        });
    }
}
