/*
 * Defines the lecture detail screen contract. LectureDetailView2 pairs show and update methods for
 * detail, status, live resource and students, and also clears the view and sends the user to
 * login. LectureDetailPresenter does the three loads. In LectureDetailPresenterImpl each load
 * reports success through onDataChanged and failure through onDataLoaded. LectureDetailLoader
 * checks and dismisses live sessions by class and user, and lectures by lecture id.
 */
package com.garsalix.better.contract;

import com.garsalix.bean.better.LectureDetail;
import com.garsalix.bean.better.LectureStatus;
import com.garsalix.bean.better.LiveResource;
import com.garsalix.bean.my.StudentProfileListBean;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

import java.util.Map;

public interface LectureDetailContract {


    interface LectureDetailView2 extends BaseView {
        /**
         * 显示回放/直播详情
         */
        void showLectureDetail(LectureDetail detail);

        /**
         * 更新回放/直播详情
         */
        void updateLectureStatus(LectureStatus lectureStatusBean);

        /**
         * 显示资源地址和直播信息
         */
        void showLiveResource(LiveResource detail);

        /**
         * 更新资源地址和直播信息
         */
        void updateLiveResource(LiveResource detail);

        /**
         * 显示状态信息
         */
        void showLectureStatus(LectureStatus lectureStatusBean);

        /**
         * 更新同班同学信息
         */
        void updateStudents(StudentProfileListBean studentProfileListBean);

        /**
         * 显示同班同学信息
         */
        void showStudents(StudentProfileListBean studentProfileListBean);

        /**
         * 清空界面
         */
        void clearView();

        /**
         * Opens the login.
         */
        void skipToLogin();

    }


    interface LectureDetailPresenter extends BaseModel{

        /**
         * 加载回放/直播详情
         */
        void loadLectureDetail(Map<String, String> params, final DataCallback<LectureDetail> callback);

        /**
         * 加载资源地址和直播信息
         */
        void loadLiveResource(long classId, long userId, final DataCallback<LiveResource> callback);


        /**
         * Loads status from a caller-built parameter map; the implementation posts it to the same
         * status endpoint LecturePresenterImpl uses.
         */
        void loadLectureStatus(Map<String, String> params, final DataCallback<LectureStatus> callback);

    }

    interface LectureDetailLoader extends BasePresenter{
        /**
         * 检查直播状态
         */
        void checkLive(long classId, long userId);

        /**
         * Counterpart of checkLive and takes the same class and user ids.
         */
        void dismissLive(long classId, long userId);

        /**
         * 检查回放状态
         */
        void checkLecture(long lectureId);

        /**
         * 关闭回放状态
         */
        void dismissLecture(long lectureId);
    }

}
