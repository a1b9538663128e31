package com.lorrorex.im.msg;

/**
 * A notice that the user has joined the room.
 */
public class JoinMessage extends BaseMessage<String> {
    public static final String TYPE = "join";

    public JoinMessage() {
        super(TYPE);
    }

    public static class Builder extends BaseMessage.Builder<JoinMessage, Builder> {
        @Override
        protected JoinMessage create() {
            return new JoinMessage();
        }
    }
}
