/*
 * Declares the roles for a paged list of gold exchange records. The presenter is typed to
 * GoldExchangeView, and it and the model both take page and pageSize. The model returns a
 * GoldExchangeRecordBean, but the view receives only its ValueBean.
 */
package com.garsalix.my.contract;

import com.garsalix.bean.my.GoldExchangeRecordBean;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

public interface GoldExchangeContract {

    interface GoldExchangeView extends BaseView {
        void showExchangeRecord(GoldExchangeRecordBean.ValueBean valueBean);
    }

    interface GoldExchangePresenter extends BasePresenter<GoldExchangeView> {
        void loadExchangeRecords(int page, int pageSize);
    }

    interface GoldExchangeModel extends BaseModel {
        void fetchExchangeRecords(int page, int pageSize, DataCallback<GoldExchangeRecordBean> callback);
        void cancelRequests();
    }
}
