/*
 * Holds the id of the address to delete.
 */
package com.garsalix.bean.my.address;

/**
 * 删除地址的请求
 */
public class DeleteAddressRequest {
    public long addressId;
}
