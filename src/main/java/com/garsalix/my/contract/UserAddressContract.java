package com.garsalix.my.contract;

import com.garsalix.bean.my.UserAddressModify;
import com.garsalix.bean.my.address.AreaListResult;
import com.garsalix.bean.my.address.DefaultResult;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;

/**
 * Contract：个人收货地址相关
 */
public interface UserAddressContract {

    /**
     * View for editing a delivery address. Add, update and delete each have their own error
     * method.
     */
    interface UserAddressView extends BaseView {
        void showAddressUpdated();
        void hideLoading();
        /**
         * Provinces, cities and districts all arrive as AreaListResult, so each level needs its
         * own method to tell them apart.
         */
        void showProvinces(AreaListResult result);
        void showCities(AreaListResult result);
        void showDistricts(AreaListResult result);
        void showAddressSaved(); // 地址保存成功
        void showAddressDeleted(); // 地址删除成功
        void showAddError(String message); // 新增地址失败
        void showDistrictsError(String message);
        void showDeleteError(String message);
        void showUpdateError(String message);
        void showCitiesError(String message);
        void showError3(String message);
    }

    interface UserAddressPresenter extends BasePresenter {
        /**
         * The districts of the city with this id.
         */
        void loadDistricts(long cityId);
        void addAddress(UserAddressModify modify);
        void updateAddress(UserAddressModify modify);
        void deleteAddress(long id);
        void loadCities(long id);
        void loadProvinces();
    }

    interface UserAddressModel extends BaseModel {
        /**
         * The cities of the province with this id.
         */
        void fetchCities(long provinceId, com.garsalix.common.base.DataCallback<AreaListResult> cb);
        void fetchProvinces(com.garsalix.common.base.DataCallback<AreaListResult> cb);
        void fetchDistricts(long cityId, com.garsalix.common.base.DataCallback<AreaListResult> cb);
        /**
         * updateAddress and addAddress take the same UserAddressModify bean. Only the method
         * chosen separates adding from updating.
         */
        void updateAddress(UserAddressModify modify, com.garsalix.common.base.DataCallback<DefaultResult> cb);
        void addAddress(UserAddressModify modify, com.garsalix.common.base.DataCallback<DefaultResult> cb);
        void deleteAddress(long id, com.garsalix.common.base.DataCallback<DefaultResult> cb);
    }
}
