/*
 * The live status arrives as a bare int in the public data field.
 */
package com.garsalix.bean.threescreen;

import com.garsalix.common.base.BaseData;

/**
 * 直播状态
 */
public class CommonLiveStatusBean extends BaseData {
    public int data;
}
