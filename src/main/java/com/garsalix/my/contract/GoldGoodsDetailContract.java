/*
 * Defines the coin-goods detail screen as two request flows through view, presenter and model.
 * loadDetail goes to fetchDetail and ends in showDetail or showError, and buyGoods goes to
 * exchange and ends in onBuySuccess or showBuyError. onBuySuccess receives the whole reply bean,
 * while showDetail receives only its value. cancelRequests covers both flows.
 */
package com.garsalix.my.contract;

import com.garsalix.bean.my.GoldGoodsBuyBean;
import com.garsalix.bean.my.GoldGoodsDetailBean;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

/**
 * 金币商品详情页契约：商品详情与金币兑换。
 */
public interface GoldGoodsDetailContract {

    interface View extends BaseView {
        void showDetail(GoldGoodsDetailBean.ValueBean valueBean);

        void showError(String message);

        void onBuySuccess(GoldGoodsBuyBean buyBean);

        void showBuyError(String message);
    }

    interface Presenter extends BasePresenter {
        void loadDetail(String goodsItemId);

        void buyGoods(String goodsItemId);
    }

    interface Model extends BaseModel {
        void fetchDetail(String goodsItemId, DataCallback<GoldGoodsDetailBean> callback);

        void exchange(String goodsItemId, DataCallback<GoldGoodsBuyBean> callback);

        void cancelRequests();
    }
}
