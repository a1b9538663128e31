/*
 * Wraps a gold coin reply as a BaseData subclass whose ValueBean holds the remaining and total
 * coin amounts as strings, a flag for showing the gold menu, a document URL and a list of
 * GoldListBean entries.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

import java.util.List;

public class MyStudentGoldCoin extends BaseData {

    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    public static class ValueBean {

        /**
         * Coin amounts are kept as text; parse them before comparing or adding.
         */
        private String coinRemaining;
        private String total;
        /**
         * A primitive boolean, so it reads false unless set to true.
         */
        private boolean showGoldMenu;
        private String showDocUrl;
        private List<GoldListBean> goldList;

        public String getCoinRemaining() {
            return coinRemaining;
        }

        public void setCoinRemaining(String coinRemaining) {
            this.coinRemaining = coinRemaining;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public boolean isShowGoldMenu() {
            return showGoldMenu;
        }

        public void setShowGoldMenu(boolean showGoldMenu) {
            this.showGoldMenu = showGoldMenu;
        }

        public String getShowDocUrl() {
            return showDocUrl;
        }

        public void setShowDocUrl(String showDocUrl) {
            this.showDocUrl = showDocUrl;
        }

        /**
         * Returns the stored list itself, possibly null, not a copy.
         */
        public List<GoldListBean> getGoldList() {
            return goldList;
        }

        public void setGoldList(List<GoldListBean> goldList) {
            this.goldList = goldList;
        }
    }
}
