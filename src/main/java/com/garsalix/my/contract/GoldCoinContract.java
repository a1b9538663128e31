/*
 * Declares the roles for the user's gold coin count and its paged change history. The history is
 * paged by a start and a limit rather than by a page number.
 */
package com.garsalix.my.contract;

import com.garsalix.bean.my.MyStudentGoldCoin;
import com.garsalix.bean.my.MyStudentGoldCoinDetail;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

/**
 * 我的->金币 页面契约
 */
public interface GoldCoinContract {

    interface GoldCoinView extends BaseView {
        void showGoldCoin(MyStudentGoldCoin data);
        void showGoldCoinDetail(MyStudentGoldCoinDetail detail);
        /**
         * Takes the same detail type as showGoldCoinDetail. The view tells an appended page from
         * the first only by which of the two methods is called.
         */
        void showMoreDetail(MyStudentGoldCoinDetail detail);
    }

    interface GoldCoinPresenter extends BasePresenter {
        void loadGoldCoin();
        void loadGoldCoinDetail(long userId, int start, int limit);
    }

    interface GoldCoinModel extends BaseModel {
        /**
         * Takes no callback, so no outcome comes back from it.
         */
        void cancelRequests();

        /**
         * 拉取我的金币数
         */
        void fetchGoldCoin(DataCallback<MyStudentGoldCoin> callback);

        /**
         * 拉取金币变更明细（分页）
         */
        void fetchGoldCoinDetail(long userId, int start, int limit, DataCallback<MyStudentGoldCoinDetail> callback);
    }
}
