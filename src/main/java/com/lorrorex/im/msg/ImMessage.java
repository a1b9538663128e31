package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXRedEnvelope;

/**
 * A message of the room's own kinds, named by its type: "RedEvelopes" carries a red envelope,
 * others ("MsgBox", "gift", "RELIEVE_ALL", ...) a plain text content.
 */
public class ImMessage extends BaseMessage<String> {
    public static final String TYPE_RED_ENVELOPE = "RedEvelopes";

    private LXRedEnvelope redEnvelope;

    public ImMessage(String msgType) {
        super(msgType);
    }

    public ImMessage(String msgType, String content) {
        super(msgType);
        this.content = content;
    }

    public static ImMessage redEnvelope(LXRedEnvelope envelope) {
        ImMessage message = new ImMessage(TYPE_RED_ENVELOPE);
        message.redEnvelope = envelope;
        return message;
    }

    public LXRedEnvelope getRedEnvelope() {
        return redEnvelope;
    }
}
