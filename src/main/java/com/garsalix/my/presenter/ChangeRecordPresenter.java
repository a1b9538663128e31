/*
 * Loads a student's change records through ChangeRecordRemote, first page and then further pages,
 * and reports them to a view it holds strongly. loadRecords always asks for page 1. Any non-empty
 * response, first or later, stores the server's pageNum and hasNextPage. loadMoreRecords then asks
 * for that number plus one. detachView drops only the model.
 */
package com.garsalix.my.presenter;

import com.garsalix.bean.my.ChangeRecordResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.my.contract.ChangeRecordContract;
import com.garsalix.my.model.ChangeRecordRemote;

public class ChangeRecordPresenter implements ChangeRecordContract.ChangeRecordPresenter {

	private ChangeRecordContract.ChangeRecordView view;
	private ChangeRecordContract.ChangeRecordModel model;
	/**
	 * Stays -1 until a non-empty response arrives, so a load-more before then requests page 0.
	 */
	private int pageNum = -1;
	private boolean hasNextPage = false;

	public ChangeRecordPresenter(ChangeRecordContract.ChangeRecordView view) {
		this.view = view;
		this.model = new ChangeRecordRemote();
	}

	@Override
	public void loadRecords(int studentId) {
		model.fetchRecords(studentId, 1, new ApiResponseCallback<ChangeRecordResult>() {
			@Override
			public void onSuccess(ChangeRecordResult responseBean) {
				// A null result, a non-zero code or a null value shows the message, or empty text
				// when the result is null. A null list shows the message, and an empty list shows
				// the no-data state.
				if (responseBean != null && responseBean.code == 0 && responseBean.value != null) {
					if (responseBean.value.list != null) {
						if (responseBean.value.list.size() > 0) {
							hasNextPage = responseBean.value.hasNextPage;
							pageNum = responseBean.value.pageNum;
							view.showRecords(responseBean.value.list, hasNextPage);
						}else {
							view.showNoData();
						}
					} else {
						view.showError(responseBean.message);
					}
				} else {
					if (responseBean != null) {
						view.showError(responseBean.message);
					}else {
						view.showError("");
					}
				}
			}

			@Override
			public void onFailure(ChangeRecordResult error) {
				view.showError("");
			}
		});
	}

	@Override
	public void loadMoreRecords(int studentId) {

		model.fetchRecords(studentId, this.pageNum + 1, new ApiResponseCallback<ChangeRecordResult>() {
			@Override
			public void onSuccess(ChangeRecordResult responseBean) {
				if (responseBean != null && responseBean.code == 0 && responseBean.value != null) {
					if (responseBean.value.list != null) {
						if (responseBean.value.list.size() > 0) {
							hasNextPage = responseBean.value.hasNextPage;
							pageNum = responseBean.value.pageNum;
							// On the last page, showNoMoreData is called before the final items
							// are appended. An empty page also ends in showNoMoreData and leaves
							// pageNum unchanged.
							if (!hasNextPage) {
								view.showNoMoreData();
							}
							view.showMoreRecords(responseBean.value.list, hasNextPage);
						}else {
							view.showNoMoreData();
						}
					} else {
						view.showError(responseBean.message);
					}
				} else {
					if (responseBean != null) {
						view.showError(responseBean.message);
					}else {
						view.showError("");
					}
				}
			}

			@Override
			public void onFailure(ChangeRecordResult error) {
				view.showError("");
			}
		});
	}

	@Override
	public void detachView() {
		if (model != null) {
			model = null;
		}
	}

}
