package com.lorrorex.im;

import com.lorrorex.im.callback.ConnectionCallbacks;
import com.lorrorex.im.operation.OperationCallback;
import com.lorrorex.im.service.ChatRoomService;

/**
 * Connects to the chat service and joins or quits chat rooms.
 */
public class ChatRoomManager {

    private final ChatRoomService.Listener receiver;

    ChatRoomManager(ChatRoomService.Listener receiver) {
        this.receiver = receiver;
    }

    /**
     * Connects with the room token. An empty token is reported through onTokenIncorrect.
     */
    public void connect(String token, ConnectionCallbacks.ConnectCallback callback) {
        boolean connected = ChatRoomService.getInstance().connect(token, receiver);
        if (callback == null) {
            return;
        }
        if (connected) {
            callback.onSuccess(token);
        } else {
            callback.onTokenIncorrect();
        }
    }

    /**
     * Joins a room. messageCount asks for that many earlier messages (-1 for none); none are
     * fetched, as the chat service keeps no history, and every caller asks for none.
     */
    public void joinChatRoom(String chatRoomId, int messageCount, OperationCallback callback) {
        int code = ChatRoomService.getInstance().join(chatRoomId, receiver);
        report(code, callback, "join chat room failed");
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        int code = ChatRoomService.getInstance().quit(chatRoomId, receiver);
        report(code, callback, "quit chat room failed");
    }

    public void disconnect() {
        ChatRoomService.getInstance().disconnect(receiver);
    }

    private static void report(int code, OperationCallback callback, String msg) {
        if (callback == null) {
            return;
        }
        if (code == 0) {
            callback.onSuccess();
        } else {
            callback.onError(code, msg);
        }
    }
}
