package com.lorrorex.im.callback;

import com.lorrorex.im.msg.BaseMessage;

/**
 * Callbacks of message sending.
 */
public final class MessageCallbacks {

    private MessageCallbacks() {
    }

    /**
     * onAttached comes first, when the message has been stamped and is about to go out; then
     * onSuccess or onError.
     */
    public interface SendCallback {
        void onAttached(BaseMessage send);

        void onSuccess(BaseMessage send);

        void onError(BaseMessage send, int code, String msg);
    }
}
