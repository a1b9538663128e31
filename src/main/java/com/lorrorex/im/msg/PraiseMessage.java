/*
 * Praise message typed "praise"; its Builder adds no content setter, so a built message normally
 * carries only target and sender, with null content.
 */
package com.lorrorex.im.msg;

/**
 * A praise (like) sent to the room.
 */
public class PraiseMessage extends BaseMessage<String> {
    public static final String TYPE = "praise";

    public PraiseMessage() {
        super(TYPE);
    }

    public static class Builder extends BaseMessage.Builder<PraiseMessage, Builder> {
        @Override
        protected PraiseMessage create() {
            return new PraiseMessage();
        }
    }
}
