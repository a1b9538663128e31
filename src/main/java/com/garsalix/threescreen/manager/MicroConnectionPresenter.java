/*
 * Maps the small-class screen's signalling commands onto view callbacks. RoomSignalClient logs in,
 * parses each message, stores its mode and id, and then calls onCommand on the main thread while a
 * view is attached; onSent runs once IM confirms one of the student's own commands. Only the two
 * switches live here, and any type they don't list is dropped.
 */
package com.garsalix.threescreen.manager;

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
public class MicroConnectionPresenter extends RoomSignalClient<MicroConnectionContract.MicroConnectionView> {

    public MicroConnectionPresenter(RtcContract.RtcView rtcView, MicroConnectionContract.MicroConnectionView view,
                                    String unifiedId, String channel, String token, String leId, String teacherId) {
        super(view, unifiedId, channel, token, leId, teacherId);
    }

    @Override
    protected void onCommand(RtmMessageType type, JsonObject body, RtmStudentInfo student) {
        // Read after the base class stored this command's "mode", so a command carrying mode 2
        // passes 2; without a mode the last stored level stays.
        int micLevel = getMicLevel();
        // A missing, null or non-numeric kind gives 0.
        int kind = integer(body, "kind", 0);
        switch (type) {
            case MICROPHONE_START:
                view.onMicroRequest(micLevel, kind);
                break;
            case MICROPHONE_AGREE:
                view.onMicroAgree(student, micLevel);
                break;
            case MICROPHONE_END:
                // Passes false here and true for END_ALL, without checking whether the ended
                // student is this one.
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
            // A teacher hang-up and a no-permission hang-up reach the view alike.
            case MICROPHONE_HANGUP:
            case PERMISSION_REJECT:
                view.onMicroDisconnect(student, micLevel);
                break;
            case PROBLEM_START:
                // Null when the body has no data.
                view.onQuestionShow(question(body));
                break;
            case PROBLEM_END:
                view.onQuestionEnd();
                break;
            case SETTING_VIDEO_SWITCH:
                view.onCameraChange(setting(body));
                break;
            case MIC_MUTE:
                // isSelf is false for a null student or one whose le_id differs from this leId.
                view.onMuteChange(setting(body), isSelf(student));
                break;
            case SMALL_CLASS_CALL:
                // A missing or non-boolean open counts as false.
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

    /**
     * Posted to the main thread after IM confirms the send, and skipped once the view is gone.
     */
    @Override
    protected void onSent(RtmMessageType type, RtmStudentInfo student) {
        switch (type) {
            case MICROPHONE_HANDUP:
                view.onHandUpSuccess();
                break;
            case MICROPHONE_CANCEL_HANDUP:
                view.onHandUpCancel();
                break;
            // An acceptance of a single invitation that went out is reported as connected.
            case MICROPHONE_APP_AGREE:
                view.onSingleConnected(student);
                break;
            default:
                break;
        }
    }
}
