/*
 * Holds one advertising slot payload for the personal page: an id, an image address, a link
 * address and a display state, all read through getters.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

/**
 * 我的页面广告位
 */
public class AdvertisingSpaceBean extends BaseData {
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {
        private int adId;
        private String pic;
        private String url;
        /**
         * 1：显示
         */
        private int state;

        public int getAdId() {
            return adId;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Returns the raw state; when nothing sets it the value is 0, which is not the documented
         * display value.
         */
        public int getState() {
            return state;
        }
    }
}
