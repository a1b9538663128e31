/*
 * Nests the play token rptk and the long sync time psnm inside rpbd, which is null when absent.
 */
package com.garsalix.bean.player;

import com.garsalix.common.base.BaseData;

/**
 * 播放令牌
 */
public class VideoTokensData extends BaseData {
    public RpbdBean rpbd;

    public static class RpbdBean {
        /**
         * 播放令牌
         */
        public String rptk;
        /**
         * 上次同步时间
         */
        public long psnm;
    }
}
