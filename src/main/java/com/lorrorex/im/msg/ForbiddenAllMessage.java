package com.lorrorex.im.msg;

/**
 * The teacher banned chatting for the whole room.
 */
public class ForbiddenAllMessage extends BaseMessage<String> {
    public static final String TYPE = "FORBIDDEN_ALL";

    public ForbiddenAllMessage() {
        super(TYPE);
    }

    public ForbiddenAllMessage(String content) {
        super(TYPE);
        this.content = content;
    }
}
