/*
 * Holds an exchange result: the item name, the coin cost, the content for the collection code, the
 * collection window as two time strings and a write-off state.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

/**
 * 金币兑换结果
 */
public class GoldGoodsBuyFinishBean extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public String goodsItemName;
        public int coinNum;
        /**
         * 领取二维码内容
         */
        public String qrCodeParam;
        public String receiveBeginTime;
        public String receiveEndTime;
        /**
         * 0：未领取，1：已领取，2：已退回
         */
        public int writeOffState;
    }
}
