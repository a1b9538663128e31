/*
 * Gif message typed "gif", made through its Builder: setGifInfo stores the GifInfo as content, and
 * create() gives the empty instance that build() fills.
 */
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
        public Builder setGifInfo(GifInfo gifInfo) {
            return setContent(gifInfo);
        }

        @Override
        protected GifMessage create() {
            return new GifMessage();
        }
    }
}
