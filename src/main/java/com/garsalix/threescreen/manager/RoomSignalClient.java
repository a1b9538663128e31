package com.garsalix.threescreen.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garsalix.bean.rtm.RtmMessageCommonResult;
import com.garsalix.bean.rtm.RtmMessageData;
import com.garsalix.bean.rtm.RtmMessageType;
import com.garsalix.bean.rtm.RtmStudentInfo;
import com.garsalix.eventbus.chat.ChatMessageEvent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.im.ImManager;
import com.lorrorex.im.callback.ConnectionCallbacks;
import com.lorrorex.im.callback.MessageCallbacks;
import com.lorrorex.im.msg.BaseMessage;
import com.lorrorex.im.msg.ImMessage;
import com.lorrorex.im.operation.OperationCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The signalling channel of an interactive live room (the notice channel): it logs in to IM with
 * the notice token, joins the room's channel and exchanges room commands with the teacher. A
 * command is an IM message of type "rtm" whose content is JSON:
 * {"type": RtmMessageType value, "id": lian-mai id, "mode": mic mode, "countDown": seconds,
 * "student": RtmStudentInfo, "data": command data}. Commands arrive on the main thread, and go to
 * the view V until destroy.
 */
public abstract class RoomSignalClient<V> {

    static final String MSG_TYPE = "rtm";

    protected final Gson gson = new Gson();
    protected final String unifiedId;
    protected final String channel;
    protected final String token;
    protected final String leId;
    protected final String teacherId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean joined;
    private boolean released;
    /** The network quality last reported by RTC (1 best .. 6 down); sent with the student. */
    protected int signal;
    protected V view;
    /** The mic mode the teacher set for the room (audio only, or audio and video). */
    private int micLevel;
    /** The id of the current mic connection, kept for the connection award. */
    private String lianMaiId;

    RoomSignalClient(V view, String unifiedId, String channel, String token, String leId, String teacherId) {
        this.view = view;
        this.unifiedId = unifiedId;
        this.channel = channel;
        this.token = token;
        this.leId = leId;
        this.teacherId = teacherId;
        EventBus.getDefault().register(this);
        login();
    }

    /** Logs in (again) and joins the channel when not joined. */
    protected final void login() {
        if (released || joined || TextUtils.isEmpty(channel)) {
            return;
        }
        ImManager.getChatRoomManager().connect(token, new ConnectionCallbacks.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                onLoginFailed(4, "token incorrect");
            }

            @Override
            public void onSuccess(String t) {
                ImManager.getChatRoomManager().joinChatRoom(channel, -1, new OperationCallback() {
                    @Override
                    public void onSuccess() {
                        if (released) {
                            ImManager.getChatRoomManager().quitChatRoom(channel, null);
                            return;
                        }
                        joined = true;
                        onLoggedIn();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        onLoginFailed(code, msg);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                onLoginFailed(code, msg);
            }
        });
    }

    /** Sends a command of the student to the channel; once sent, onSent tells the view. */
    private void send(final RtmMessageType type, final RtmStudentInfo student) {
        if (released) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("type", type.value());
        body.addProperty("from", leId);
        body.addProperty("to", teacherId);
        if (student != null) {
            student.signal = signal;
            body.add("student", gson.toJsonTree(student));
        }
        ImMessage message = new ImMessage(MSG_TYPE, body.toString());
        message.setTargetId(channel);
        ImManager.getMessageManager().sendMessage(message, new MessageCallbacks.SendCallback() {
            @Override
            public void onAttached(BaseMessage send) {
            }

            @Override
            public void onSuccess(BaseMessage send) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            onSent(type, student);
                        }
                    }
                });
            }

            @Override
            public void onError(BaseMessage send, int code, String msg) {
                // Not in the channel any more: log in again so the next command goes out.
                joined = false;
                login();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ChatMessageEvent event) {
        if (event == null || event.lxMessage == null || released) {
            return;
        }
        BaseMessage message = event.lxMessage;
        if (!MSG_TYPE.equals(message.getMsgType()) || !TextUtils.equals(channel, message.getTargetId())) {
            return;
        }
        Object content = message.getContent();
        if (!(content instanceof String)) {
            return;
        }
        final JsonObject body;
        try {
            body = new JsonParser().parse((String) content).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        final RtmMessageType type = RtmMessageType.parse(string(body, "type"));
        if (type == null) {
            return;
        }
        final RtmStudentInfo student = body.has("student") && body.get("student").isJsonObject()
                ? gson.fromJson(body.get("student"), RtmStudentInfo.class) : null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && view != null) {
                    if (body.has("mode")) {
                        micLevel = integer(body, "mode", micLevel);
                    }
                    if (body.has("id")) {
                        lianMaiId = string(body, "id");
                    }
                    onCommand(type, body, student);
                }
            }
        });
    }

    /** Whether the student of a command is this student. */
    protected final boolean isSelf(RtmStudentInfo student) {
        return student != null && TextUtils.equals(student.le_id, leId);
    }

    protected static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    protected static int integer(JsonObject body, String name, int fallback) {
        try {
            return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsInt() : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    protected static boolean bool(JsonObject body, String name) {
        try {
            return body.has(name) && !body.get(name).isJsonNull() && body.get(name).getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The question of a PROBLEM_START command. */
    protected final RtmMessageData question(JsonObject body) {
        return body.has("data") ? gson.fromJson(body.get("data"), RtmMessageData.class) : null;
    }

    /** The camera or mute setting of a command. */
    protected final RtmMessageCommonResult setting(JsonObject body) {
        return gson.fromJson(body, RtmMessageCommonResult.class);
    }

    /** The student answers the teacher's mic request with a hand up. */
    public void acceptRequest(RtmStudentInfo info) {
        send(RtmMessageType.MICROPHONE_HANDUP, info);
    }

    /** The student puts the hand down. */
    public void cancelHandUp(RtmStudentInfo info) {
        send(RtmMessageType.MICROPHONE_CANCEL_HANDUP, info);
    }

    /** The student accepts the teacher's single invitation and joins the mic. */
    public void acceptSingleInvite(RtmStudentInfo info) {
        send(RtmMessageType.MICROPHONE_APP_AGREE, info);
    }

    /** Tells the teacher the student's audio is up after joining. */
    public void notifySingleConnected(RtmStudentInfo info) {
        if (info != null) {
            info.openAudio = true;
        }
        send(RtmMessageType.MICROPHONE_CHANGE, info);
    }

    public void rejectSingleInvite(RtmStudentInfo info) {
        send(RtmMessageType.MICROPHONE_APP_REJECT, info);
    }

    /** The app lacks the camera or mic permission: the call is hung up for the teacher. */
    public void rejectForNoPermission(RtmStudentInfo info) {
        send(RtmMessageType.PERMISSION_REJECT, info);
    }

    /** The student hangs up. */
    public void hangUp(RtmStudentInfo info) {
        send(RtmMessageType.MICROPHONE_HANGUP, info);
    }

    /** The RTC upload quality, sent with the student's next command. */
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

    /** Leaves the channel; commands stop. */
    public void destroy() {
        view = null;
        if (released) {
            return;
        }
        released = true;
        EventBus.getDefault().unregister(this);
        mainHandler.removeCallbacksAndMessages(null);
        if (joined) {
            joined = false;
            ImManager.getChatRoomManager().quitChatRoom(channel, null);
        }
    }

    protected void onLoggedIn() {
    }

    protected void onLoginFailed(int code, String msg) {
    }

    /** A command of the student was sent: the view hears of it. */
    protected abstract void onSent(RtmMessageType type, RtmStudentInfo student);

    protected abstract void onCommand(RtmMessageType type, JsonObject body, RtmStudentInfo student);
}
