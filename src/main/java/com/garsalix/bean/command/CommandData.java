/*
 * Parsed passphrase result: a remark text to show and an address to open.
 */
package com.garsalix.bean.command;

import com.garsalix.common.base.BaseData;

/**
 * 口令解析结果
 */
public class CommandData extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public String sharingRemarks;
        public String jumpUrl;
    }
}
