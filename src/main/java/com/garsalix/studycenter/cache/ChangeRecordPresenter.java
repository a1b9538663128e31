/*
 * Pages through a user's class-change records for one type and pushes them to a ChangeRecordView.
 * loadRecords always asks for page 1, and loadMoreRecords asks for the page after the last one
 * stored. Both store the server's pageNum and hasNextPage only when a page holds records. Because
 * they share currentPage, loadMoreRecords relies on an earlier non-empty load; otherwise
 * currentPage is -1 and the request asks for page 0. Errors from the first load go to showError,
 * and errors from later pages go to showLoadMoreError.
 */
package com.garsalix.studycenter.cache;

import com.garsalix.bean.my.ChangeRecordResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.studycenter.contract.ChangeRecordContract;
import com.garsalix.studycenter.remote.ChangeRecordRemote;

public class ChangeRecordPresenter implements ChangeRecordContract.ChangeRecordPresenter {
    private ChangeRecordContract.ChangeRecordView view;
    private ChangeRecordContract.ChangeRecordModel remote;
    /**
     * Holds the last page number the server returned; it stays -1 until a non-empty page arrives.
     */
    private int currentPage = -1;
    /**
     * Mirrors the server's hasNextPage for the last non-empty page and is passed to the view with
     * each batch.
     */
    private boolean hasMore = false;

    public ChangeRecordPresenter(ChangeRecordContract.ChangeRecordView view) {
        this.view = view;
        this.remote = new ChangeRecordRemote();
    }

    @Override
    public void loadRecords(int type) {
        // The first load always requests page 1, whatever currentPage holds.
        this.remote.requestChangeRecords(type, 1, new ApiResponseCallback<ChangeRecordResult>() {
            @Override
            public void onSuccess(ChangeRecordResult data) {
                handleSuccess(data);
            }

            @Override
            public void onFailure(ChangeRecordResult data) {
                handleFailure(data);
            }

            public void handleSuccess(ChangeRecordResult data) {
                // A page counts as valid only with code 0, a non-null value and a non-null list.
                if (data != null && data.code == 0 && data.value != null && data.value.list != null) {
                    if (data.value.list.size() > 0) {
                        hasMore = data.value.hasNextPage;
                        // For example, if the server answers with pageNum 1 and hasNextPage true,
                        // the next loadMoreRecords call requests page 2.
                        currentPage = data.value.pageNum;
                        view.showRecords(data.value.list, hasMore);
                    } else {
                        view.showLoading();
                    }
                } else {
                    if (data != null) {
                        // Unlike the load-more path, data.message is passed on here even when it
                        // is null.
                        view.showError(data.message);
                    } else {
                        view.showError("");
                    }
                }

            }

            public void handleFailure(ChangeRecordResult data) {
                // A transport failure on the first load shows an error with empty text; the
                // response message is not read.
                view.showError("");
            }
        });
    }

    @Override
    public void loadMoreRecords(int type) {
        // Requests currentPage + 1, so after a page 3 response it asks for page 4; the page state
        // changes only once that response is non-empty.
        this.remote.requestChangeRecords(type, currentPage + 1, new ApiResponseCallback<ChangeRecordResult>() {
            @Override
            public void onSuccess(ChangeRecordResult data) {
                handleSuccess(data);
            }

            @Override
            public void onFailure(ChangeRecordResult data) {
                handleFailure(data);
            }

            public void handleSuccess(ChangeRecordResult data) {
                if (data != null && data.code == 0 && data.value != null && data.value.list != null) {
                    if (data.value.list.size() > 0) {
                        hasMore = data.value.hasNextPage;
                        currentPage = data.value.pageNum;
                        view.showMoreRecords(data.value.list, hasMore);
                    } else {
                        // An empty later page leaves currentPage and hasMore unchanged.
                        view.hideLoading();
                    }
                } else {
                    if (data != null && data.message != null) {
                        view.showLoadMoreError(data.message);
                    } else {
                        view.showLoadMoreError("");
                    }
                }

            }

            public void handleFailure(ChangeRecordResult data) {
                if (data != null && data.message != null) {
                    view.showLoadMoreError(data.message);
                } else {
                    view.showLoadMoreError("");
                }
            }
        });
    }

    @Override
    public void detachView() {
        // Clears only the model reference; the view and the stored page state remain.
        if (remote != null) {
            remote = null;
        }
    }
}
