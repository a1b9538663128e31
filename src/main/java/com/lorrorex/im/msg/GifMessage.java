package com.lorrorex.im.msg;

import com.lorrorex.im.model.GifInfo;

/**
 * A gif (emotion) message.
 */
public class GifMessage extends BaseMessage<GifInfo> {
    public static final String TYPE = "gif";

    public GifMessage() {
        super(TYPE);
    }

    public static class Builder extends BaseMessage.Builder<GifMessage, Builder> {
        private GifInfo gifInfo;

        public Builder setGifInfo(GifInfo gifInfo) {
            this.gifInfo = gifInfo;
            return this;
        }

        @Override
        protected GifMessage create() {
            GifMessage message = new GifMessage();
            message.content = gifInfo;
            return message;
        }
    }
}
