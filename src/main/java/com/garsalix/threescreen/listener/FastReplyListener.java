package com.garsalix.threescreen.listener;

/**
 * A quick reply was tapped. The reply list calls sendFastReply, which reaches onReply and then
 * onFastReply; a holder implements the one it needs.
 */
public interface FastReplyListener {
    default void onFastReply(String content) {
    }

    default void onReply(String content) {
        onFastReply(content);
    }

    default void sendFastReply(String content) {
        onReply(content);
    }
}
