/*
 * A signalling message with an id, a type string and a data payload. toString prints all three,
 * but DataBean has no toString of its own, so data appears as Object's default class-and-hash
 * text.
 */
package com.garsalix.bean.rtm;

/**
 * 实时消息信令
 */
public class RtmMessageCommonResult {
    public long id;
    public String type;
    public DataBean data;

    @Override
    public String toString() {
        return "RtmMessageCommonResult{id=" + id + ", type='" + type + "', data=" + data + '}';
    }

    public static class DataBean {
        /**
         * 1：打开
         */
        public int camera;
        /**
         * 1：静音
         */
        public int mute;
        public RtmStudentInfo selectedUser;
    }
}
