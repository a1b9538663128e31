/*
 * The presenter receives only an id, while Model.submitMap takes a complete parameter map.
 * Building the map's keys is therefore left to whoever calls submitMap, and the view gets the
 * BooleanValueBean reply.
 */
package com.garsalix.user.contract;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

import java.util.Map;

/**
 * 上传registrationId到服务器的Contract
 */

public interface MapRequestContract {

    interface View2 extends BaseView {

        void showMapResult(BooleanValueBean result);

    }

    interface Presenter extends BasePresenter {

        void requestMap(String registrationId);

    }

    interface Model extends BaseModel {
        /**
         * MapRequestModelImpl sends the map unchanged, with no keys added.
         */
        void submitMap(Map<String, String> params, DataCallback<BooleanValueBean> dataCallback);
    }

}
