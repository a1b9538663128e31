/*
 * Loads and pages a list of adjust changes, saves a class change and fetches selector values, all
 * through one ClassChangeRemote, and sends each outcome to a view it holds strongly.
 * loadAdjustChanges and loadAdjustChangesPaged share hasNextPage and pageNum. Any non-empty
 * response from either call stores the server's page number, and the paged call asks for the page
 * after it. detachView nulls both model and view, and every callback returns early when the view
 * is null.
 */
package com.garsalix.my.presenter;

import com.garsalix.bean.my.AdjustChangeListResult;
import com.garsalix.bean.my.AdjustSelectorListResult;
import com.garsalix.bean.my.SaveClassChangeRequestBean;
import com.garsalix.bean.my.SaveClassChangeResult;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.AdjustClassContract;
import com.garsalix.my.model.ClassChangeRemote;

public class AdjustChangePresenter implements AdjustClassContract.AdjustClassPresenter {

	private ClassChangeRemote model;
	private AdjustClassContract.AdjustClassView view;
	/**
	 * Copied from the last non-empty list response and passed to the view along with each list.
	 */
	private boolean hasNextPage = false;
	/**
	 * Starts at -1 and is replaced by the server's page number after each non-empty response.
	 * loadAdjustChangesPaged requests it plus one, so a paged call before any response requests page
	 * 0.
	 */
	private int pageNum = -1;

	public AdjustChangePresenter(AdjustClassContract.AdjustClassView view) {
		this.view = view;
		this.model = new ClassChangeRemote();
	}

	@Override
	public void loadAdjustChanges(int pageSize, long accountId, long subjectId, long userId, long adjustNo, long classId,
			int status, int type, int pageNum, long studentId) {
		// When the view reports no network, both network-guarded calls return at once, with no
		// view callback and no request.
		if (view.isNetworkUnavailable()) {
			return;
		}
		model.queryAdjustChanges(pageSize, accountId, subjectId, userId, adjustNo, classId, status, type,
				pageNum, 10, studentId, new DataCallback<AdjustChangeListResult>() {

					@Override
					public void onDataChanged(AdjustChangeListResult result) {
						if (view == null) {
							return;
						}
						// A null result shows an error with empty text. A null value, a non-zero
						// code or a null list shows result.message. An empty list shows the empty
						// state, and any other result shows the list.
						if (result != null && result.value != null) {
							if (result.code == 0) {
								if (result.value.list != null) {
									if (result.value.list.size() > 0) {
										hasNextPage = result.value.hasNextPage;
										// The qualified name is needed because the method
										// parameter pageNum hides the field.
										AdjustChangePresenter.this.pageNum = result.value.pageNum;
										view.showClassList(result.value.list, hasNextPage);
									} else {
										view.showEmptyClassList();
									}
								} else {
									view.showClassListError(result.message);
								}
							} else {
								view.showClassListError(result.message);
							}
						} else {
							if (result != null) {
								view.showClassListError(result.message);
							} else {
								view.showClassListError("");
							}

						}
					}

					// In both list loads, onDataLoaded is handled as failure and always shows the
					// list error with empty text.
					@Override
					public void onDataLoaded(AdjustChangeListResult result) {
						if (view == null) {
							return;
						}
						view.showClassListError("");
					}
				});
	}

	@Override
	public void loadAdjustChangesPaged(int pageSize, long accountId, long subjectId, long userId, long adjustNo,
			long classId, int status, int type, long studentId) {
		// the page after the counter is requested; only a non-empty response moves the counter
		model.queryAdjustChanges(pageSize, accountId, subjectId, userId, adjustNo, classId, status, type,
				this.pageNum + 1, 10, studentId, new DataCallback<AdjustChangeListResult>() {
					@Override
					public void onDataChanged(AdjustChangeListResult result) {
						if (view == null) {
							return;
						}
						// One test combines the null checks with code 0, and any miss shows an
						// error. An empty list falls through with no view call and leaves pageNum
						// and hasNextPage unchanged, so the next paged call asks for the same page
						// again.
						if (result != null && result.value != null && result.code == 0 & result.value.list != null) {
							if (result.value.list.size() > 0) {
								hasNextPage = result.value.hasNextPage;
								AdjustChangePresenter.this.pageNum = result.value.pageNum;
								view.showMoreClasses(result.value.list, hasNextPage);
								// On the last page, the loading indicator is hidden after the
								// items are appended.
								if (!hasNextPage) {
									view.hideLoading();
								}
							}
						} else {
							if (result != null) {
								view.showClassListError(result.message);
							} else {
								view.showClassListError("");
							}

						}
					}

					@Override
					public void onDataLoaded(AdjustChangeListResult result) {
						if (view == null) {
							return;
						}
						view.showClassListError("");
					}
				});
	}

	@Override
	public void submitClassChange(SaveClassChangeRequestBean params) {
		if (view.isNetworkUnavailable()) {
			return;
		}
		model.saveClassChange(params, new DataCallback<SaveClassChangeResult>() {

			@Override
			public void onDataChanged(SaveClassChangeResult result) {
				if (view == null) {
					return;
				}
				// Success passes null to showSaveResult. Failure shows result.message, or empty
				// text when the result or its message is null.
				if (result != null && result.code == 0) {
						view.showSaveResult(null);
				}else {
					if (result != null && result.message != null) {
						view.showMessage(result.message);
					}else {
						view.showMessage("");
					}
					
				}
			}

			@Override
			public void onDataLoaded(SaveClassChangeResult result) {
				if (view == null) {
					return;
				}
				view.showMessage("");
			}
		});
	}

	@Override
	public void loadAdjustSelector(long adjustId) {
		model.fetchAdjustSelector(adjustId, new DataCallback<AdjustSelectorListResult>() {

			@Override
			public void onDataChanged(AdjustSelectorListResult result) {
				if (view == null) {
					return;
				}
				// Code 0 with a value shows that value. Otherwise showLoadError gets the message,
				// or empty text when the result or its message is missing.
				if (result != null && result.code == 0 && result.value != null) {
					view.showSelectedValue(result.value);
				}else {
					if (result != null && result.message != null) {
						view.showLoadError(result.message);
					}else {
						view.showLoadError("");
					}
				}
			}

			@Override
			public void onDataLoaded(AdjustSelectorListResult result) {
				if (view == null) {
					return;
				}
				view.showLoadError("");
			}
		});
	}

	@Override
	public void detachView() {
		if (model != null) {
			model = null;
		}
		// The callbacks test the view for null, so responses that arrive after this are dropped.
		if (view != null) {
			view = null;
		}
	}

}
