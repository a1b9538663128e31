/*
 * Splits loading a class's students and a small class's open-voice users into model, presenter and
 * view roles joined by forwarding default methods. A model implements requestStudent,
 * requestVoiceUsers and cancel, which getStudents, getOpenVoiceUsers and release reach. The
 * presenter's get names reach its load methods. The view's four entry points fan out to empty
 * hooks, so a screen overrides only the hook names it uses.
 */
package com.garsalix.threescreen.contract;

import com.garsalix.bean.threescreen.ListSmallClassOpenVoiceUserResponse;
import com.garsalix.bean.threescreen.StudentBean;
import com.garsalix.common.base.DataCallback;

/**
 * The students of a class and the ones whose voice is open in a small class.
 */
public interface StudentContract {

    interface StudentModelContract {
        void requestStudent(String productId, String coachId, DataCallback<StudentBean> callback);

        void requestVoiceUsers(String sessionId, DataCallback<ListSmallClassOpenVoiceUserResponse> callback);

        void cancel();

        default void getStudents(String lessonId, String subId, DataCallback<StudentBean> callback) {
            // Passes lessonId as productId and subId as coachId, unchanged.
            requestStudent(lessonId, subId, callback);
        }

        default void getOpenVoiceUsers(String classLessonId,
                                       DataCallback<ListSmallClassOpenVoiceUserResponse> callback) {
            requestVoiceUsers(classLessonId, callback);
        }

        default void release() {
            cancel();
        }
    }

    interface StudentPresenterContract {
        void loadStudents(String lessonId, String subId);

        void loadSmallClassVoiceUsers(String classLessonId);

        void destroy();

        default void getStudentInfo(String lessonId, String subId) {
            loadStudents(lessonId, subId);
        }

        default void getOpenVoiceUsers(String classLessonId) {
            loadSmallClassVoiceUsers(classLessonId);
        }
    }

    /**
     * The presenter's calls are passed on to the names the live screens implement.
     */
    interface StudentViewContract {
        default void onStudentsLoaded(StudentBean bean) {
            // Both success hooks run, onStudentLoaded first, so a view overriding both gets the
            // bean twice.
            onStudentLoaded(bean);
            onStudentInfoSuccess(bean);
        }

        default void onStudentsLoadFailed(StudentBean bean) {
            // Same two-hook fan-out as on success, with the failure hooks in the same order.
            onStudentLoadFailed(bean);
            onStudentInfoFail(bean);
        }

        default void onOpenVoiceUsersLoaded(ListSmallClassOpenVoiceUserResponse response) {
            // Unlike the other entry points, a voice-user success reaches a single hook.
            onOpenVoiceUsersSuccess(response);
        }

        default void onOpenVoiceUsersLoadFailed(ListSmallClassOpenVoiceUserResponse response) {
            // Both failure hooks run, onOpenVoiceUsersFailed first.
            onOpenVoiceUsersFailed(response);
            onOpenVoiceUsersFail(response);
        }

        default void onStudentLoaded(StudentBean bean) {
        }

        default void onStudentInfoSuccess(StudentBean bean) {
        }

        default void onStudentLoadFailed(StudentBean bean) {
        }

        default void onStudentInfoFail(StudentBean bean) {
        }

        default void onOpenVoiceUsersSuccess(ListSmallClassOpenVoiceUserResponse response) {
        }

        default void onOpenVoiceUsersFailed(ListSmallClassOpenVoiceUserResponse response) {
        }

        default void onOpenVoiceUsersFail(ListSmallClassOpenVoiceUserResponse response) {
        }
    }
}
