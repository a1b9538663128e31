/*
 * Declares the roles for loading the students of an applyAgentId. The model fetches a Students
 * bean through a typed callback and the view shows it. cancelRequests lets the model drop a load
 * that is still running.
 */
package com.garsalix.user.contract;

import com.garsalix.bean.selectclass.Students;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

public interface StudentsContract {

    interface View2 extends BaseView {

        void showStudents(Students studentsBean);

    }

    interface Presenter extends BasePresenter {

        void requestStudents(String applyAgentId);
    }

    interface Model extends BaseModel {

        void loadStudents(String applyAgentId, DataCallback<Students> dataCallback);

        void cancelRequests();
    }

}
