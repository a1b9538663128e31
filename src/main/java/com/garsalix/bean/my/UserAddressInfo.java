/*
 * Describes one saved address with the receiver, phone, area text, street text, a default code and
 * a local selection flag; it implements Serializable.
 */
package com.garsalix.bean.my;

import java.io.Serializable;

/**
 * 收货地址
 */
public class UserAddressInfo implements Serializable {
    public long addressId;
    public String receiverName;
    public String mobile;
    /**
     * 省市区
     */
    public String detailArea;
    /**
     * 详细地址
     */
    public String receiverAddress;
    /**
     * 1：默认地址
     */
    public int defaultFlag;
    public boolean selected;
}
