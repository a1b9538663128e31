/*
 * Declares the roles for one gold goods item: its detail, the user's coin balance and exchanging
 * the item. The model has separate postExchange and confirmExchange calls for a goods id, and both
 * return a DefaultResult. The view learns the outcome through showExchangeResult, with a back url,
 * a status and a batch count, or through showExchangeFailure.
 */
package com.garsalix.my.contract;

import com.garsalix.bean.my.GoldGoodsBean;
import com.garsalix.bean.my.MyStudentGoldCoin;
import com.garsalix.bean.my.address.DefaultResult;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

public interface GoldGoodsContract {
    interface GoldGoodsView extends BaseView {
        void showExchangeFailure();
        void showGoodsTotal(int total);
        void showGoodsDetail(GoldGoodsBean.ValueBean valueBean);
        void showGoldCoin(MyStudentGoldCoin myStudentGoldCoin);
        void showExchangeResult(String backUrl, int exchangeStatus, int batchCount);
    }

    interface GoldGoodsPresenter extends BasePresenter<GoldGoodsView> {
        void loadGoods();
        /**
         * goodsConfigId is a String here but a long in loadGoodsDetail and fetchGoodsDetail, so
         * callers convert between the two forms.
         */
        void exchangeGoods(String goodsConfigId, int confirmed);
        /**
         * Adds batchCount, while both model exchange calls take only the goods id.
         */
        void exchangeGoodsBatch(String goodsConfigId, int confirmed, int batchCount);
        void loadGoodsDetail(long goodsConfigId);
    }

    interface GoldGoodsModel extends BaseModel {
        void fetchGoodsDetail(long goodsConfigId, DataCallback<GoldGoodsBean> callback);
        void cancelRequests();
        void postExchange(String goodsConfigId, DataCallback<DefaultResult> callback);
        void confirmExchange(String goodsConfigId, DataCallback<DefaultResult> callback);
        void fetchGoldCoin(DataCallback<MyStudentGoldCoin> callback);
    }

}
