/*
 * Holds a user's profile as read-only fields: nickname, login phone, description, occupation,
 * education and a messaging account, plus counts of purchased courses, unpaid orders and unused
 * coupons. Nothing in the class sets them, so the counts stay 0 and the strings null unless they
 * are filled from outside.
 */
package com.garsalix.bean.my;

/**
 * 用户信息
 */
public class UserInfoBean {
    private String nickName;
    private String loginMobile;
    private String description;
    private String occupation;
    private String education;
    private String wechat;
    private int purchaseCourse;
    private int unpaidOrder;
    private int unusedCoupon;

    public String getNickName() {
        return nickName;
    }

    public String getLoginMobile() {
        return loginMobile;
    }

    public String getDescription() {
        return description;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getEducation() {
        return education;
    }

    public String getWechat() {
        return wechat;
    }

    public int getPurchaseCourse() {
        return purchaseCourse;
    }

    public int getUnpaidOrder() {
        return unpaidOrder;
    }

    public int getUnusedCoupon() {
        return unusedCoupon;
    }
}
