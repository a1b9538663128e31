package com.garsalix.threescreen.contract;

import com.garsalix.bean.rtm.RtmMessageCommonResult;
import com.garsalix.bean.rtm.RtmMessageData;
import com.garsalix.bean.rtm.RtmStudentInfo;

/**
 * The teacher's room commands (mic connection, small-class calls, questions, camera and mute) as
 * the small-class live screen receives them from {@code MicroConnectionPresenter}. micLevel is the
 * mic mode of the room.
 */
public interface MicroConnectionContract {

    interface MicroConnectionView extends LianMaiContract.View {
        /** The teacher opened the hand-up (type 0) or invited everyone (type 1). */
        void onMicroRequest(int micLevel, int type);

        void onMicroAgree(RtmStudentInfo studentInfo, int micLevel);

        void onMicroEnd(RtmStudentInfo studentInfo, int micLevel, boolean isEndAll);

        void onMicroEndAll(RtmStudentInfo studentInfo, int micLevel, boolean needRemote);

        void onSingleInvite(int micLevel, RtmStudentInfo studentInfo, int type);

        void onSingleCancel(RtmStudentInfo studentInfo, int micLevel);

        void onAppAgree(RtmStudentInfo studentInfo, int micLevel);

        void onSingleReject(RtmStudentInfo studentInfo, int micLevel);

        void onSingleConnected(RtmStudentInfo studentInfo);

        void onMicroDisconnect(RtmStudentInfo studentInfo, int micLevel);

        void onQuestionShow(RtmMessageData rtmMessageData);

        void onQuestionEnd();

        void onCameraChange(RtmMessageCommonResult result);

        void onMuteChange(RtmMessageCommonResult result, boolean isOwner);

        void onHandUpSuccess();

        void onHandUpCancel();

        void onSmallClassCall(boolean isOpen, RtmStudentInfo localOnlyStudent);

        void onSmallClassCallOff(boolean isOpen, RtmStudentInfo localOnlyStudent);

        void onSmallClassCallOffAll();
    }
}
