package com.lorrorex.im.operation;

/**
 * Result of a chat-room operation (join, quit).
 */
public interface OperationCallback {
    void onSuccess();

    void onError(int code, String msg);
}
