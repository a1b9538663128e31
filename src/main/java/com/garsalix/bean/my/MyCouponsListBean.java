/*
 * Describes one coupon: the draw id, the type, an amount or percentage, a stacking flag, display
 * text, a validity code and a local selection flag; it implements Serializable.
 */
package com.garsalix.bean.my;

import java.io.Serializable;

/**
 * 优惠券
 */
public class MyCouponsListBean implements Serializable {
    public long drawId;
    /**
     * 1：满减券，2：折扣券
     */
    public int couponType;
    /**
     * 满减金额，或折扣（百分比）
     */
    public int preferentialAmt;
    /**
     * 1：可叠加使用
     */
    public int overlay;
    public String showCopywriting;
    /**
     * 0：不可用
     */
    public int couponsIsValid;
    public boolean hasSelect;
}
