package com.garsalix.threescreen.manager;

import com.garsalix.bean.rtm.RtmMessageCommonResult;
import com.garsalix.bean.rtm.RtmMessageData;
import com.garsalix.bean.rtm.RtmMessageType;
import com.garsalix.bean.rtm.RtmStudentInfo;
import com.garsalix.threescreen.contract.MicroPhoneContract;
import com.garsalix.threescreen.contract.RtcContract;
import com.google.gson.JsonObject;

/**
 * The mic connection of the large-class live screen: the teacher's commands from the room's
 * signalling channel go to the view, the student's answers go back to the teacher.
 */
public class MicrophoneController extends RoomSignalClient {

    private final RtcContract.RtcView rtcView;
    private MicroPhoneContract.MicroPhoneView view;
    /** The mic mode the teacher set for the room (audio only, or audio and video). */
    private int microMode;
    /** The id of the current mic connection, kept for the connection award. */
    private String sessionToken;

    public MicrophoneController(RtcContract.RtcView rtcView, MicroPhoneContract.MicroPhoneView view, String unifiedId,
                                String channel, String token, String leId, String teacherId) {
        super(unifiedId, channel, token, leId, teacherId);
        this.rtcView = rtcView;
        this.view = view;
    }

    @Override
    protected void onLoggedIn() {
        if (view != null) {
            view.onRtmLoginSuccess();
        }
    }

    @Override
    protected void onLoginFailed(int code, String msg) {
        if (view != null) {
            view.onRtmLoginFailed(code, msg);
        }
    }

    @Override
    protected void onCommand(RtmMessageType type, JsonObject body, RtmStudentInfo student) {
        if (view == null) {
            return;
        }
        if (body.has("mode")) {
            microMode = integer(body, "mode", microMode);
        }
        if (body.has("id")) {
            sessionToken = string(body, "id");
        }
        int countDown = integer(body, "countDown", 0);
        switch (type) {
            case MICROPHONE_START:
                view.onConnectionMicroStart(countDown, microMode);
                break;
            case MICROPHONE_AGREE:
                view.onConnectionMicroAgree(student, microMode);
                break;
            case MICROPHONE_END:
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
            case PERMISSION_REJECT:
                view.onSingleMicroRefused(student, microMode);
                break;
            case MICROPHONE_HANGUP:
                view.onStudentMicroLeave(student, microMode);
                break;
            case MICROPHONE_CHANGE:
                if (student != null) {
                    view.onStudentAudioChanged(student.openAudio, student);
                    view.onStudentVideoChanged(bool(body, "openVideo"), student);
                }
                break;
            case PROBLEM_START:
                RtmMessageData data = body.has("data") ? gson.fromJson(body.get("data"), RtmMessageData.class) : null;
                view.onQuestionStart(data);
                break;
            case PROBLEM_END:
                view.onQuestionEnd();
                break;
            case SETTING_VIDEO_SWITCH:
                view.onCameraStateChanged(gson.fromJson(body, RtmMessageCommonResult.class));
                break;
            case MIC_MUTE:
                view.onMuteStateChanged(gson.fromJson(body, RtmMessageCommonResult.class), isSelf(student));
                break;
            default:
                break;
        }
    }

    /** The student takes part in the teacher's grab-the-mic. */
    public void acceptMicroRequest(RtmStudentInfo info) {
        send(RtmMessageType.MICROPHONE_HANDUP, info, new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onHandUpSuccess();
                }
            }
        });
    }

    /** The student puts the hand down. */
    public void cancelHandUp(RtmStudentInfo info) {
        send(RtmMessageType.MICROPHONE_CANCEL_HANDUP, info, new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onHandDownSuccess();
                }
            }
        });
    }

    /** The student accepts the teacher's single invitation and joins the mic. */
    public void acceptSingleMicro(final RtmStudentInfo info) {
        send(RtmMessageType.MICROPHONE_APP_AGREE, info, new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onSingleMicroJoined(info);
                }
            }
        });
    }

    /** Tells the teacher the student's audio is up after joining. */
    public void confirmSingleMicro(RtmStudentInfo info) {
        if (info != null) {
            info.openAudio = true;
        }
        send(RtmMessageType.MICROPHONE_CHANGE, info, null);
    }

    public void rejectSingleMicro(RtmStudentInfo info) {
        send(RtmMessageType.MICROPHONE_APP_REJECT, info, null);
    }

    /** The student hangs up. */
    public void stopMic(RtmStudentInfo info) {
        send(RtmMessageType.MICROPHONE_HANGUP, info, null);
    }

    /** The RTC upload quality, sent with the student's next command. */
    public void setNetworkQuality(int quality) {
        this.signal = quality;
    }

    public int getMicroMode() {
        return microMode;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /** Logs in again if the channel was lost while the screen was away. */
    public void resume() {
        login();
    }

    public void release() {
        releaseChannel();
        view = null;
    }
}
