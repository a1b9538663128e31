package com.lorrorex.im.model;

/**
 * Where a message goes: a chat room or one user.
 */
public enum MessageTargetType {
    CHAT_ROOM,
    PRIVATE
}
