package com.garsalix.threescreen.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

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
 * "student": RtmStudentInfo, "data": command data}. Commands arrive on the main thread.
 */
public abstract class RoomSignalClient {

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

    RoomSignalClient(String unifiedId, String channel, String token, String leId, String teacherId) {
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

    /** Sends a command of the student to the channel. */
    protected final void send(RtmMessageType type, RtmStudentInfo student, final Runnable onSent) {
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
                if (onSent != null) {
                    mainHandler.post(onSent);
                }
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
                if (!released) {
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

    /** Leaves the channel; commands stop. */
    protected void releaseChannel() {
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

    protected abstract void onLoggedIn();

    protected abstract void onLoginFailed(int code, String msg);

    protected abstract void onCommand(RtmMessageType type, JsonObject body, RtmStudentInfo student);
}
