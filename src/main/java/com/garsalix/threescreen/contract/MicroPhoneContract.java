package com.garsalix.threescreen.contract;

import com.garsalix.bean.rtm.RtmMessageCommonResult;
import com.garsalix.bean.rtm.RtmMessageData;
import com.garsalix.bean.rtm.RtmStudentInfo;

/**
 * The teacher's room commands (mic connection, questions, camera and mute) as the large-class
 * live screen receives them from {@code MicrophoneController}. mode is the mic mode of the room.
 */
public interface MicroPhoneContract {

    interface MicroPhoneView extends LianMaiContract.View {
        void onRtmLoginSuccess();

        void onRtmLoginFailed(int code, String message);

        void onRtmLogout();

        void onRtmReconnected();

        /** The teacher opened the hand-up; countDown is in seconds. */
        void onConnectionMicroStart(int countDown, int mode);

        void onConnectionMicroAgree(RtmStudentInfo info, int mode);

        void onConnectionMicroEnd(RtmStudentInfo info, int mode, boolean showToast);

        void onConnectionMicroEndAll(RtmStudentInfo info, int mode, boolean reset);

        void onSingleMicroInvite(int countDown, RtmStudentInfo info, int mode);

        void onSingleMicroCancel(RtmStudentInfo info, int mode);

        void onStudentMicroAgree(RtmStudentInfo info, int mode);

        void onSingleMicroRefused(RtmStudentInfo info, int mode);

        void onSingleMicroJoined(RtmStudentInfo info);

        void onStudentMicroLeave(RtmStudentInfo info, int mode);

        void onQuestionStart(RtmMessageData data);

        void onQuestionEnd();

        void onCameraStateChanged(RtmMessageCommonResult result);

        void onMuteStateChanged(RtmMessageCommonResult result, boolean isSelf);

        void onHandUpSuccess();

        void onHandDownSuccess();

        void onStudentAudioChanged(boolean enabled, RtmStudentInfo info);

        void onStudentVideoChanged(boolean enabled, RtmStudentInfo info);
    }
}
