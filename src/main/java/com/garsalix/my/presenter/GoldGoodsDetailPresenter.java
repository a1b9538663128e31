/*
 * Drives the coin-goods detail screen through GoldGoodsDetailModel. loadDetail shows the goods
 * detail, and buyGoods exchanges the item inside the view's loading dialog. Both hand their
 * replies to Reply, which turns a missing, unsuccessful or empty reply into one error message.
 * detachView cancels both requests and drops the view, after which the null checks on view make
 * any late reply do nothing.
 */
package com.garsalix.my.presenter;

import android.text.TextUtils;

import com.garsalix.bean.my.GoldGoodsBuyBean;
import com.garsalix.bean.my.GoldGoodsDetailBean;
import com.garsalix.common.base.BaseData;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.GoldGoodsDetailContract;
import com.garsalix.my.model.GoldGoodsDetailModel;

/**
 * 金币商品详情：加载商品详情，兑换商品。
 */
public class GoldGoodsDetailPresenter implements GoldGoodsDetailContract.Presenter {

    private GoldGoodsDetailContract.View view;
    private GoldGoodsDetailContract.Model model;

    public GoldGoodsDetailPresenter(GoldGoodsDetailContract.View view) {
        this.view = view;
        this.model = new GoldGoodsDetailModel();
    }

    @Override
    public void loadDetail(String goodsItemId) {
        model.fetchDetail(goodsItemId, new Reply<GoldGoodsDetailBean>() {
            @Override
            boolean show(GoldGoodsDetailBean data) {
                if (data.value != null && view != null) {
                    view.showDetail(data.value);
                }
                return data.value != null;
            }

            @Override
            void fail(String message) {
                if (view != null) {
                    view.showError(message);
                }
            }
        });
    }

    @Override
    public void buyGoods(String goodsItemId) {
        // The dialog is shown before the request, and both outcomes hide it; on failure that
        // happens in fail.
        if (view != null) {
            view.showDialogLoading();
        }
        model.exchange(goodsItemId, new Reply<GoldGoodsBuyBean>() {
            @Override
            boolean show(GoldGoodsBuyBean data) {
                // When the value is null the dialog stays up here, but show returns false and fail
                // hides it.
                if (data.getValue() != null && view != null) {
                    view.hideDialogLoading();
                    view.onBuySuccess(data);
                }
                return data.getValue() != null;
            }

            @Override
            void fail(String message) {
                if (view != null) {
                    view.hideDialogLoading();
                    view.showBuyError(message);
                }
            }
        });
    }

    @Override
    public void detachView() {
        model.cancelRequests();
        view = null;
    }

    /**
     * A reply of the coin shop: a successful one goes to show, which says whether it held a value;
     * any other goes to fail with its message, or a network message when it has none.
     */
    abstract static class Reply<T extends BaseData> implements DataCallback<T> {

        abstract boolean show(T data);

        abstract void fail(String message);

        @Override
        public void onDataChanged(T data) {
            // show runs only for a non-null, successful bean. For example, a successful reply with
            // no value makes show return false, and the bean goes to onDataLoaded with its
            // message.
            if (data == null || !data.isSuccess() || !show(data)) {
                onDataLoaded(data);
            }
        }

        @Override
        public void onDataLoaded(T data) {
            // A null bean or an empty message falls back to the fixed network error text.
            fail(data == null || TextUtils.isEmpty(data.message) ? "网络异常，请稍后再试" : data.message);
        }
    }
}
