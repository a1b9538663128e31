/*
 * Loads one page of gold exchange records through GoldExchangeRecordRemote, and shows them or an
 * error page on a view held by WeakReference. Each callback reads the reference again and skips a
 * collected view. detachView cancels pending requests on the model.
 */
package com.garsalix.my.presenter;

import com.garsalix.bean.my.GoldExchangeRecordBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.my.contract.GoldExchangeContract;
import com.garsalix.my.model.GoldExchangeRecordRemote;

import java.lang.ref.WeakReference;

public class GoldExchangeRecordPresenter implements GoldExchangeContract.GoldExchangePresenter {

	private GoldExchangeRecordRemote model;
	private GoldExchangeContract.GoldExchangeView view;
	private WeakReference<GoldExchangeContract.GoldExchangeView> viewRef;

	public GoldExchangeRecordPresenter(GoldExchangeContract.GoldExchangeView view) {
		this.viewRef = new WeakReference<GoldExchangeContract.GoldExchangeView>(view);
		model = new GoldExchangeRecordRemote();
	}

	@Override
	public void loadExchangeRecords(int pageNum, int pageSize) {
		model.fetchExchangeRecords(pageNum, pageSize, new DataCallback<GoldExchangeRecordBean>() {

			@Override
			public void onDataChanged(GoldExchangeRecordBean object) {
				view = viewRef.get();
				if (view == null) {
					return;
				}
				// A null result or a null value shows the NoData page, and so does a size of 0.0 or
				// less on page 1. This is distinct from the Error page used on failure.
				if (object != null && object.getValue() != null && (object.getValue().getSize() > 0.0 || pageNum > 1)) {
					view.showExchangeRecord(object.getValue());
				} else {
					view.showPageError(BaseErrorView.ErrorType.NoData);
				}
			}

			// onDataLoaded is handled as the failure path and shows the Error page.
			@Override
			public void onDataLoaded(GoldExchangeRecordBean loadedData) {
				view = viewRef.get();
				if (view != null) {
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
