/*
 * Holds one home popup advertisement payload: a numeric id, an image address and a link address.
 */
package com.garsalix.bean.home;

import com.garsalix.common.base.BaseData;

/**
 * 首页弹窗广告
 */
public class HomeAdvertiseBean extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public long adId;
        public String pic;
        public String url;
    }
}
