/*
 * Holds the uploaded image's address as a string payload.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

/**
 * 上传图片，返回图片地址
 */
public class UpdatePicBean extends BaseData {
    public String value;
}
