/*
 * Holds one coin ledger entry: the number of coins, the name of how they were earned, and the
 * creation time as a string, set through plain getters and setters with no checks.
 */
package com.garsalix.bean.my;

public class GoldDetailListBean {
    /**
     * coinNum : 50
     * earnTypeName : 每日签到
     * createTime : 2017-08-02 12:25:56
     */

    private int coinNum;
    private String earnTypeName;
    private String createTime;

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getEarnTypeName() {
        return earnTypeName;
    }

    public void setEarnTypeName(String earnTypeName) {
        this.earnTypeName = earnTypeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
