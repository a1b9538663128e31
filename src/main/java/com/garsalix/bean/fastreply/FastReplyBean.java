/*
 * Quick replies arrive under data, not value as in most responses here. Each holds one content
 * string and has a setter as well as a getter.
 */
package com.garsalix.bean.fastreply;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 直播间快捷回复
 */
public class FastReplyBean extends BaseData {
    private List<RpbdBean> data;

    public List<RpbdBean> getData() {
        return data;
    }

    public static class RpbdBean {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
