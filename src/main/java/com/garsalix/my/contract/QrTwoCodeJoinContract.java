/*
 * Declares the roles for joining a live room from a scanned code. The presenter takes the scanned
 * QRTwoCodeSuccessBean, and the model takes the same bean type to join and returns a
 * LiveRoomJoinResponse. The view can show a list of student profiles together with a
 * SplitInteractive and a type, or show the interactive alone.
 */
package com.garsalix.my.contract;

import com.garsalix.bean.my.QRTwoCodeSuccessBean;
import com.garsalix.bean.my.StudentProfileBean;
import com.garsalix.bean.threescreen.LiveRoomJoinResponse;
import com.garsalix.bean.threescreen.SplitInteractive;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;

import java.util.List;

public interface QrTwoCodeJoinContract {
    interface QrTwoCodeJoinView extends BaseView {
        void showLoading();
        void hideLoading();
        void showStudents(List<StudentProfileBean> students, SplitInteractive interactive, int type);
        void showInteractive(SplitInteractive interactive, int type);
        void closePage();
        void showError(String message);
    }

    interface QrTwoCodeJoinPresenter extends BasePresenter {
        void scanQrCode(QRTwoCodeSuccessBean message);
    }

    interface QrTwoCodeJoinModel extends BaseModel {
        void joinLiveRoom(QRTwoCodeSuccessBean requestBean, ApiResponseCallback<LiveRoomJoinResponse> callback);
        void cancelRequests();
    }
}
