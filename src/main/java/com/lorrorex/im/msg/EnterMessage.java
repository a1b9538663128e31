/*
 * Room-entry message typed "enter"; the one-argument constructor sets its text, the other leaves
 * content null.
 */
package com.lorrorex.im.msg;

/**
 * A user entering the room.
 */
public class EnterMessage extends BaseMessage<String> {
    public static final String TYPE = "enter";

    public EnterMessage() {
        super(TYPE);
    }

    public EnterMessage(String content) {
        super(TYPE);
        this.content = content;
    }
}
