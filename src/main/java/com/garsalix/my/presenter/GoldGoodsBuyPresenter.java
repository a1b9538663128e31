/*
 * Loads the pickup details of one coin exchange. loadData passes the exchange id to
 * GoldGoodsBuyModel and lets the shared Reply class from GoldGoodsDetailPresenter sort the answer
 * into showFinishInfo or showError. detachView cancels the pending request and clears the view,
 * and every view call checks for null, so a reply arriving after that does nothing.
 */
package com.garsalix.my.presenter;

import com.garsalix.bean.my.GoldGoodsBuyFinishBean;
import com.garsalix.my.contract.GoldGoodsBuyContract;
import com.garsalix.my.model.GoldGoodsBuyModel;

/**
 * 金币兑换结果：加载一次兑换的领取信息。
 */
public class GoldGoodsBuyPresenter implements GoldGoodsBuyContract.Presenter {

    private GoldGoodsBuyContract.View view;
    private GoldGoodsBuyContract.Model model;

    public GoldGoodsBuyPresenter(GoldGoodsBuyContract.View view) {
        this.view = view;
        this.model = new GoldGoodsBuyModel();
    }

    @Override
    public void loadData(long goodsExchangeId) {
        model.fetchExchangeInfo(goodsExchangeId, new GoldGoodsDetailPresenter.Reply<GoldGoodsBuyFinishBean>() {
            @Override
            boolean show(GoldGoodsBuyFinishBean data) {
                if (data.value != null && view != null) {
                    view.showFinishInfo(data.value);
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
    public void detachView() {
        model.cancelRequests();
        view = null;
    }
}
