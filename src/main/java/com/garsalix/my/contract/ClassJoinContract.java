/*
 * Declares the roles for a student's join status in a class. The presenter loads or updates the
 * status for a class and user pair. The view shows the status as an int or opens a class by its
 * id.
 */
package com.garsalix.my.contract;

import com.garsalix.bean.my.ConnectionActivityListStudentStatusBeam;
import com.garsalix.bean.my.StudentProfileListBean;
import com.garsalix.bean.selectclass.ConnectionActivityListClassesJoinEnroll;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

public interface ClassJoinContract {

  public interface ClassJoinView extends BaseView {
    void showJoinStatus(int status);
    void showClassDetail(long classId);
  }

  public interface ClassJoinPresenter extends BasePresenter {
    void loadStudentStatus(long classId, long userId);
    void updateStudentStatus(long classId, long userId, int status);
  }

  public interface ClassJoinModel extends BaseModel {
    void fetchStudentStatus(long classId, long userId, DataCallback<ConnectionActivityListStudentStatusBeam> callback);
    /**
     * fetchStudentProfiles is keyed by signUserId while fetchStudentProfilesNext is keyed by
     * userId, and both return a StudentProfileListBean.
     */
    void fetchStudentProfiles(long signUserId, DataCallback<StudentProfileListBean> callback);
    void fetchStudentProfilesNext(long userId, DataCallback<StudentProfileListBean> callback);
    void fetchJoinEnrollList(long userId, long studentId, int status, String tips,
        DataCallback<ConnectionActivityListClassesJoinEnroll> callback);
    /**
     * Takes no callback, so nothing reports its outcome.
     */
    void cancelRequests();
  }
}
