/*
 * Holds the details of one gold coin item: its id, name, coin price, icon link, a market price
 * with a flag for showing it, and a list of image addresses.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 金币商品详情
 */
public class GoldGoodsDetailBean extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public long goodsItemId;
        public String goodsItemName;
        public int goodsItemPrice;
        public String itemIconLink;
        /**
         * This is a string while goodsItemPrice is an int, so the two cannot be compared without
         * parsing.
         */
        public String marketPrice;
        /**
         * 1：显示市场价
         */
        public int marketPriceShowFlag;
        /**
         * 商品图片
         */
        public List<String> goodsList;
    }
}
