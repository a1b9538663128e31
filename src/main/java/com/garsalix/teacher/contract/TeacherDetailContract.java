/*
 * Declares the model, view and presenter of the teacher detail screen. The model loads a
 * TeacherDetail by teacher id and reports it through a DataCallback, and the view receives the
 * ValueBean part of it.
 */
package com.garsalix.teacher.contract;

import com.garsalix.bean.teacher.TeacherDetail;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

/**
 * 老师详情契约
 */
public interface TeacherDetailContract {

    interface TeacherDetailModel {

        void loadTeacherDetail(long teacherId, DataCallback<TeacherDetail> callback);

        /**
         * Cancels the load the model has in flight.
         */
        void cancelRequest();
    }

    interface TeacherDetailView extends BaseView {

        void showTeacherDetail(TeacherDetail.ValueBean bean);
    }

    interface TeacherDetailPresenter extends BasePresenter {

        /**
         * Loads the teacher's detail.
         */
        void followTeacher(long teacherId);
    }
}
