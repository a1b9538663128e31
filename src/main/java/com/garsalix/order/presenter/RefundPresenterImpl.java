/*
 * Loads a page of refunds between start and end through a model and hands it to the view, either
 * as a fresh list or, through loadRefundHistory, as items appended to it. Both loads do nothing
 * when the session has no user. In both, the model's onDataChanged carries the usable result,
 * checked with isSuccess(), while onDataLoaded is always reported as an error.
 */
package com.garsalix.order.presenter;

import com.garsalix.bean.order.RefundListBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;

import com.garsalix.order.contract.RefundListContract.RefundListPresenter;
import com.garsalix.order.contract.RefundListContract.RefundListView;
import com.garsalix.order.contract.RefundListContract.RefundModel;

public class RefundPresenterImpl implements RefundListPresenter {
	
	RefundModel model ;
	RefundListView view;
	
	public RefundPresenterImpl(RefundListView view) {
		this.view=view;
		model = new com.garsalix.order.model.RefundListPresenter();
	}
	
	@Override
	public void release() {
		
	}

	@Override
	public void loadRefundList(int start, int end) {
		if (Session.initInstance().getUserInfo() != null) {
			model.loadRefundList(start, end, new DataCallback<RefundListBean>() {
				@Override
				public void onDataLoaded(RefundListBean loaded) {
					view.onRequestError(loaded);
				}
				
				@Override
				public void onDataChanged(RefundListBean changed) {
					if(changed.isSuccess()){
						view.showRefunds(changed);
					}else{
						view.onRequestError(changed);
					}
				}
			});
		}
	}
	/**
	 * 加载后追加到列表，失败时只回传提示信息
	 */
	@Override
	public void loadRefundHistory(int start, int end) {
		if (Session.initInstance().getUserInfo() != null) {
			model.loadRefundList(start, end, new DataCallback<RefundListBean>() {
				@Override
				public void onDataLoaded(RefundListBean loaded) {
					// The loaded result is ignored and a null message is reported.
					view.onLoadFailure((String) null);
				}
				
				@Override
				public void onDataChanged(RefundListBean changed) {
					if(changed.isSuccess()){
						view.showMoreRefunds(changed);
					}else{
						// On failure only the result's message is passed on, not the whole bean as
						// in loadRefundList.
						view.onLoadFailure(changed.message);
					}
				}
			});
		}
	}
}
