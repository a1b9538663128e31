/*
 * Replay lookup response. Check both value and value.path before playing, because either can be
 * missing.
 */
package com.garsalix.bean.better;

import com.garsalix.common.base.BaseData;

/**
 * 讲座回放视频
 */
public class LiveResource extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        /**
         * 视频地址，为空表示视频未上传
         */
        public String path;
    }
}
