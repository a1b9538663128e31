package com.garsalix.nearbyschool.contract;

import com.garsalix.bean.nearbyschool.ChooseSchool;
import com.garsalix.bean.nearbyschool.NearbySchool;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

import java.util.List;

/**
 * Function : 城市选校契约
 */

public interface SchoolListContract {

    /**
     * Fetches the choose list by city id, and the nearby list by city, county and a
     * latitude/longitude point. Both return through DataCallback.
     */
    interface SchoolListModel extends BaseModel {

        /**
         * 加载选择列表
         *
         * @param cityId   城市id
         * @param callback 回调
         */
        void loadChooseSchools(long cityId, DataCallback<ChooseSchool> callback);

        /**
         * 加载附近列表
         *
         * @param cityId    城市id
         * @param countyId  区县id
         * @param latitude  纬度
         * @param longitude 经度
         * @param callback  回调
         */
        void loadNearbySchools(long cityId, long countyId, double latitude, double longitude, DataCallback<NearbySchool> callback);

    }

    /**
     * isLBSefficay in showNearbySchools tells whether the reference point was the system location.
     */
    interface SchoolListView extends BaseView {

        /**
         * 显示选择列表
         *
         * @param schools 选择列表
         */
        void showChooseSchools(List<ChooseSchool.ValueBean> schools);

        /**
         * 显示附近列表
         *
         * @param schools      附近列表
         * @param isLBSefficay 定位的参照点是否系统定位点
         */
        void showNearbySchools(List<NearbySchool.ValueBean> schools, boolean isLBSefficay);

    }

    /**
     * Same loaders as the model, minus the callback parameter.
     */
    interface SchoolListPresenter extends BasePresenter {

        /**
         * 加载选择列表
         *
         * @param cityId 城市id
         */
        void loadChooseSchools(long cityId);

        /**
         * 加载附近列表
         *
         * @param cityId    城市id
         * @param countyId  区县id
         * @param latitude  纬度
         * @param longitude 经度
         */
        void loadNearbySchools(long cityId, long countyId, double latitude, double longitude);

    }

}
