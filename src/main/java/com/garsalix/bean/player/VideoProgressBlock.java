/*
 * One played span in seconds, with start prs and end pre set by the constructor and still public
 * afterwards.
 */
package com.garsalix.bean.player;

/**
 * 已播放的一段（秒）
 */
public class VideoProgressBlock {
    /**
     * 开始
     */
    public int prs;
    /**
     * 结束
     */
    public int pre;

    public VideoProgressBlock(int prs, int pre) {
        this.prs = prs;
        this.pre = pre;
    }
}
