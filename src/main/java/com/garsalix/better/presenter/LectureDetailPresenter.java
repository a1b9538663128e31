/*
 * Loads lecture detail, lecture status, student profiles and live resources for a lecture view,
 * each through a model callback. A result that succeeded and carries a value goes to the view's
 * show method, and anything else goes to its clear or update method. The view field is cleared by
 * detachView, so every callback checks it first and drops results that arrive after the screen has
 * left.
 */
package com.garsalix.better.presenter;

import com.garsalix.bean.better.LectureDetail;
import com.garsalix.bean.better.LectureStatus;
import com.garsalix.bean.better.LiveResource;
import com.garsalix.bean.my.StudentProfileListBean;
import com.garsalix.better.contract.LectureDetailContract;
import com.garsalix.better.repository.LectureDetailPresenterImpl;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.ClassJoinContract.ClassJoinModel;
import com.garsalix.my.model.StudentProfileModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 课时状态Presenter
 *
 */
public class LectureDetailPresenter implements LectureDetailContract.LectureDetailLoader {
    /**
     * Serves the lecture detail, lecture status and live resource requests.
     */
    private LectureDetailContract.LectureDetailPresenter lectureModel;
    /**
     * Serves only dismissLecture, which fetches the student profiles for a class.
     */
    private ClassJoinModel profileModel;
    private LectureDetailContract.LectureDetailView2 view;

    public LectureDetailPresenter(LectureDetailContract.LectureDetailView2 view) {
        this.view = view;
        this.lectureModel = new LectureDetailPresenterImpl();
        this.profileModel = new StudentProfileModel();
    }

    @Override
    public void checkLive(long classId, long schoolId) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", String.valueOf(classId));
        // schoolId is sent only when it is positive; 0 or less leaves the parameter out entirely.
        if (schoolId > 0) {
            params.put("schoolId", String.valueOf(schoolId));
        }
        lectureModel.loadLectureDetail(params, new DataCallback<LectureDetail>() {
            // onDataLoaded is routed to the failure branch, which clears the view.
            @Override
            public void onDataLoaded(LectureDetail value) {
                handleFailure(value);
            }

            @Override
            public void onDataChanged(LectureDetail value) {
                handleSuccess(value);
            }

            public void handleSuccess(LectureDetail response) {
                if (view == null) return;
                if (response != null && response.isSuccess() && response.value != null) {
                    view.showLectureDetail(response);
                } else {
                    view.clearView();
                }

            }

            public void handleFailure(LectureDetail response) {
                if (view == null) return;
                view.clearView();
            }
        });
    }

    @Override
    public void checkLecture(long classCourseId) {
        // Only the course id is sent. A failed or empty status goes to updateLectureStatus, which
        // also gets a null response.
        Map<String, String> params = new HashMap<>();
        params.put("classCourseId", String.valueOf(classCourseId));
        lectureModel.loadLectureStatus(params, new DataCallback<LectureStatus>() {
            @Override
            public void onDataLoaded(LectureStatus value) {
                handleFailure(value);
            }

            @Override
            public void onDataChanged(LectureStatus value) {
                handleSuccess(value);
            }

            public void handleSuccess(LectureStatus response) {
                if (view == null) return;
                if (response != null && response.isSuccess() && response.value != null) {
                    view.showLectureStatus(response);
                } else {
                    view.updateLectureStatus(response);
                }
            }

            public void handleFailure(LectureStatus response) {
                if (view == null) return;
                view.updateLectureStatus(response);
            }
        });
    }

    @Override
    public void dismissLecture(long classId) {
        profileModel.fetchStudentProfiles(classId, new DataCallback<StudentProfileListBean>() {
            @Override
            public void onDataLoaded(StudentProfileListBean value) {
                handleFailure(value);
            }

            @Override
            public void onDataChanged(StudentProfileListBean value) {
                handleSuccess(value);
            }

            public void handleSuccess(StudentProfileListBean response) {
                if (view == null) return;
                // Unlike the other handlers this checks only isSuccess, so a successful response
                // with no value still goes to showStudents.
                if (response != null && response.isSuccess()) {
                    view.showStudents(response);
                } else {
                    view.updateStudents(response);
                }
            }

            public void handleFailure(StudentProfileListBean response) {
                if (view == null) return;
                view.updateStudents(response);
            }
        });
    }

    @Override
    public void dismissLive(long classId, long classCourseId) {
        // A successful resource with a value is shown; any other result, including null, goes to
        // updateLiveResource.
        lectureModel.loadLiveResource(classId, classCourseId, new DataCallback<LiveResource>() {
            @Override
            public void onDataLoaded(LiveResource value) {
                handleFailure(value);
            }

            @Override
            public void onDataChanged(LiveResource response) {
                handleSuccess(response);
            }

            public void handleSuccess(LiveResource response) {
                if (view == null) return;
                if (response != null && response.isSuccess() && response.value != null) {
                    view.showLiveResource(response);
                } else {
                    view.updateLiveResource(response);
                }
            }

            public void handleFailure(LiveResource response) {
                if (view == null) return;
                view.updateLiveResource(response);
            }
        });
    }

    @Override
    public void detachView() {
        // Clearing the view makes callbacks that arrive later return at once. No request is
        // cancelled here.
        view = null;
    }
}
