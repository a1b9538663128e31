/*
 * Loads the lesson's students and the small-class users who have voice open from
 * SmallClassRepository, and passes each result or failure to the view. A student response counts
 * as loaded only when its data list is non-empty, and a voice response only when isSuccess() is
 * true and data is present. destroy releases the repository and sets it to null, so a load call
 * made after destroy meets a null model.
 */
package com.garsalix.threescreen.presenter;

import com.garsalix.bean.threescreen.ListSmallClassOpenVoiceUserResponse;
import com.garsalix.bean.threescreen.StudentBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.threescreen.contract.StudentContract;
import com.garsalix.threescreen.data.SmallClassRepository;

public class StudentPresenter implements StudentContract.StudentPresenterContract {
    private StudentContract.StudentModelContract model;
    private StudentContract.StudentViewContract view;

    public StudentPresenter(StudentContract.StudentViewContract view) {
        this.model = new SmallClassRepository();
        this.view = view;
    }

    @Override
    public void destroy() {
        if (model != null) {
            model.release();
            model = null;
        }

    }

    @Override
    public void loadStudents(String lessonId, String subId) {
        model.getStudents(lessonId, subId, new DataCallback<StudentBean>() {
            @Override
            public void onSuccess(StudentBean studentBean) {
                // An empty list is reported as a failure together with the response itself, so the
                // view can still read it.
                if (studentBean != null && studentBean.data != null && studentBean.data.size() > 0) {
                    view.onStudentsLoaded(studentBean);
                } else {
                    view.onStudentsLoadFailed(studentBean);
                }
            }

            @Override
            public void onError(StudentBean studentBean) {
                view.onStudentsLoadFailed(studentBean);
            }
        });
    }

    @Override
    public void loadSmallClassVoiceUsers(String classLessonId) {
        model.getOpenVoiceUsers(classLessonId, new DataCallback<ListSmallClassOpenVoiceUserResponse>() {
            @Override
            public void onSuccess(ListSmallClassOpenVoiceUserResponse response) {
                if (null != response && response.isSuccess() && null != response.data) {
                    view.onOpenVoiceUsersLoaded(response);
                } else {
                    view.onOpenVoiceUsersLoadFailed(response);
                }
            }

            @Override
            public void onError(ListSmallClassOpenVoiceUserResponse response) {
                // An error callback passes null instead of the response, whereas the failed-check
                // branch above passes the response.
                view.onOpenVoiceUsersLoadFailed(null);
            }
        });
    }

}
