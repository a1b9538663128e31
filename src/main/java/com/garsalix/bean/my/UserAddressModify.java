/*
 * Holds the fields of an address to add or edit, with province, city and district each given as an
 * id and a name, plus the street, receiver and default code.
 */
package com.garsalix.bean.my;

/**
 * 新增、修改收货地址的请求
 */
public class UserAddressModify {
    public long addressId;
    public String receiverName;
    public String mobile;
    public long provinceId;
    public String provinceName;
    public long cityId;
    public String cityName;
    public long areaId;
    public String areaName;
    public String address;
    public int defaultFlag;
}
