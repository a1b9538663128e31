/*
 * Fetches the user's coupons, the coupons usable for a class, and an order's detail over signed
 * HTTP requests, and passes each result to a DataCallback. A normal response goes to onDataChanged
 * and an error response goes to onDataLoaded. All three fetch methods share one request field.
 * Starting any fetch therefore cancels whichever request was stored last, even one of a different
 * kind.
 */
package com.garsalix.order.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.my.MyCouponsListResult;
import com.garsalix.bean.my.PostUseMyCouponsBean;
import com.garsalix.bean.my.UserMyCouponsListResult;
import com.garsalix.bean.order.OrderDetailData;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.GsonUtil;
import com.garsalix.my.contract.CouponContract;
import com.garsalix.preference.ApiEndpoints;

import java.math.BigDecimal;
import java.util.List;

/**
 * 优惠券及订单详情的网络请求
 */

public class CouponOrderPresenter implements CouponContract.CouponModel{



	/**
	 * Holds only the most recently started request. Each fetch cancels the old value and then
	 * overwrites it.
	 */
	private NetRequest request;

	@Override
	public void fetchCoupons(int stage, int pageIndex, final DataCallback callback){
		if(request !=null){
			request.cancel();
		}

		// The URL is built from the use-status stage, the page index and a fixed page size of 20.
		// For example, stage 1, page 3 is formatted with (1, 3, 20).
		String url = String.format(ApiEndpoints.listCouponByUseStatusUrl, stage,pageIndex,20);
		request = new SignedClassRequest<MyCouponsListResult>(url, MyCouponsListResult.class)
				.setTag(this)
				.execute(new ApiResponseCallback<MyCouponsListResult>(){
					@Override
					public void handleResponse(MyCouponsListResult result){
						callback.onDataChanged(result);
					}

					@Override
					public void handleError(MyCouponsListResult result){
						callback.onDataLoaded(result);
					}
				});
	}

	@Override
	public void fetchUsableCoupons(long classId, List<Long> userDrawIds, long recommendId, BigDecimal realtuitionFee, final DataCallback<UserMyCouponsListResult> callback) {
		if(request!=null){
			request.cancel();
		}
		// Gson serializes this bean as the JSON body. The bean holds the caller's list of draw ids
		// as the same reference, not a copy.
		PostUseMyCouponsBean bean = new PostUseMyCouponsBean();
		bean.classId = classId;
		bean.draws = userDrawIds;
		bean.seriesActId = recommendId;
		bean.realTuitionFee = realtuitionFee;
		request = new SignedMapClassRequest<UserMyCouponsListResult>(ApiEndpoints.listSelectionCouponsV4Url, UserMyCouponsListResult.class)
				.setTag(this)
				.withBody(GsonUtil.GsonString(bean))
				.execute(new ApiResponseCallback<UserMyCouponsListResult>(){
					@Override
					public void handleResponse(UserMyCouponsListResult result){
						callback.onDataChanged(result);
					}

					@Override
					public void handleError(UserMyCouponsListResult result){
						callback.onDataLoaded(result);
					}
				});
	}

	@Override
	public void fetchOrderDetail(long drawId, final DataCallback<OrderDetailData> callback) {
		if(request!=null){
			request.cancel();
		}

		// Formats the detail endpoint with the draw id. As in the other fetches, the error
		// response itself reaches onDataLoaded.
		String url = String.format(ApiEndpoints.listOrderDetailByDrawIdUrl,drawId);
		request = new SignedClassRequest<OrderDetailData>(url, OrderDetailData.class)
				.setTag(this)
				.execute(new ApiResponseCallback<OrderDetailData>(){
					@Override
					public void handleResponse(OrderDetailData result){
						callback.onDataChanged(result);
					}

					@Override
					public void handleError(OrderDetailData result){
						callback.onDataLoaded(result);
					}
				});
	}

	/**
	 * Only the request in the shared field is cancelled here. Requests that were replaced earlier
	 * were cancelled when they were replaced.
	 */
	@Override
	public void cancelRequests() {
		if (request != null) {
			request.cancel();
		}
	}

}
