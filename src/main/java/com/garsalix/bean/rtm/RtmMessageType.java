/*
 * Lists the signalling message types exchanged in a live classroom, each carrying a wire string
 * equal to its constant name. parse turns an incoming string into a constant and returns null for
 * empty or unrecognized text. getCurrentMessageType goes the other way, but only for the
 * small-class video and control messages. value() returns the string for every constant, so it
 * still works where getCurrentMessageType returns null.
 */
package com.garsalix.bean.rtm;

import android.support.annotation.Nullable;
import android.text.TextUtils;

public enum RtmMessageType  {


    //=======班级消息=======
    MICROPHONE_START("MICROPHONE_START"),           //申请发言
    MICROPHONE_AGREE("MICROPHONE_AGREE"),   //同意学生发言
    MICROPHONE_END("MICROPHONE_END"),       //结束学生发言
    MICROPHONE_END_ALL("MICROPHONE_END_ALL"),       //结束所有学生发言
    MICROPHONE_SINGLE_AGREE("MICROPHONE_SINGLE_AGREE"),  //允许（单人）发言
    MICROPHONE_SINGLE_CANCEL("MICROPHONE_SINGLE_CANCEL"), //取消（单人）发言

    //答题卡
    PROBLEM_START("PROBLEM_START"), //开启答题
    PROBLEM_END("PROBLEM_END"), //结束答题


    //=======小班课视频连线消息
    MICROPHONE_HANDUP("MICROPHONE_HANDUP"),  //学生举手
    MICROPHONE_CHANGE("MICROPHONE_CHANGE"),   //人员更换后有进有出的
    MICROPHONE_HANGUP("MICROPHONE_HANGUP"),   //学生挂断视频
    MICROPHONE_APP_AGREE("MICROPHONE_APP_AGREE"),  //学生使用 老师同意呼叫
    MICROPHONE_APP_REJECT("MICROPHONE_APP_REJECT"),  //学生使用 老师拒绝呼叫
    PERMISSION_REJECT("PERMISSION_REJECT"), //对方无权限，通知客户端自动挂断直播间视频

    MICROPHONE_CANCEL_HANDUP("MICROPHONE_CANCEL_HANDUP"), //学生放下手

    SETTING_VIDEO_SWITCH("SETTING_VIDEO_SWITCH"), //老师开始大班课录播过程中切换镜头
    MIC_MUTE("MIC_MUTE"), //发送静音指令

    SMALL_CLASS_CALL("SMALL_CLASS_CALL"),  //点击学生拨打视频
    SMALL_CLASS_CALL_OFF("SMALL_CLASS_CALL_OFF"),  //点击老师取消视频连线
    SMALL_CLASS_CALL_OFF_ALL("SMALL_CLASS_CALL_OFF_ALL");  //老师退出所有连线



    RtmMessageType(String value) {
        this.value = value;
    }

    /**
     * Set once by the constructor; each constant passes its own name, so value() equals name().
     */
    private String value;

    public String value() {
        return this.value;
    }
    @Nullable
    public static RtmMessageType parse(String s){
        if(TextUtils.isEmpty(s)){
            return null;
        }
        switch (s){
            case "MICROPHONE_START":
                return MICROPHONE_START;
            case "MICROPHONE_AGREE":
                return MICROPHONE_AGREE;
            case "MICROPHONE_END":
                return MICROPHONE_END;
            case "MICROPHONE_END_ALL":
                return MICROPHONE_END_ALL;
            case "MICROPHONE_SINGLE_AGREE":
                return MICROPHONE_SINGLE_AGREE;
            case "PROBLEM_START":
                return PROBLEM_START;
            case "PROBLEM_END":
                return PROBLEM_END;
            case "MICROPHONE_SINGLE_CANCEL":
                return MICROPHONE_SINGLE_CANCEL;
            case "MICROPHONE_APP_REJECT":
                return MICROPHONE_APP_REJECT;
            case "PERMISSION_REJECT":
                return PERMISSION_REJECT;
            case "MICROPHONE_APP_AGREE":
                return MICROPHONE_APP_AGREE;
            case "MICROPHONE_HANGUP":
                return MICROPHONE_HANGUP;
            case "SETTING_VIDEO_SWITCH":
                return SETTING_VIDEO_SWITCH;
            case "MIC_MUTE":
                return MIC_MUTE;
            case "MICROPHONE_HANDUP":
                return MICROPHONE_HANDUP;
            case "MICROPHONE_CHANGE":
                return MICROPHONE_CHANGE;
            case "MICROPHONE_CANCEL_HANDUP":
                return MICROPHONE_CANCEL_HANDUP;
            case "SMALL_CLASS_CALL":
                return SMALL_CLASS_CALL;
            case "SMALL_CLASS_CALL_OFF":
                return SMALL_CLASS_CALL_OFF;
            case "SMALL_CLASS_CALL_OFF_ALL":
                return SMALL_CLASS_CALL_OFF_ALL;
        }
        // Reached for any non-empty string that matches no case.
        return null;
    }

    /**
     * Returns a name only for the twelve constants from MICROPHONE_HANDUP through
     * SMALL_CLASS_CALL_OFF_ALL. The class and answer-card messages, such as MICROPHONE_START or
     * PROBLEM_END, reach the final return and give null. messageType must not be null, since a
     * switch on a null enum throws NullPointerException.
     */
    public static String getCurrentMessageType(RtmMessageType messageType) {

        switch (messageType) {

            case MICROPHONE_HANDUP:
                return "MICROPHONE_HANDUP";

            case MICROPHONE_CHANGE:
                return "MICROPHONE_CHANGE";

            case MICROPHONE_HANGUP:
                return "MICROPHONE_HANGUP";

            case MICROPHONE_APP_AGREE:
                return "MICROPHONE_APP_AGREE";

            case MICROPHONE_APP_REJECT:
                return "MICROPHONE_APP_REJECT";

            case PERMISSION_REJECT:
                return "PERMISSION_REJECT";

            case MICROPHONE_CANCEL_HANDUP:
                return "MICROPHONE_CANCEL_HANDUP";

            case SETTING_VIDEO_SWITCH:
                return "SETTING_VIDEO_SWITCH";

            case MIC_MUTE:
                return "MIC_MUTE";

            case SMALL_CLASS_CALL:
                return "SMALL_CLASS_CALL";

            case SMALL_CLASS_CALL_OFF:
                return "SMALL_CLASS_CALL_OFF";

            case SMALL_CLASS_CALL_OFF_ALL:
                return "SMALL_CLASS_CALL_OFF_ALL";
        }
        return null;
    }


}
