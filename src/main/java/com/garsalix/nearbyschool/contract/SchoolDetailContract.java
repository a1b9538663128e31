/*
 * Declares only the roles of a model-view-presenter split for a school's detail; implementations
 * decide how they connect. The model loads a NearbySchoolDetailBean by id through a DataCallback
 * and can cancel that request. The view has two methods taking that bean, and the presenter takes
 * only the id.
 */
package com.garsalix.nearbyschool.contract;

import com.garsalix.bean.nearbyschool.NearbySchoolDetailBean;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

/**
 * Function : 选校详情契约
 */

public interface SchoolDetailContract {

    interface SchoolDetailModel extends BaseModel {

        /**
         * 加载学校详情
         * @param id
         * @param callback
         */
        void loadDetail(long id, DataCallback<NearbySchoolDetailBean> callback);

        void cancelRequest();
    }

    interface SchoolDetailView extends BaseView {

        /**
         * 显示学校详情
         *
         * @param detail
         */
        void showDetail(NearbySchoolDetailBean detail);
        void showDetailSummary(NearbySchoolDetailBean detail);

    }

    interface SchoolDetailPresenter extends BasePresenter {

        /**
         * 加载学校详情
         *
         * @param id
         */
        void loadDetail(long id);

    }

}
