/*
 * Response type extending BaseData whose rpbd payload holds a resource URL id string and a long
 * goods id, each with a plain getter and setter.
 */
package com.garsalix.bean.threescreen;

import com.garsalix.common.base.BaseData;

public class LiveBean extends BaseData {

    private RpbdBean rpbd;

    public RpbdBean getRpbd() {
        return rpbd;
    }

    public void setRpbd(RpbdBean rpbd) {
        this.rpbd = rpbd;
    }

    /**
     * Static nested, so it can be instantiated on its own without an enclosing LiveBean.
     */
    public static class RpbdBean {
        private String resourceUrlId;
        private long goodsId;

        public String getResourceUrlId() {
            return resourceUrlId;
        }

        public void setResourceUrlId(String resourceUrlId) {
            this.resourceUrlId = resourceUrlId;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }
    }
}
