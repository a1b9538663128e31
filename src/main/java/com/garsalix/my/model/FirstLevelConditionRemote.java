package com.garsalix.my.model;

import com.garsalix.bean.selectclass.FirstLevelCondition;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.my.contract.FirstLevelConditionContract;
import com.garsalix.preference.ApiEndpoints;

/**
 *  续费上课第一层模型
 */

public class FirstLevelConditionRemote implements FirstLevelConditionContract.FirstLevelConditionModel {

    /**
     * 获取第一层数据
     */
    @Override
    public void fetchFirstLevelConditions(final ApiResponseCallback<FirstLevelCondition> callback) {
        // listGradesUrl is requested as is, with no parameters.
        new SignedClassRequest<>(ApiEndpoints.listGradesUrl, FirstLevelCondition.class).tag(this).enqueue(new ApiResponseCallback<FirstLevelCondition>() {
            @Override
            public void onSuccess(FirstLevelCondition firstLevelCondition) {
                // A null body or one whose isSuccess() is false is routed to onError. The caller's
                // onSuccess therefore only sees successful results, and its onFailure may receive
                // null.
                if (firstLevelCondition != null && firstLevelCondition.isSuccess()){
                    callback.onSuccess(firstLevelCondition);
                } else {
                    onError(firstLevelCondition);
                }
            }

            @Override
            public void onError(FirstLevelCondition firstLevelCondition) {
                // The callback must be non-null; it is not checked here.
                callback.onFailure(firstLevelCondition);
            }
        });
    }
}
