/*
 * Serializable holder for a topic id string, a from-live flag and a long topic position, each with
 * a plain getter and setter.
 */
package com.garsalix.bean.studycenter.bean;

import java.io.Serializable;

public class ErrorNoteParam implements Serializable {
    /**
     * Fixed so that instances serialized earlier can still be read after recompiling; keep it
     * unless the field layout changes incompatibly.
     */
    private static final long serialVersionUID = 4601499218824751375L;
    private String topicid;
    private boolean isFromLive;
    private long topicPosition;

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public boolean isFromLive() {
        return isFromLive;
    }

    public void setFromLive(boolean fromLive) {
        isFromLive = fromLive;
    }

    public long getTopicPosition() {
        return topicPosition;
    }

    public void setTopicPosition(long topicPosition) {
        this.topicPosition = topicPosition;
    }
}
