/*
 * Sends the followed-classes requests for one user and tracks paging between them. loadFirstPage
 * and loadNextPage set the shared loadMode and call loadPage, which builds the list URL from
 * userId, the page to ask for and PAGE_SIZE, then reports through the LoadCallback given to the
 * constructor. Follow and unfollow replies go straight to the caller's callback and count as done
 * only when the server returns a positive value. setUserId must run before a page load, since
 * loadPage reads the stored id; cancelRequests stops whichever held requests exist.
 */
package com.garsalix.attention.model;

import android.text.TextUtils;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.attention.contract.AttentionContract;
import com.garsalix.bean.LongValueBean;
import com.garsalix.bean.attention.AttentionResponse;
import com.garsalix.bean.selectclass.ClassListBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.preference.ApiEndpoints;

import java.util.List;

public class AttentionModelImpl implements AttentionContract.AttentionModel {
    /**
     * Number of items asked for per page, sent as the page size in the list URL.
     */
    private static final int PAGE_SIZE = 20;
    private long userId;
    private static final int FIRST_PAGE_INDEX = 1;
    /**
     * Read when the request is sent, for its page, and again inside the response callback. Because
     * loadPage cancels the earlier list request, it matches the latest request.
     */
    private int loadMode = AttentionContract.MODE_REFRESH;
    /**
     * Next page that loadNextPage asks for. It is moved to one past the page just loaded after
     * each successful list reply and left unchanged on failure, so a retry asks for the same page
     * again.
     */
    private int pageIndex = FIRST_PAGE_INDEX;
    /**
     * The latest request of each kind, held so a newer request or cancelRequests can cancel it.
     */
    private NetRequest followRequest;
    private NetRequest statusRequest;
    private NetRequest listRequest;
    private AttentionContract.LoadCallback<List<ClassListBean>> listCallback;

    public AttentionModelImpl(AttentionContract.LoadCallback<List<ClassListBean>> listCallback) {
        this.listCallback = listCallback;
    }

    @Override
    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public void followCourse(long userId, long courseId, final ApiResponseCallback<LongValueBean> callback) {
        // Only one follow request is held at a time; a new one cancels the one before it.
        if (followRequest != null) {
            followRequest.cancel();
        }
        String requestUrl = String.format(ApiEndpoints.saveAttentionUrl, userId, courseId);
        followRequest =
                new SignedClassRequest(requestUrl, LongValueBean.class)
                        .setTag(AttentionModelImpl.this)
                        .execute(new ApiResponseCallback<LongValueBean>() {
                            @Override
                            public void onSuccess(LongValueBean response) {
                                handleSuccess(response);
                            }

                            @Override
                            public void onFailure(LongValueBean response) {
                                handleFailure(response);
                            }

                            public void handleSuccess(LongValueBean response) {
                                // A reply counts as success only if it exists, is flagged
                                // successful and carries a value above zero. Anything else goes to
                                // the caller's onFailure with the same reply, which may be null.
                                if (response != null && response.isSuccess() && response.value > 0) {
                                    callback.onSuccess(response);
                                } else {
                                    handleFailure(response);
                                }
                            }

                            public void handleFailure(LongValueBean response) {
                                callback.onFailure(response);
                            }
                        });
    }

    @Override
    public void cancelFollow(long classId, final ApiResponseCallback<LongValueBean> callback) {
        String requestUrl = String.format(ApiEndpoints.deleteAttentionUrl, classId);
        // Held so cancelRequests can stop it.
        statusRequest =
                new SignedClassRequest(requestUrl, LongValueBean.class)
                        .setTag(AttentionModelImpl.this)
                        .execute(new ApiResponseCallback<LongValueBean>() {
                            @Override
                            public void onSuccess(LongValueBean response) {
                                handleSuccess(response);
                            }

                            @Override
                            public void onFailure(LongValueBean response) {
                                handleFailure(response);
                            }

                            public void handleSuccess(LongValueBean response) {
                                if (response != null && response.isSuccess() && response.value > 0) {
                                    callback.onSuccess(response);
                                } else {
                                    handleFailure(response);
                                }
                            }

                            public void handleFailure(LongValueBean response) {
                                callback.onFailure(response);
                            }
                        });
    }

    @Override
    public void loadFirstPage() {
        // A refresh always starts again from page 1 in refresh mode. pageIndex is only moved once
        // that page has loaded.
        loadMode = AttentionContract.MODE_REFRESH;
        loadPage(userId, listCallback);
    }

    @Override
    public void loadNextPage() {
        loadMode = AttentionContract.MODE_LOAD_MORE;
        loadPage(userId, listCallback);
    }

    private void loadPage(long userId, final AttentionContract.LoadCallback<List<ClassListBean>> callback) {
        // Cancelling the earlier list request keeps a late reply for an older page from reaching
        // the callback.
        if (listRequest != null) {
            listRequest.cancel();
        }
        // A refresh always asks for page 1 and load more asks for pageIndex. Example: a refresh
        // loads page 1 and sets pageIndex to 2. Two load-more calls then ask for pages 2 and 3,
        // and a later refresh asks for page 1 again and sets pageIndex back to 2.
        final int requestPage = loadMode == AttentionContract.MODE_REFRESH ? FIRST_PAGE_INDEX : pageIndex;
        String requestUrl = String.format(ApiEndpoints.listAttentionUrl, userId, requestPage, PAGE_SIZE);
        listRequest =
                new SignedClassRequest(requestUrl, AttentionResponse.class)
                        .setTag(AttentionModelImpl.this)
                        .execute(new ApiResponseCallback<AttentionResponse>() {
                            @Override
                            public void onSuccess(AttentionResponse response) {
                                handleSuccess(response);
                            }

                            @Override
                            public void onFailure(AttentionResponse response) {
                                handleFailure(response);
                            }

                            public void handleSuccess(AttentionResponse response) {
                                if (response != null && response.isSuccess()) {
                                    callback.onLoadSuccess(response.getValue().getList(), loadMode);
                                    // Set from requestPage rather than by incrementing pageIndex,
                                    // so a refresh resets paging to page 2 whatever page was
                                    // loaded before it.
                                    pageIndex = requestPage + 1;
                                } else {
                                    handleFailure(response);
                                }
                            }

                            public void handleFailure(AttentionResponse response) {
                                // A missing reply gives code 0 and an empty message, and a reply
                                // without a message also gives an empty message.
                                int errorCode = response != null ? response.code : 0;
                                String errorMessage = "";
                                if (response != null && !TextUtils.isEmpty(response.message)) {
                                    errorMessage = response.message;
                                }
                                callback.onLoadError(errorCode, errorMessage, loadMode);
                            }
                        });
    }

    @Override
    public void cancelRequests() {
        // Each request is cancelled only if one was started.
        if (listRequest != null) {
            listRequest.cancel();
        }
        if (followRequest != null) {
            followRequest.cancel();
        }
        if (statusRequest != null) {
            statusRequest.cancel();
        }
    }
}
