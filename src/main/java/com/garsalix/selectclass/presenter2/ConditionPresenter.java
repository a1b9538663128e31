/*
 * Fetches three levels of filter conditions and hands each result to a DataCallback.
 * loadFirstLevel builds its URL from gradeId and sends no param map, while loadSecondLevel and
 * loadThirdLevel send the caller's params to their endpoints. Each level keeps its own request
 * field, so loading one level never cancels another. Successful responses go to onDataChanged,
 * failures go to onDataLoaded, and start() cancels whichever of the three requests are stored.
 */
package com.garsalix.selectclass.presenter2;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.selectclass.FirstLevelCondition;
import com.garsalix.bean.selectclass.SecondLevelCondition;
import com.garsalix.bean.selectclass.ThirdLevelCondition;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.selectclass.contract.ConditionContract;

import java.util.Map;

public class ConditionPresenter implements ConditionContract.ConditionPresenter {
    /**
     * One field per level; each load overwrites only its own field, and a repeated call replaces
     * the reference without cancelling the earlier request, so start() reaches only the latest
     * request of each level.
     */
    private NetRequest firstLevelRequest;
    private NetRequest secondLevelRequest;
    private NetRequest thirdLevelRequest;

    @Override
    public void loadFirstLevel(long gradeId, final DataCallback<FirstLevelCondition> callback) {
        // The template needs a specifier that accepts a long, such as %d, for the id to appear;
        // with gradeId 42 and a template ending in "/%d", the URL ends in "/42".
        String url = String.format(ApiEndpoints.searchGradeNameListUrl, gradeId);
        // SignedClassRequest takes no param map here, so the grade id travels only in the URL.
        firstLevelRequest = new SignedClassRequest<>(url, FirstLevelCondition.class)
                .execute(new ApiResponseCallback<FirstLevelCondition>() {
                    // None of the three loads overrides onError, so errors follow
                    // ApiResponseCallback's default handling and never reach the callback.
                    @Override
                    public void onSuccess(FirstLevelCondition data) {
                        handleSuccess(data);
                    }

                    @Override
                    public void onFailure(FirstLevelCondition data) {
                        handleFailure(data);
                    }

                    public void handleSuccess(FirstLevelCondition data) {
                        if (callback != null) {
                            // There is no isSuccess check on this path, so whatever bean the
                            // success path delivers, including null, reaches onDataChanged.
                            callback.onDataChanged(data);
                        }
                    }

                    public void handleFailure(FirstLevelCondition data) {
                        if (callback != null) {
                            callback.onDataLoaded(data);
                        }
                    }
                });
    }

    @Override
    public void loadSecondLevel(Map<String, String> params, final DataCallback<SecondLevelCondition> callback) {
        // The second and third levels differ only in endpoint and result type; the caller's params
        // decide which conditions come back.
        secondLevelRequest = new SignedMapClassRequest<>(ApiEndpoints.searchConditionUrl, SecondLevelCondition.class)
                .withParams(params)
                .execute(new ApiResponseCallback<SecondLevelCondition>() {
                    @Override
                    public void onSuccess(SecondLevelCondition data) {
                        handleSuccess(data);
                    }

                    @Override
                    public void onFailure(SecondLevelCondition data) {
                        handleFailure(data);
                    }

                    public void handleSuccess(SecondLevelCondition data) {
                        if (callback != null) {
                            callback.onDataChanged(data);
                        }
                    }

                    public void handleFailure(SecondLevelCondition data) {
                        if (callback != null) {
                            callback.onDataLoaded(data);
                        }
                    }
                });
    }

    @Override
    public void loadThirdLevel(Map<String, String> params, final DataCallback<ThirdLevelCondition> callback) {
        thirdLevelRequest = new SignedMapClassRequest<>(ApiEndpoints.searchScreeConditionUrl, ThirdLevelCondition.class)
                .withParams(params)
                .execute(new ApiResponseCallback<ThirdLevelCondition>() {
                    @Override
                    public void onSuccess(ThirdLevelCondition data) {
                        handleSuccess(data);
                    }

                    @Override
                    public void onFailure(ThirdLevelCondition data) {
                        handleFailure(data);
                    }

                    public void handleSuccess(ThirdLevelCondition data) {
                        if (callback != null) {
                            callback.onDataChanged(data);
                        }
                    }

                    public void handleFailure(ThirdLevelCondition data) {
                        if (callback != null) {
                            callback.onDataLoaded(data);
                        }
                    }
                });
    }

    @Override
    public void start() {
        // Each field is checked on its own because any level may never have been loaded; the
        // fields are not cleared, so a later start() cancels the same requests again.
        if (firstLevelRequest != null) {
            firstLevelRequest.cancel();
        }
        if (secondLevelRequest != null) {
            secondLevelRequest.cancel();
        }
        if (thirdLevelRequest != null) {
            thirdLevelRequest.cancel();
        }
    }
}
