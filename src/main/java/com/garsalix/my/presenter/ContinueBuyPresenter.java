/*
 * Drives a continue-buy screen through ContinueBuyRemote. The initial load fetches the submit
 * conditions before the list, while filter, refresh and load-more each send one list request. Each
 * path signals progress differently: a loading indicator for the initial load and for filter,
 * finishRefresh for refresh, and finishLoadMore for paging. The view is held strongly.
 */
package com.garsalix.my.presenter;

import com.garsalix.bean.my.ContinueBuyItemBean;
import com.garsalix.bean.my.ContinueBuyListBean;
import com.garsalix.bean.my.ListMySubmitClassCondtionBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.util.ToastManager;
import com.garsalix.my.contract.ContinueBuyContract;
import com.garsalix.my.model.ContinueBuyRemote;

import java.util.List;

/**
 * Loads continue-buy lists. Every onFailure here ends in showErrorPage.
 */
public class ContinueBuyPresenter implements ContinueBuyContract.ContinueBuyPresenter {
	private ContinueBuyContract.ContinueBuyModel model;
	private ContinueBuyContract.ContinueBuyView view;

	public ContinueBuyPresenter(ContinueBuyContract.ContinueBuyView view) {
		this.view = view;
		this.model = new ContinueBuyRemote();
	}

	@Override
	public void loadContinueBuy(final long studentId, final long subjectId, final long teacherId) {
		view.showLoading();
		model.fetchSubmitConditions(new ApiResponseCallback<ListMySubmitClassCondtionBean>() {

			@Override
			public void onSuccess(final ListMySubmitClassCondtionBean bean) {
				// The list request starts only after the conditions succeed. bean is final so the
				// inner callback can pass its subject and teacher to the view after the list.
				view.showLoading();
				model.fetchContinueBuyList(studentId, subjectId, teacherId,
						new ApiResponseCallback<ContinueBuyListBean>() {

							@Override
							public void onSuccess(ContinueBuyListBean listBean) {
								view.hideLoading();
								// An empty list calls showNoDataPage instead of showing the list.
								List<ContinueBuyItemBean> list = listBean.getItemList();
								if (list.size() == 0) {
									view.showNoDataPage();
								} else {
									view.showContinueBuyList(list);
								}

								// Runs after either list branch, so the filter conditions appear
								// even when the list is empty.
								view.showSubmitConditions(bean.value.subject, bean.value.teacher);

							}

							@Override
							public void onFailure(ContinueBuyListBean listBean) {
								view.showErrorPage();
							}

						});

			}

			@Override
			public void onFailure(ListMySubmitClassCondtionBean bean) {
				// If the conditions request fails, the list request is never sent.
				view.showErrorPage();
			}
		});

	}

	@Override
	public void filterContinueBuy(final long studentId, final long subjectId, final long teacherId) {
		view.showLoading();
		model.fetchContinueBuyList(studentId, subjectId, teacherId, new ApiResponseCallback<ContinueBuyListBean>() {

			@Override
			public void onSuccess(ContinueBuyListBean bean) {
				view.hideLoading();
				// Same empty-list rule as the initial load, but the conditions are not fetched
				// again.
				List<ContinueBuyItemBean> list = bean.getItemList();
				if (list.size() == 0) {
					view.showNoDataPage();
				} else {
					view.showContinueBuyList(list);
				}
			}

			@Override
			public void onFailure(ContinueBuyListBean bean) {
				view.showErrorPage();
			}
		});
	}

	@Override
	public void refreshContinueBuy(long studentId, long subjectId, long teacherId) {
		model.fetchContinueBuyList(studentId, subjectId, teacherId, new ApiResponseCallback<ContinueBuyListBean>() {

			@Override
			public void onSuccess(ContinueBuyListBean bean) {
				// The refresh is finished and the list is shown as is, with no empty-list check.
				view.finishRefresh();
				view.showContinueBuyList(bean.getItemList());

			}

			@Override
			public void onFailure(ContinueBuyListBean bean) {
				// On failure, finishRefresh is also called before the error page, so the refresh
				// indicator stops either way.
				view.finishRefresh();
				view.showErrorPage();
			}
		});
	}

	@Override
	public void loadMoreContinueBuy(final long studentId, final long subjectId, final long teacherId) {
		// Uses the paged fetch. An empty page calls finishLoadMore(false). Otherwise it calls
		// finishLoadMore(true) and appends the items.
		model.fetchContinueBuyPage(studentId, subjectId, teacherId, new ApiResponseCallback<ContinueBuyListBean>() {

			@Override
			public void onSuccess(ContinueBuyListBean bean) {
				if (bean.getItemList().size() == 0) {
					view.finishLoadMore(false);
				} else {
					view.finishLoadMore(true);
					view.showMoreItems(bean.getItemList());
				}
			}

			@Override
			public void onFailure(ContinueBuyListBean bean) {
				// A failed page still calls finishLoadMore(true) before the error page, unlike an
				// empty page, which passes false.
				view.finishLoadMore(true);
				view.showErrorPage();
			}

		});

	}

	/**
	 * Sends msg to the view as an error-type toast.
	 */
	private void showError(String msg) {
		view.showToast(ToastManager.TOAST_TYPE.ERROR, msg);
	}

}
