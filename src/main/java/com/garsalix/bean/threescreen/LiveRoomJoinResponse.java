/*
 * The join result is a LiveRoomJoin read through getData(), null if absent.
 */
package com.garsalix.bean.threescreen;

import com.garsalix.common.base.BaseData;

/**
 * 进入直播间
 */
public class LiveRoomJoinResponse extends BaseData {
    private LiveRoomJoin data;

    public LiveRoomJoin getData() {
        return data;
    }
}
