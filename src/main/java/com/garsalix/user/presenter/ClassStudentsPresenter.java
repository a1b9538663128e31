/*
 * Loads the student list for a grade through a StudentsModelImpl and shows it only when the result
 * is usable; detachView hands cancellation to the model.
 */
package com.garsalix.user.presenter;

import com.garsalix.bean.selectclass.Students;
import com.garsalix.common.base.DataCallback;
import com.garsalix.user.contract.StudentsContract;
import com.garsalix.user.model.StudentsModelImpl;

public class ClassStudentsPresenter implements StudentsContract.Presenter {

    private StudentsContract.View2 view;
    private StudentsContract.Model model;

    public ClassStudentsPresenter(StudentsContract.View2 view) {
        this.view = view;
        this.model = new StudentsModelImpl();
    }

    @Override public void requestStudents(String gradeId) {
        model.loadStudents(gradeId, new DataCallback<Students>() {
            @Override public void onDataChanged(Students students) {
                // All four checks must pass, so a failed result, a null list or a list of size 0
                // leaves the view untouched, as does any onDataLoaded delivery.
                if (students != null && students.isSuccess() && students.getValue() != null && students.getValue().size() > 0) {
                    view.showStudents(students);
                }
            }

            @Override public void onDataLoaded(Students students) {

            }
        });
    }

    @Override public void detachView() {
        model.cancelRequests();
    }
}
