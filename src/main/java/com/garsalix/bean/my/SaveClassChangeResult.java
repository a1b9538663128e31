/*
 * Holds a result whose payload type declares no fields.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

/**
 * 调课、转班结果
 */
public class SaveClassChangeResult extends BaseData {
    public SaveClassBean value;

    public static class SaveClassBean {
    }
}
