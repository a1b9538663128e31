/*
 * Response whose value lists the banners in the order sent. Each banner holds a picture and a link
 * target whose source field is chosen by linkMode.
 */
package com.garsalix.bean.home;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 首页轮播图
 */
public class BannerBean extends BaseData {
    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {
        private long adId;
        private String pic;
        /**
         * 1：跳转地址取keywords，其他：取url
         */
        private int linkMode;
        private String url;
        private String keywords;

        public long getAdId() {
            return adId;
        }

        public String getPic() {
            return pic;
        }

        public int getLinkMode() {
            return linkMode;
        }

        public String getUrl() {
            return url;
        }

        public String getKeywords() {
            return keywords;
        }
    }
}
