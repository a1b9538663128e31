/*
 * Base of every chat message: each subclass constructor fixes the type name, while the target,
 * sender, send time and content can change. A subclass either sets content in its own constructor
 * or has a Builder whose create() makes an empty instance that build() then fills from the
 * collected fields. The self-typed B lets chained setters return the concrete builder, so a
 * subclass setter like setText stays reachable after setTargetId.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXUserInfo;
import com.lorrorex.im.model.MessageTargetType;

/**
 * A chat message: where it goes, who sent it, when, its type name and its content.
 *
 * @param <T> type of the content
 */
public abstract class BaseMessage<T> {
    private String targetId;
    /**
     * Defaults to the room, here and in the builder, so a message built without setTargetType goes
     * to a chat room.
     */
    private MessageTargetType targetType = MessageTargetType.CHAT_ROOM;
    private LXUserInfo userInfo;
    private long sendTime;
    private final String msgType;
    protected T content;

    protected BaseMessage(String msgType) {
        this.msgType = msgType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageTargetType getTargetType() {
        return targetType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(MessageTargetType targetType) {
        this.targetType = targetType;
    }

    public void setUserInfo(LXUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public LXUserInfo getUserInfo() {
        return userInfo;
    }

    public long getSendTime() {
        return sendTime;
    }

    /**
     * Stamped by the message manager when the message goes out.
     */
    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public T getContent() {
        return content;
    }

    /**
     * Builds a message of type M with the content its subclass sets; the setters return the builder itself.
     */
    public abstract static class Builder<M extends BaseMessage<?>, B extends Builder<M, B>> {
        private String targetId;
        private MessageTargetType targetType = MessageTargetType.CHAT_ROOM;
        private LXUserInfo userInfo;
        private Object content;

        @SuppressWarnings("unchecked")
        protected B setContent(Object content) {
            this.content = content;
            // The cast holds only while each concrete builder names itself as B, as
            // GifMessage.Builder and TextMessage.Builder do.
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setTargetId(String targetId) {
            this.targetId = targetId;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setTargetType(MessageTargetType targetType) {
            this.targetType = targetType;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setUserInfo(LXUserInfo userInfo) {
            this.userInfo = userInfo;
            return (B) this;
        }

        protected abstract M create();

        /**
         * build() leaves sendTime at 0, and it assigns content through a BaseMessage<Object> view
         * with no check against T, so a wrong type shows up only where getContent's result is
         * used.
         */
        public M build() {
            M message = create();
            @SuppressWarnings("unchecked")
            BaseMessage<Object> base = (BaseMessage<Object>) message;
            base.content = content;
            base.targetId = targetId;
            base.targetType = targetType;
            base.userInfo = userInfo;
            return message;
        }
    }
}
