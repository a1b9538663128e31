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
        private String text;

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        @Override
        protected TextMessage create() {
            TextMessage message = new TextMessage();
            message.content = text;
            return message;
        }
    }
}
