/*
 * Sends one message through the shared ChatRoomService, passing the listener it was built with. It
 * turns the service's result code into callback calls.
 */
package com.lorrorex.im;

import com.lorrorex.im.callback.MessageCallbacks;
import com.lorrorex.im.msg.BaseMessage;
import com.lorrorex.im.service.ChatRoomService;

/**
 * Sends messages through the chat service.
 */
public class MessageManager {

    private final ChatRoomService.Listener sender;

    MessageManager(ChatRoomService.Listener sender) {
        this.sender = sender;
    }

    /**
     * Stamps the send time, reports onAttached, sends, then reports onSuccess or onError.
     */
    public void sendMessage(BaseMessage message, MessageCallbacks.SendCallback callback) {
        // A null message is dropped without any callback.
        if (message == null) {
            return;
        }
        message.setSendTime(System.currentTimeMillis());
        if (callback != null) {
            callback.onAttached(message);
        }
        int code = ChatRoomService.getInstance().send(message, sender);
        if (callback == null) {
            return;
        }
        // A code of zero means the message was sent; any other code goes to onError with that
        // code.
        if (code == 0) {
            callback.onSuccess(message);
        } else {
            callback.onError(message, code, "send message failed");
        }
    }
}
