/*
 * Holds a list of messages; unlike the other paged results here, it has no page number or
 * next-page flag.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 消息列表（分页）
 */
public class NotificationMessageListBean extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public List<NotificationMessageBean> list;
    }
}
