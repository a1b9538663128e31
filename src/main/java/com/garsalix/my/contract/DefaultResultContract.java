/*
 * Declares the roles for posting a form to a given url and reporting success or failure. The
 * presenter is typed to DefaultResultView, and the model returns a DefaultResult through a
 * DataCallback.
 */
package com.garsalix.my.contract;

import com.garsalix.bean.my.address.DefaultResult;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

public interface DefaultResultContract {
    interface DefaultResultView extends BaseView {
        void onExchangeSuccess();
        /**
         * Takes no message, so the view cannot show why the exchange failed.
         */
        void onExchangeFailure();
    }

    interface DefaultResultPresenter extends BasePresenter<DefaultResultView> {
        void submitForm(String url);
    }

    interface DefaultResultModel extends BaseModel {
        void postRequest(String url, DataCallback<DefaultResult> callback);
        void cancelRequests();
    }
}
