/*
 * Upload response listing one rpbd entry per uploaded file, each with a full and a thumbnail
 * address. The class exposes getters only, and WrongTopicUploadBean extends it unchanged.
 */
package com.garsalix.bean.errorbook;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 上传的错题截图
 */
public class ErrorNoteUploadedFile extends BaseData {
    private List<RpbdBean> rpbd;

    public List<RpbdBean> getRpbd() {
        return rpbd;
    }

    public static class RpbdBean {
        private String url;
        private String thumbnailUrl;

        public String getUrl() {
            return url;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }
}
