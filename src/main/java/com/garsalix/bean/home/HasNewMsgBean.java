/*
 * Holds a payload with two public integer counts, both 0 until assigned.
 */
package com.garsalix.bean.home;

import com.garsalix.common.base.BaseData;

/**
 * 未读消息数
 */
public class HasNewMsgBean extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public int messageCount;
        public int unread;
    }
}
