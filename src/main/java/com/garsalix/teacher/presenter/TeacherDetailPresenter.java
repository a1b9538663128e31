/*
 * Loads a teacher's detail through TeacherDetailModel and tells the view what to show. A response
 * that is non-null, successful and carries a value is shown with showTeacherDetail before the
 * page-state view is hidden; every other outcome shows the Error page. detachView cancels the
 * pending request and drops model and view, so callbacks arriving later return early.
 */
package com.garsalix.teacher.presenter;

import com.garsalix.bean.teacher.TeacherDetail;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.teacher.contract.TeacherDetailContract;
import com.garsalix.teacher.model.TeacherDetailModel;

public class TeacherDetailPresenter implements TeacherDetailContract.TeacherDetailPresenter {

    private TeacherDetailContract.TeacherDetailView view;

    private TeacherDetailContract.TeacherDetailModel model;

    public TeacherDetailPresenter(TeacherDetailContract.TeacherDetailView view) {

        this.view = view;
        this.model = new TeacherDetailModel();

    }

    @Override
    public void followTeacher(long teacherId) {
        // The model is created in the constructor and set to null by detachView, so this must run
        // before detaching.
        model.loadTeacherDetail(teacherId, new DataCallback<TeacherDetail>() {
            @Override
            public void onDataLoaded(TeacherDetail data) {
                handleError(data);
            }

            @Override
            public void onDataChanged(TeacherDetail data) {
                handleDetail(data);
            }

            public void handleDetail(TeacherDetail teacherDetail) {
                if (view == null) {
                    return;
                }
                if (teacherDetail != null && teacherDetail.value != null && teacherDetail.isSuccess()) {
                    view.showTeacherDetail(teacherDetail.value);
                    view.hidePageStateView();
                } else {
                    view.showPageError(BaseErrorView.ErrorType.Error);
                }
            }

            public void handleError(TeacherDetail teacherDetail) {
                if (view == null) {
                    return;
                }
                view.showPageError(BaseErrorView.ErrorType.Error);
            }
        });
    }

    @Override
    public void detachView() {
        // The request is cancelled before the reference is dropped, since afterwards it could no
        // longer be reached.
        if (model != null) {
            model.cancelRequest();
            model = null;
        }
        if (view != null) {
            view = null;
        }
    }

}
