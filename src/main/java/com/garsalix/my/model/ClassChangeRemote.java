/*
 * Backs the class-adjustment screens: it queries open change slots, submits a chosen change and
 * loads a student's selector conditions. Each call builds a signed request tagged with this
 * instance, then routes success to the DataCallback's onDataChanged and errors to onDataLoaded.
 * The queries fill endpoint templates through String.format, while the save call sends a
 * Gson-serialized bean as the body.
 */
package com.garsalix.my.model;

import com.google.gson.Gson;
import com.garsalix.bean.my.AdjustChangeListResult;
import com.garsalix.bean.my.AdjustSelectorListResult;
import com.garsalix.bean.my.SaveClassChangeRequestBean;
import com.garsalix.bean.my.SaveClassChangeResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.AdjustClassContract;
import com.garsalix.preference.ApiEndpoints;

/**
 * 排课模型 开放换班接口。
 */

public class ClassChangeRemote implements AdjustClassContract.AdjustClassModel {

    @Override
    public void queryAdjustChanges(final int status, long studentId, long classItemId, long courseId, long teacherId, long time, final int
            pageIndex, final int pageSize, int beginTime, int timeRange, long receiveIt, DataCallback<AdjustChangeListResult> callback) {
        // Arguments are positional, so their order must follow the specifiers in
        // listChangeClassUrl, not the method's parameter order. Here teacherId comes first and
        // studentId, status and receiveIt come last. Reordering either the template or this list
        // puts values under the wrong query names, with no error as long as the types still match
        // the specifiers.
        String query = String.format(ApiEndpoints.listChangeClassUrl, teacherId, time, pageIndex, beginTime, timeRange, classItemId,
                pageSize, courseId, studentId, status, receiveIt);

        new SignedClassRequest<>(query, AdjustChangeListResult.class).tag(this).enqueue(new ApiResponseCallback<AdjustChangeListResult>() {
            @Override
            public void onSuccess(AdjustChangeListResult changeListResult) {
                callback.onDataChanged(changeListResult);
            }

            @Override
            public void onError(AdjustChangeListResult changeListResult) {
                callback.onDataLoaded(changeListResult);
            }
        });
    }

    @Override
    public void saveClassChange(SaveClassChangeRequestBean changeRequestBean, final DataCallback<SaveClassChangeResult> callback) {
        // The whole change request bean is serialized with Gson into the body, and the server's
        // answer comes back as a SaveClassChangeResult through the same two callbacks.
        new SignedMapClassRequest<>(ApiEndpoints.saveClassChangeUrl, SaveClassChangeResult.class).tag(this)
                .withBody(new Gson().toJson(changeRequestBean))
                .enqueue(new ApiResponseCallback<SaveClassChangeResult>() {
            @Override
            public void onSuccess(SaveClassChangeResult saveClassChangeResult) {
                callback.onDataChanged(saveClassChangeResult);
            }

            @Override
            public void onError(SaveClassChangeResult saveClassChangeResult) {
                callback.onDataLoaded(saveClassChangeResult);
            }
        });
    }

    @Override
    public void fetchAdjustSelector(long studentId, final DataCallback<AdjustSelectorListResult> callback) {
        // Only the student id fills the condition template.
        String query = String.format(ApiEndpoints.listChangeRuleConditionUrl, studentId);
        new SignedClassRequest<>(query, AdjustSelectorListResult.class).tag(this).enqueue(new ApiResponseCallback<AdjustSelectorListResult>() {
            @Override
            public void onSuccess(AdjustSelectorListResult selectorListResult) {
                callback.onDataChanged(selectorListResult);
            }

            @Override
            public void onError(AdjustSelectorListResult selectorListResult) {
                callback.onDataLoaded(selectorListResult);
            }
        });
    }
}
