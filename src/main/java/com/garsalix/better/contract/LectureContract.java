/*
 * Defines the contract for lecture and live screens. LectureView receives a lecture status and a
 * live resource, either alone or together with class id, user id, session id and valid code.
 * LecturePresenter loads those two results through DataCallback. In LecturePresenterImpl, success
 * goes to onDataChanged and failure to onDataLoaded. LiveEntryPresenter takes the same four values
 * to enter or leave a live session.
 */
package com.garsalix.better.contract;

import com.garsalix.bean.better.LectureStatus;
import com.garsalix.bean.better.LiveResource;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

import java.util.Map;

public interface LectureContract {

    interface LectureView extends BaseView {
        /**
         * 显示直播状态
         */
        void showLectureStatus(LectureStatus lectureStatus);

        /**
         * 显示资源信息
         */
        void showLiveResource(LiveResource resource);

        /**
         * 显示直播状态
         */
        void showLectureStatusFor(LectureStatus lectureStatus,long classId,long userId,String tsssionId,String validCode);

        /**
         * 显示资源信息
         */
        void showLiveResourceFor(LiveResource resource,long classId,long userId,String tsssionId,String validCode);
    }

    interface LecturePresenter extends BaseModel {

        /**
         * 取消网络请求
         */
        void cancelRequest();

        /**
         * 加载直播状态
         */
        void loadLectureStatus(Map<String, String> params, DataCallback<LectureStatus> lectureStatusDataCallback);


        /**
         * 加载资源
         */
        void loadLiveResource(long classId, long userId, DataCallback<LiveResource> liveResourceDataCallback);

    }


    interface LiveEntryPresenter extends BasePresenter {
        /**
         * Takes the same four values as showLectureStatusFor and showLiveResourceFor.
         */
        void enterLive(long classId, long userId, String tsssionId, String validCode);
        void exitLive(long classId, long userId, String tsssionId, String validCode);
    }
}
