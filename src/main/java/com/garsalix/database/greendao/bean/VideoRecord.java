package com.garsalix.database.greendao.bean;

/**
 * Where the student stopped in a recorded lesson: the position (ms) per record id.
 */
public class VideoRecord {

    private long recordId;
    private long position;
    private long time;

    public VideoRecord(long recordId, long position, long time) {
        this.recordId = recordId;
        this.position = position;
        this.time = time;
    }

    public long getRecordId() {
        return recordId;
    }

    public long getPosition() {
        return position;
    }

    public long getTime() {
        return time;
    }
}
