package com.lorrorex.im;

import com.garsalix.eventbus.chat.ChatMessageEvent;
import com.lorrorex.im.msg.BaseMessage;
import com.lorrorex.im.service.ChatRoomService;

import org.greenrobot.eventbus.EventBus;

/**
 * Entry point of the IM library. One connection per app: the chat-room manager connects, joins and
 * quits rooms; the message manager sends. Every message the service delivers is posted on
 * EventBus as a {@link ChatMessageEvent}.
 */
public final class ImManager {

    private static final ChatRoomService.Listener RECEIVER = new ChatRoomService.Listener() {
        @Override
        public void onMessage(BaseMessage message) {
            EventBus.getDefault().post(ChatMessageEvent.build(message, false));
        }
    };

    private static final ChatRoomManager CHAT_ROOM_MANAGER = new ChatRoomManager(RECEIVER);
    private static final MessageManager MESSAGE_MANAGER = new MessageManager(RECEIVER);

    private ImManager() {
    }

    public static ChatRoomManager getChatRoomManager() {
        return CHAT_ROOM_MANAGER;
    }

    public static MessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }
}
