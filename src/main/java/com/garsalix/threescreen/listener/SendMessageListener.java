package com.garsalix.threescreen.listener;

/**
 * The live screen's handler of what the controls send: danmaku, chat text, input showing and
 * live notices. As a {@link ChatMessageSender} it takes the controls' sends.
 */
public interface SendMessageListener extends ChatMessageSender {
    void onSendDanmaku(String danmaku);

    void onSendMessage(String msgText, boolean isLiveMsg, boolean isSendImMsg);

    void onInputShow(boolean beforeShow);

    void onLiveMessage(String title, String releaseTime, String text, boolean like);

    @Override
    default void sendMessage(String msg) {
        onSendDanmaku(msg);
    }

    @Override
    default void sendMessage(String msg, boolean isLiveMsg, boolean isSendImMsg) {
        onSendMessage(msg, isLiveMsg, isSendImMsg);
    }
}
