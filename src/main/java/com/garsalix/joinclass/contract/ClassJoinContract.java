/*
 * Declares the view, model and presenter for joining a class. The presenter checks login and sends
 * classId, studentId and joinType through the model, and the view receives either the ids on
 * success or a failure message.
 */
package com.garsalix.joinclass.contract;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;

public interface ClassJoinContract {
    interface JoinView extends BaseView {
        void onJoinSuccess(long classId, long studentId);

        void onJoinFailure(String message);

        void onNotLogin();
    }

    interface JoinModel extends BaseModel {
        /**
         * 请求报名
         */
        void requestJoin(long classId, long studentId,
                         long userId, int joinType,
                         ApiResponseCallback<BooleanValueBean> callback);

        void cancelJoin();
    }

    interface JoinPresenter extends BasePresenter {
        void join(long classId, long studentId, int joinType);
    }
}
