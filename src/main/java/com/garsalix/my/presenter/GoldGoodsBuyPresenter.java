package com.garsalix.my.presenter;

import android.text.TextUtils;

import com.garsalix.bean.my.GoldGoodsBuyFinishBean;
import com.garsalix.common.base.DataCallback;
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
        model.fetchExchangeInfo(goodsExchangeId, new DataCallback<GoldGoodsBuyFinishBean>() {
            @Override
            public void onDataChanged(GoldGoodsBuyFinishBean data) {
                if (view == null) {
                    return;
                }
                if (data != null && data.isSuccess() && data.value != null) {
                    view.showFinishInfo(data.value);
                } else {
                    view.showError(messageOf(data == null ? null : data.message));
                }
            }

            @Override
            public void onDataLoaded(GoldGoodsBuyFinishBean data) {
                if (view != null) {
                    view.showError(messageOf(data == null ? null : data.message));
                }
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
