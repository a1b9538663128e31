/*
 * Defines the three parts of the coin-exchange result screen. The presenter's loadData takes an
 * exchange id and hands it to the model's fetchExchangeInfo, and the DataCallback reply ends in
 * the view's showFinishInfo or showError. cancelRequests lets the presenter drop a pending fetch.
 */
package com.garsalix.my.contract;

import com.garsalix.bean.my.GoldGoodsBuyFinishBean;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

/**
 * 金币兑换结果页契约
 */
public interface GoldGoodsBuyContract {

    interface View extends BaseView {
        void showFinishInfo(GoldGoodsBuyFinishBean.ValueBean valueBean);

        void showError(String message);
    }

    interface Presenter extends BasePresenter {
        void loadData(long goodsExchangeId);
    }

    interface Model extends BaseModel {
        void fetchExchangeInfo(long goodsExchangeId, DataCallback<GoldGoodsBuyFinishBean> callback);

        void cancelRequests();
    }
}
