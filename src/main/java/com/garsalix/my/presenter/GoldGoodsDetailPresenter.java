package com.garsalix.my.presenter;

import android.text.TextUtils;

import com.garsalix.bean.my.GoldGoodsBuyBean;
import com.garsalix.bean.my.GoldGoodsDetailBean;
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
        model.fetchDetail(goodsItemId, new DataCallback<GoldGoodsDetailBean>() {
            @Override
            public void onDataChanged(GoldGoodsDetailBean data) {
                if (view == null) {
                    return;
                }
                if (data != null && data.isSuccess() && data.value != null) {
                    view.showDetail(data.value);
                } else {
                    view.showError(messageOf(data == null ? null : data.message));
                }
            }

            @Override
            public void onDataLoaded(GoldGoodsDetailBean data) {
                if (view != null) {
                    view.showError(messageOf(data == null ? null : data.message));
                }
            }
        });
    }

    @Override
    public void buyGoods(String goodsItemId) {
        if (view != null) {
            view.showDialogLoading();
        }
        model.exchange(goodsItemId, new DataCallback<GoldGoodsBuyBean>() {
            @Override
            public void onDataChanged(GoldGoodsBuyBean data) {
                if (view == null) {
                    return;
                }
                view.hideDialogLoading();
                if (data != null && data.isSuccess() && data.getValue() != null) {
                    view.onBuySuccess(data);
                } else {
                    view.showBuyError(messageOf(data == null ? null : data.message));
                }
            }

            @Override
            public void onDataLoaded(GoldGoodsBuyBean data) {
                if (view == null) {
                    return;
                }
                view.hideDialogLoading();
                view.showBuyError(messageOf(data == null ? null : data.message));
            }
        });
    }

    private String messageOf(String message) {
        return TextUtils.isEmpty(message) ? "网络异常，请稍后再试" : message;
    }

    @Override
    public void detachView() {
        model.cancelRequests();
        view = null;
    }
}
