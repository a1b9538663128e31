/*
 * One anchor stream, with a type code and an int userId. It is Serializable because the
 * Serializable LiveRoomConfStudent holds it.
 */
package com.garsalix.bean.threescreen;

import java.io.Serializable;

/**
 * 主播的流
 */
public class LiveRoomAnchorLiveInfo implements Serializable {
    /**
     * 2：副屏，3、4：主屏
     */
    private int type;
    private int userId;

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }
}
