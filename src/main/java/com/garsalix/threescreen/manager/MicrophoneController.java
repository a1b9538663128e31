/*
 * Maps the large-class screen's signalling commands onto view callbacks and gives the screen its
 * own names for the student's replies. Beyond the small-class mapping, it reports login results,
 * reads countDown instead of kind, and turns MICROPHONE_CHANGE into audio and video updates. The
 * wrapper methods only call RoomSignalClient, so each reply goes out with the last network quality
 * set through setNetworkQuality.
 */
package com.garsalix.threescreen.manager;

import com.garsalix.bean.rtm.RtmMessageType;
import com.garsalix.bean.rtm.RtmStudentInfo;
import com.garsalix.threescreen.contract.MicroPhoneContract;
import com.garsalix.threescreen.contract.RtcContract;
import com.google.gson.JsonObject;

/**
 * The mic connection of the large-class live screen: the teacher's commands from the room's
 * signalling channel go to the view, the student's answers go back to the teacher. The commands
 * are those of {@link RoomSignalClient}, under the names this screen calls.
 */
public class MicrophoneController extends RoomSignalClient<MicroPhoneContract.MicroPhoneView> {

    public MicrophoneController(RtcContract.RtcView rtcView, MicroPhoneContract.MicroPhoneView view, String unifiedId,
                                String channel, String token, String leId, String teacherId) {
        super(view, unifiedId, channel, token, leId, teacherId);
    }

    @Override
    protected void onLoggedIn() {
        view.onRtmLoginSuccess();
    }

    @Override
    protected void onLoginFailed(int code, String msg) {
        if (view != null) {
            view.onRtmLoginFailed(code, msg);
        }
    }

    @Override
    protected void onCommand(RtmMessageType type, JsonObject body, RtmStudentInfo student) {
        int microMode = getMicLevel();
        // Seconds from the command's countDown; 0 when missing or not a number.
        int countDown = integer(body, "countDown", 0);
        switch (type) {
            case MICROPHONE_START:
                view.onConnectionMicroStart(countDown, microMode);
                break;
            case MICROPHONE_AGREE:
                view.onConnectionMicroAgree(student, microMode);
                break;
            case MICROPHONE_END:
                // The third argument tells the view whether the ended connection is this
                // student's.
                view.onConnectionMicroEnd(student, microMode, isSelf(student));
                break;
            case MICROPHONE_END_ALL:
                view.onConnectionMicroEndAll(student, microMode, true);
                break;
            case MICROPHONE_SINGLE_AGREE:
                view.onSingleMicroInvite(countDown, student, microMode);
                break;
            case MICROPHONE_SINGLE_CANCEL:
                view.onSingleMicroCancel(student, microMode);
                break;
            case MICROPHONE_APP_AGREE:
                view.onStudentMicroAgree(student, microMode);
                break;
            case MICROPHONE_APP_REJECT:
            // A refusal and a no-permission hang-up look the same to the view.
            case PERMISSION_REJECT:
                view.onSingleMicroRefused(student, microMode);
                break;
            case MICROPHONE_HANGUP:
                view.onStudentMicroLeave(student, microMode);
                break;
            case MICROPHONE_CHANGE:
                // Skipped without a student; audio comes from the student's openAudio, while video
                // comes from the body's top-level openVideo, false when absent.
                if (student != null) {
                    view.onStudentAudioChanged(student.openAudio, student);
                    view.onStudentVideoChanged(bool(body, "openVideo"), student);
                }
                break;
            case PROBLEM_START:
                view.onQuestionStart(question(body));
                break;
            case PROBLEM_END:
                view.onQuestionEnd();
                break;
            case SETTING_VIDEO_SWITCH:
                view.onCameraStateChanged(setting(body));
                break;
            case MIC_MUTE:
                view.onMuteStateChanged(setting(body), isSelf(student));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSent(RtmMessageType type, RtmStudentInfo student) {
        switch (type) {
            case MICROPHONE_HANDUP:
                view.onHandUpSuccess();
                break;
            case MICROPHONE_CANCEL_HANDUP:
                view.onHandDownSuccess();
                break;
            case MICROPHONE_APP_AGREE:
                view.onSingleMicroJoined(student);
                break;
            default:
                break;
        }
    }

    /** The student takes part in the teacher's grab-the-mic. */
    public void acceptMicroRequest(RtmStudentInfo info) {
        // Sends MICROPHONE_HANDUP; onSent then reports onHandUpSuccess once IM confirms.
        acceptRequest(info);
    }

    public void acceptSingleMicro(RtmStudentInfo info) {
        acceptSingleInvite(info);
    }

    public void confirmSingleMicro(RtmStudentInfo info) {
        // Marks info.openAudio true before sending MICROPHONE_CHANGE.
        notifySingleConnected(info);
    }

    public void rejectSingleMicro(RtmStudentInfo info) {
        rejectSingleInvite(info);
    }

    public void stopMic(RtmStudentInfo info) {
        hangUp(info);
    }

    public void setNetworkQuality(int quality) {
        // Only stored here; it is written into the student of the next command sent.
        onNetworkQuality(quality);
    }

    public int getMicroMode() {
        // The mode of the latest command that carried one, or 0 before any.
        return getMicLevel();
    }

    /** The id of the current mic connection, for the connection award. */
    public String getSessionToken() {
        // Null until a command carries an id; later commands overwrite it.
        return getLianMaiId();
    }

    public void resume() {
        // Logs in only when not joined and not released.
        refresh();
    }

    public void release() {
        // A second call only clears the view; after the first, sends and incoming commands stop.
        destroy();
    }
}
