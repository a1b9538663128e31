/*
 * Request body for submitting user feedback: the text, the submitting user's id, nickname and
 * mobile number, device type, app version, a source value, a type id, a label and a list of
 * attached pictures. It has setters and no getters, so it is filled in field by field and read
 * elsewhere as a whole.
 */
package com.garsalix.bean.user;

import java.util.List;

/**
 * 意见反馈的请求
 */
public class FeedBackParams {
    private String content;
    private long createUser;
    private String nickName;
    private String userMobile;
    private String deviceType;
    private String version;
    private int feedbackResource;
    private int feedbackTypeId;
    private String feedbackLabel;
    private List<DetailPicListBean> detailPicList;

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setFeedbackResource(int feedbackResource) {
        this.feedbackResource = feedbackResource;
    }

    public void setFeedbackTypeId(int feedbackTypeId) {
        this.feedbackTypeId = feedbackTypeId;
    }

    public void setFeedbackLabel(String feedbackLabel) {
        this.feedbackLabel = feedbackLabel;
    }

    public void setDetailPicList(List<DetailPicListBean> detailPicList) {
        this.detailPicList = detailPicList;
    }

    /**
     * One attached picture, holding a single URL and also with a setter only.
     */
    public static class DetailPicListBean {
        private String url;

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
