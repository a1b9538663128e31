/*
 * Serves a gold-coin goods screen through GoldRemote: goods detail, two exchange requests and the
 * student's coin balance. The view is held only by WeakReference, and each callback reads it into
 * the view field and skips a collected view. detachView cancels pending requests on the model.
 * Exchange results are reported with the caller's own arguments, captured as finals, not with
 * values from the response.
 */
package com.garsalix.my.presenter;

import com.garsalix.bean.my.GoldGoodsBean;
import com.garsalix.bean.my.MyStudentGoldCoin;
import com.garsalix.bean.my.address.DefaultResult;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ToastManager;
import com.garsalix.my.contract.GoldGoodsContract;
import com.garsalix.my.model.GoldRemote;

import java.lang.ref.WeakReference;

public class GoldGoodsPresenter implements GoldGoodsContract.GoldGoodsPresenter {

	private GoldRemote model;
	private GoldGoodsContract.GoldGoodsView view;

	private WeakReference<GoldGoodsContract.GoldGoodsView> viewRef;

	public GoldGoodsPresenter(GoldGoodsContract.GoldGoodsView view) {
		this.viewRef = new WeakReference<GoldGoodsContract.GoldGoodsView>(view);
		this.model = new GoldRemote();
	}

	@Override
	public void loadGoodsDetail(long id) {

		model.fetchGoodsDetail(id, new DataCallback<GoldGoodsBean>() {

			@Override
			public void onDataChanged(GoldGoodsBean object) {
				view = viewRef.get();
				if (view == null) {
					return;
				}
				// A null result or value shows the NoData page, while the failure callback shows
				// the Error page instead.
				if (object != null && object.getValue() != null) {
					view.showGoodsDetail(object.getValue());
				}else {
					view.showPageError(BaseErrorView.ErrorType.NoData);
				}
			}

			@Override
			public void onDataLoaded(GoldGoodsBean loadedData) {
				view = viewRef.get();
				if (view != null) {
					view.showPageError(BaseErrorView.ErrorType.Error);
				}
			}
		});

	}

	@Override
	public void exchangeGoodsBatch(final String id, final int goodsCount, final int backViewType) {
		model.postExchange(id, new DataCallback<DefaultResult>() {

			@Override
			public void onDataChanged(DefaultResult obj) {
				view = viewRef.get();
				if (view == null) {
					return;
				}
				// The dialog loader is hidden in every outcome: success, a non-zero code and
				// failure.
				view.hideDialogLoading();
				if (obj.code == 0) {
					// id, goodsCount and backViewType come from the call, not from the response.
					view.showExchangeResult(id, goodsCount, backViewType);
				} else {
					// A non-zero code calls showExchangeFailure, the same as the failure path.
					view.showExchangeFailure();
				}
			}

			@Override
			public void onDataLoaded(DefaultResult loadedData) {
				view = viewRef.get();
				if (view != null) {
					view.hideDialogLoading();
					view.showExchangeFailure();
				}
			}
		});
	}

	@Override
	public void exchangeGoods(final String id,final int total) {
		model.confirmExchange(id, new DataCallback<DefaultResult>() {

			@Override
			public void onDataChanged(DefaultResult obj) {
				view = viewRef.get();
				// Only code 0 updates the view, with the caller's total. A non-zero code leads to
				// no view call.
				if (view != null && obj.code == 0) {
					view.showGoodsTotal(total);
				}
			}

			@Override
			public void onDataLoaded(DefaultResult loadedData) {
				view = viewRef.get();
				if (view != null) {
					// The toast text is the message of the failing response.
					view.showToast(loadedData.message, ToastManager.TOAST_TYPE.ERROR);
				}
			}
		});
	}

	@Override
	public void loadGoods() {
		model.fetchGoldCoin(new DataCallback<MyStudentGoldCoin>() {

			@Override
			public void onDataChanged(MyStudentGoldCoin obj) {
				view = viewRef.get();
				// Once value is non-null, the whole result is passed on, not just its value. A
				// missing value shows nothing.
				if (view != null && obj != null && obj.getValue() != null) {
					view.showGoldCoin(obj);
				}
			}

			@Override
			public void onDataLoaded(MyStudentGoldCoin loadedData) {
				view = viewRef.get();
				if (view != null && loadedData != null) {
					view.showToast(loadedData.message, ToastManager.TOAST_TYPE.ERROR);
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
