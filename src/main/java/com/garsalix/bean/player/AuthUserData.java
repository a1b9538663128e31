/*
 * Wraps the recorded-course playback authorization in the public value field.
 */
package com.garsalix.bean.player;

import com.garsalix.common.base.BaseData;

/**
 * 录播课播放授权
 */
public class AuthUserData extends BaseData {
    public TapedVideoAuth value;
}
