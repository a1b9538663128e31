package com.garsalix.bean.threescreen;

import com.garsalix.common.base.BaseData;

/**
 * 离开直播间
 */
public class LiveRoomLeaveResponse extends BaseData {
}
