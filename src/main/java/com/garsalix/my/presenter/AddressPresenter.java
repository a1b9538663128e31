/*
 * Submits a form string through ExchangeRemote and reports the outcome to a view that is held only
 * through a WeakReference. submitForm posts the request, and each callback reads the reference
 * again, so a view that has been collected is skipped. detachView cancels any requests still
 * pending on the model.
 */
package com.garsalix.my.presenter;

import com.garsalix.bean.my.address.DefaultResult;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.my.contract.DefaultResultContract;
import com.garsalix.my.model.ExchangeRemote;

import java.lang.ref.WeakReference;

public class AddressPresenter implements DefaultResultContract.DefaultResultPresenter {
	private DefaultResultContract.DefaultResultView view;
	private ExchangeRemote model;
	/**
	 * The constructor stores the view only here. The view field is filled from this reference
	 * inside each callback.
	 */
	private WeakReference<DefaultResultContract.DefaultResultView> viewRef;

	public AddressPresenter(DefaultResultContract.DefaultResultView view) {
		viewRef = new WeakReference<DefaultResultContract.DefaultResultView>(view);
		this.model = new ExchangeRemote();
	}

	@Override
	public void submitForm(String param) {
		model.postRequest(param, new DataCallback<DefaultResult>() {

			@Override
			public void onDataChanged(DefaultResult obj) {
				view = viewRef.get();
				if (view == null) {
					return;
				}
				view.hideDialogLoading();
				// The dialog loader is hidden first. Code 0 then calls onExchangeSuccess, and any other
				// code calls onExchangeFailure.
				if (obj.code == 0) {
					view.onExchangeSuccess();
				}else {
					view.onExchangeFailure();
				}
			}

			// onDataLoaded is handled as the failure path. It hides the dialog loader and shows
			// the Error page, not onExchangeFailure.
			@Override
			public void onDataLoaded(DefaultResult obj) {
				view = viewRef.get();
				if (view != null) {
					view.hideDialogLoading();
					view.showPageError(BaseErrorView.ErrorType.Error);
				}
			}

		});
	}

	@Override
	public void detachView() {
		if (model != null) {
			model.cancelRequests();
		}
	}

}
