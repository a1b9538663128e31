package com.garsalix.threescreen.manager;

import com.garsalix.bean.rtm.RtmMessageCommonResult;
import com.garsalix.bean.rtm.RtmMessageData;
import com.garsalix.bean.rtm.RtmMessageType;
import com.garsalix.bean.rtm.RtmStudentInfo;
import com.garsalix.threescreen.contract.MicroConnectionContract;
import com.garsalix.threescreen.contract.RtcContract;
import com.google.gson.JsonObject;

/**
 * The mic connection of the small-class live screen: the teacher's commands from the room's
 * signalling channel (mic requests, single invitations, small-class calls, questions, camera and
 * mute) go to the view, the student's answers go back to the teacher.
 */
public class MicroConnectionPresenter extends RoomSignalClient {

    private final RtcContract.RtcView rtcView;
    private MicroConnectionContract.MicroConnectionView view;
    private int micLevel;
    private String lianMaiId;

    public MicroConnectionPresenter(RtcContract.RtcView rtcView, MicroConnectionContract.MicroConnectionView view,
                                    String unifiedId, String channel, String token, String leId, String teacherId) {
        super(unifiedId, channel, token, leId, teacherId);
        this.rtcView = rtcView;
        this.view = view;
    }

    @Override
    protected void onLoggedIn() {
    }

    @Override
    protected void onLoginFailed(int code, String msg) {
    }

    @Override
    protected void onCommand(RtmMessageType type, JsonObject body, RtmStudentInfo student) {
        if (view == null) {
            return;
        }
        if (body.has("mode")) {
            micLevel = integer(body, "mode", micLevel);
        }
        if (body.has("id")) {
            lianMaiId = string(body, "id");
        }
        int kind = integer(body, "kind", 0);
        switch (type) {
            case MICROPHONE_START:
                view.onMicroRequest(micLevel, kind);
                break;
            case MICROPHONE_AGREE:
                view.onMicroAgree(student, micLevel);
                break;
            case MICROPHONE_END:
                view.onMicroEnd(student, micLevel, false);
                break;
            case MICROPHONE_END_ALL:
                view.onMicroEndAll(student, micLevel, true);
                break;
            case MICROPHONE_SINGLE_AGREE:
                view.onSingleInvite(micLevel, student, kind);
                break;
            case MICROPHONE_SINGLE_CANCEL:
                view.onSingleCancel(student, micLevel);
                break;
            case MICROPHONE_APP_AGREE:
                view.onAppAgree(student, micLevel);
                break;
            case MICROPHONE_APP_REJECT:
                view.onSingleReject(student, micLevel);
                break;
            case MICROPHONE_HANGUP:
            case PERMISSION_REJECT:
                view.onMicroDisconnect(student, micLevel);
                break;
            case PROBLEM_START:
                RtmMessageData data = body.has("data") ? gson.fromJson(body.get("data"), RtmMessageData.class) : null;
                view.onQuestionShow(data);
                break;
            case PROBLEM_END:
                view.onQuestionEnd();
                break;
            case SETTING_VIDEO_SWITCH:
                view.onCameraChange(gson.fromJson(body, RtmMessageCommonResult.class));
                break;
            case MIC_MUTE:
                view.onMuteChange(gson.fromJson(body, RtmMessageCommonResult.class), isSelf(student));
                break;
            case SMALL_CLASS_CALL:
                view.onSmallClassCall(bool(body, "open"), student);
                break;
            case SMALL_CLASS_CALL_OFF:
                view.onSmallClassCallOff(bool(body, "open"), student);
                break;
            case SMALL_CLASS_CALL_OFF_ALL:
                view.onSmallClassCallOffAll();
                break;
            default:
                break;
        }
    }

    /** The student answers the teacher's mic request with a hand up. */
    public void acceptRequest(RtmStudentInfo info) {
        send(RtmMessageType.MICROPHONE_HANDUP, info, new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onHandUpSuccess();
                }
            }
        });
    }

    public void cancelHandUp(RtmStudentInfo info) {
        send(RtmMessageType.MICROPHONE_CANCEL_HANDUP, info, new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onHandUpCancel();
                }
            }
        });
    }

    /** The student accepts the teacher's single invitation. */
    public void acceptSingleInvite(final RtmStudentInfo info) {
        send(RtmMessageType.MICROPHONE_APP_AGREE, info, new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onSingleConnected(info);
                }
            }
        });
    }

    /** Tells the teacher the student's audio is up after joining. */
    public void notifySingleConnected(RtmStudentInfo info) {
        if (info != null) {
            info.openAudio = true;
        }
        send(RtmMessageType.MICROPHONE_CHANGE, info, null);
    }

    public void rejectSingleInvite(RtmStudentInfo info) {
        send(RtmMessageType.MICROPHONE_APP_REJECT, info, null);
    }

    /** The app lacks the camera or mic permission: the call is hung up for the teacher. */
    public void rejectForNoPermission(RtmStudentInfo info) {
        send(RtmMessageType.PERMISSION_REJECT, info, null);
    }

    public void hangUp(RtmStudentInfo info) {
        send(RtmMessageType.MICROPHONE_HANGUP, info, null);
    }

    public void onNetworkQuality(int quality) {
        this.signal = quality;
    }

    public int getMicLevel() {
        return micLevel;
    }

    public String getLianMaiId() {
        return lianMaiId;
    }

    /** Logs in again if the channel was lost while the screen was away. */
    public void refresh() {
        login();
    }

    public void destroy() {
        releaseChannel();
        view = null;
    }
}
