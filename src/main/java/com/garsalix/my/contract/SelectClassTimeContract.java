/*
 * Declares the roles for loading the class times to choose from. The view receives either a
 * SelectClassBean or an error message.
 */
package com.garsalix.my.contract;

import com.garsalix.bean.my.SelectClassTimeResult;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

/**
 * 我的班级(课表) 调课
 */
public interface SelectClassTimeContract {

    interface SelectClassTimeView extends BaseView {

        void showSelectClassTime(SelectClassTimeResult.SelectClassBean selectClass);

        void showError(String message);
    }

    interface SelectClassTimePresenter extends BasePresenter {
        /**
         * The third argument is named teacherId here but classId on the model, though both are
         * long.
         */
        void loadSelectClassTime(long gradeValueCode, long subjectValueCode, long teacherId);
    }

    interface SelectClassTimeModel extends BaseModel {
        void fetchSelectClassTime(long gradeValueCode, long subjectValueCode, long classId, DataCallback<SelectClassTimeResult> callback);
    }
}
