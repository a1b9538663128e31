/*
 * Holds one page of gold coin exchange records: the page size, the total page count and a list of
 * entries, each with a goods name, a coin count and a creation time string.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 金币兑换记录（分页）
 */
public class GoldExchangeRecordBean extends BaseData {
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {
        private int size;
        /**
         * There is no next-page flag here, so a caller stops paging once the page number it
         * requested reaches this count.
         */
        private int pages;
        private List<ListBean> list;

        public int getSize() {
            return size;
        }

        public int getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String goodsName;
            private int coinNum;
            private String createTime;

            public String getGoodsName() {
                return goodsName;
            }

            public int getCoinNum() {
                return coinNum;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
