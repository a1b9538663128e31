/*
 * Declares the roles for loading the user's delivery address list. The model returns a
 * UserAddressList through a DataCallback, but the view's showAddressList takes a plain Object, so
 * the view must cast what it receives.
 */
package com.garsalix.my.contract;

import com.garsalix.bean.my.UserAddressList;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

/**
 * Contract：个人收货地址
 * 说明：
 * - 该模块用于查询与展示用户的收货地址列表。
 */
public interface UserAddressListContract {

    interface UserAddressListView extends BaseView {
        /** 显示收货地址列表。 */
        void showAddressList(Object list);
        /** 显示错误消息。 */
        void showError(String message);
        /** 显示加载中。 */
        void showNoData();
    }

    interface UserAddressListPresenter extends BasePresenter {
        /** 拉取收货地址列表。 */
        void loadAddressList();
    }

    interface UserAddressListModel extends BaseModel {
        /** 拉取地址列表，通过 DataCallback<UserAddressList> 返回结果。 */
        void fetchAddressList(DataCallback<UserAddressList> cb);
    }
}
