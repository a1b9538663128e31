package com.garsalix.threescreen.listener;

/**
 * Sends what the student typed into the live room's chat.
 */
public interface ChatMessageSender {
    void sendMessage(String msg);

    /**
     * @param isLiveMsg    whether the text goes on the live screen's danmaku
     * @param isSendImMsg  whether the text is the student's own
     */
    void sendMessage(String msg, boolean isLiveMsg, boolean isSendImMsg);
}
