/*
 * The red-packet amount is an int under data, so check getData() for null before reading it.
 */
package com.garsalix.bean.threescreen;

import com.garsalix.common.base.BaseData;

/**
 * 抢红包的结果
 */
public class RedPacketAward extends BaseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int amount;

        public int getAmount() {
            return amount;
        }
    }
}
