/*
 * Response to a feedback picture upload: a list of entries, each carrying one picture URL,
 * alongside the BaseData fields.
 */
package com.garsalix.bean.user;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 上传反馈图片
 */
public class SaveFeedbackPicResult extends BaseData {
    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }
    }
}
