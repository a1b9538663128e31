/*
 * Text message typed "text", built through its Builder: setText stores the text as content and
 * returns the builder, and build() copies it onto a new TextMessage.
 */
package com.lorrorex.im.msg;

/**
 * A text message.
 */
public class TextMessage extends BaseMessage<String> {
    public static final String TYPE = "text";

    public TextMessage() {
        super(TYPE);
    }

    public static class Builder extends BaseMessage.Builder<TextMessage, Builder> {
        public Builder setText(String text) {
            return setContent(text);
        }

        @Override
        protected TextMessage create() {
            return new TextMessage();
        }
    }
}
