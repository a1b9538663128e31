/*
 * Holds one chapter anchor of a course video plus its play Status, which starts at Init.
 */
package com.garsalix.bean.player;

import com.google.gson.annotations.Expose;

public class CourseChapter {

    public enum Status {
        Init,
        Playing,
        Played
    }


    public long anchor_time;
    public String anchor_title;
    public int video_id;


    @Expose public int      duration;
    @Expose public Status   status = Status.Init;
    @Expose public boolean  isLastChapter;


    /**
     * A fixed 64 plus the title's byte count in the platform default charset; a null title adds 0.
     */
    public int getByteSize() {
        return 64 + (anchor_title == null ? 0 : anchor_title.getBytes().length);
    }

}
