/*
 * Gson model for a paged JSON reply. The top level holds the strings rpds and rped next to an rpbd
 * object. That object carries three ints, cur, siz and tot, plus the item list cot, whose element
 * type is the generic T. BaseData supplies any shared fields.
 */
package com.garsalix.bean;

import com.google.gson.annotations.SerializedName;
import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 用于解析上拉加载的json
 */
public class LoadMoreCotBeanResponse<T> extends BaseData {

    @SerializedName("rpbd")
    private RpbdBean<T> rpbd;
    @SerializedName("rpds")
    private String rpds;
    @SerializedName("rped")
    private String rped;

    public RpbdBean<T> getRpbd() {
        return rpbd;
    }

    public void setRpbd(RpbdBean<T> rpbd) {
        this.rpbd = rpbd;
    }

    public String getRpds() {
        return rpds;
    }

    public void setRpds(String rpds) {
        this.rpds = rpds;
    }

    public String getRped() {
        return rped;
    }

    public void setRped(String rped) {
        this.rped = rped;
    }

    /**
     * Because of type erasure, Gson can only build T elements when it is handed the fully
     * parameterized type, for example through a TypeToken; otherwise the elements come back as
     * generic maps.
     */
    public static class RpbdBean<T> {

        @SerializedName("cur")
        private int cur;
        @SerializedName("siz")
        private int siz;
        @SerializedName("tot")
        private int tot;
        /**
         * The list is null when the key is missing from the JSON; callers must check it before
         * reading its size.
         */
        @SerializedName("cot")
        private List<T> cot;

        public int getCur() {
            return cur;
        }

        public void setCur(int cur) {
            this.cur = cur;
        }

        public int getSiz() {
            return siz;
        }

        public void setSiz(int siz) {
            this.siz = siz;
        }

        public int getTot() {
            return tot;
        }

        public void setTot(int tot) {
            this.tot = tot;
        }

        public List<T> getCot() {
            return cot;
        }

        public void setCot(List<T> cot) {
            this.cot = cot;
        }

    }
}
