/*
 * The fresh play token arrives as the single string field rpbd.
 */
package com.garsalix.bean.player;

import com.garsalix.common.base.BaseData;

/**
 * 上报播放进度，返回新的播放令牌
 */
public class VideoProgressData extends BaseData {
    public String rpbd;
}
