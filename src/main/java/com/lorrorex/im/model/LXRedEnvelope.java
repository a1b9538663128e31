package com.lorrorex.im.model;

/**
 * A red envelope announced in the room: type 1 is a single random packet, type 2 a rain; time is
 * in seconds.
 */
public class LXRedEnvelope {
    private String redPacketId;
    private int type;
    private int time;

    public LXRedEnvelope() {
    }

    public LXRedEnvelope(String redPacketId, int type, int time) {
        this.redPacketId = redPacketId;
        this.type = type;
        this.time = time;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public int getType() {
        return type;
    }

    public int getTime() {
        return time;
    }
}
