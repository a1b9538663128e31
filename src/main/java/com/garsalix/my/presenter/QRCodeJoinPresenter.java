/*
 * Joins a live room from a scanned QR code result and opens the interactive view for it.
 * scanQrCode sends the scanned bean to a QrJoinModel and reads the join data and its optional
 * configuration blocks from the reply. For live modes 2 and 5 only, it builds a SplitInteractive
 * through buildSplitInteractive and passes it to the view with the mode number. detachView cancels
 * pending requests and drops the model.
 */
package com.garsalix.my.presenter;

import com.garsalix.bean.my.QRTwoCodeSuccessBean;
import com.garsalix.bean.threescreen.LiveRoomChatRoomConf;
import com.garsalix.bean.threescreen.LiveRoomConf;
import com.garsalix.bean.threescreen.LiveRoomConfStudent;
import com.garsalix.bean.threescreen.LiveRoomJoin;
import com.garsalix.bean.threescreen.LiveRoomJoinResponse;
import com.garsalix.bean.threescreen.LiveRoomNoticeConf;
import com.garsalix.bean.threescreen.SplitInteractive;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.my.contract.QrTwoCodeJoinContract;
import com.garsalix.my.model.QrJoinModel;

/**
 * 扫描二维码加入直播  presenter
 *
 */
public class QRCodeJoinPresenter implements QrTwoCodeJoinContract.QrTwoCodeJoinPresenter {


    private QrTwoCodeJoinContract.QrTwoCodeJoinView view;

    /**
     * Set to null by detachView, and scanQrCode calls it without a check, so scans need to happen
     * before detachView.
     */
    private QrTwoCodeJoinContract.QrTwoCodeJoinModel model;

    public QRCodeJoinPresenter(QrTwoCodeJoinContract.QrTwoCodeJoinView view) {


        this.view = view;
        this.model = new QrJoinModel();
    }


    @Override
    public void detachView() {
        if (model != null) {
            model.cancelRequests();
            model = null;
        }
    }


    @Override
    public void scanQrCode(QRTwoCodeSuccessBean bean) {
        model.joinLiveRoom(bean, new ApiResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                // The live mode is read from the join data before the view check. If view is null
                // at that point, the handler ends with nothing shown.
                LiveRoomJoinResponse response = (LiveRoomJoinResponse) o;

                LiveRoomJoin liveRoomJoin = response.getData();

                //直播模式
                int liveMode = liveRoomJoin.getLiveMode();

                if (view == null) {
                    return;
                }


                // The student, chat room and notice configurations stay null unless the reply
                // carries a conf block, and for student and notice also the matching nested data.
                // The builder receives whatever was found, nulls included.
                LiveRoomConfStudent liveRoomStudent = null;
                LiveRoomConf liveRoomConf = liveRoomJoin.getConf();

                LiveRoomNoticeConf noticeConf = null;
                LiveRoomChatRoomConf chatRoomConf = null;

                if (liveRoomConf != null) {
                    if (liveRoomConf.getLiveConfData() != null) {
                        liveRoomStudent = liveRoomConf.getLiveConfData().getStudent();
                    }
                    chatRoomConf = liveRoomConf.getChatRoomConf();

                    if (liveRoomConf.getNoticeConfData() != null) {
                        noticeConf = liveRoomConf.getNoticeConfData().getApp();
                    }
                    liveRoomConf.getPullConfs();
                }
                SplitInteractive splitInteractive;
                // Modes 2 and 5 build the same SplitInteractive and differ only in the mode passed
                // to showInteractive. Modes 3 and 4, and any other value, show nothing.
                switch (liveMode) {
                    case 2:
                        splitInteractive = buildSplitInteractive(liveRoomJoin, liveRoomStudent, chatRoomConf, noticeConf);
                        view.showInteractive(splitInteractive, 2);
                        break;
                     case 3:
                        break;
                    case 4:
                        break;
                    case 5:
                        splitInteractive = buildSplitInteractive(liveRoomJoin, liveRoomStudent, chatRoomConf, noticeConf);
                        view.showInteractive(splitInteractive, 5);
                        break;
                }


            }

            @Override
            public void onFailure(Object o) {

            }
        });
    }


    /**
     * Maps the join reply onto a SplitInteractive. From liveRoomJoin it takes the lesson id, the
     * room name as the lesson name, the ban flags, the join id, the default theme, the student id
     * from getLeId, and the avatar and name. The three configs come from the caller. Class id 0,
     * an empty product name, and a null teacher list and subject name are fixed.
     */
    private SplitInteractive buildSplitInteractive(LiveRoomJoin liveRoomJoin, LiveRoomConfStudent liveRoomStudent, LiveRoomChatRoomConf chatRoomConf, LiveRoomNoticeConf noticeConf) {
        return new SplitInteractive.Builder()
                .setClassId(0).setLessonId(liveRoomJoin.getLessonId())
                .setProductName("")
                .setLessonName(liveRoomJoin.getLiveRoomName())
                .setChatRoom(chatRoomConf)
                .setLiveRoomIsBan(liveRoomJoin.isLiveRoomIsBan())
                .setUserBan(liveRoomJoin.isUserBan())
                .setLiveRoomStudent(liveRoomStudent)
                .setUserJoinLiveRoomId(liveRoomJoin.getUserJoinLiveRoomId())
                .setNoticeConf(noticeConf)
                .setStudentId(liveRoomJoin.getLeId())
                .setStudentAvatar(liveRoomJoin.getPortrait())
                .setStudentName(liveRoomJoin.getName())
                .setTeacherList(null)
                .setSubjectName(null).setDefaultTheme(liveRoomJoin.getDefaultTheme())
                .build();
    }


}
