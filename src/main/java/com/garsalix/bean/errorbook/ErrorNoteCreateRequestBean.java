/*
 * Request body built through setters when creating an error note. Every field except courseId is
 * write-only here. The screenshot list and the chosen tags travel as nested lists, and shotTime
 * places the note in the video.
 */
package com.garsalix.bean.errorbook;

import java.util.List;

/**
 * 新建错题笔记的请求
 */
public class ErrorNoteCreateRequestBean {
    private String lorrorexId;
    private String playType;
    private String source;
    private String subjectId;
    private String subjectName;
    /**
     * One entry per screenshot; each entry carries its own shotIndex, so list order alone does not
     * number them.
     */
    private List<ScreenshotsBean> screenshots;
    /**
     * Reuses the tag type that WrongTopicTagsBean returns, so the chosen tags can be sent back as
     * received, with id and name.
     */
    private List<WrongTopicTagsBean.Types> types;
    private String annotation;
    private String videoType;
    private String videoId;
    /**
     * Primitive boolean, so it is sent as false unless set.
     */
    private boolean dnsAnalyse;
    private String courseId;
    /**
     * 毫秒
     */
    private long shotTime;
    private String cardId;
    private String dn;
    private String authCause;
    private String goodsId;

    public void setLorrorexId(String lorrorexId) {
        this.lorrorexId = lorrorexId;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setScreenshots(List<ScreenshotsBean> screenshots) {
        this.screenshots = screenshots;
    }

    public void setTypes(List<WrongTopicTagsBean.Types> types) {
        this.types = types;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setDnsAnalyse(boolean dnsAnalyse) {
        this.dnsAnalyse = dnsAnalyse;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setShotTime(long shotTime) {
        this.shotTime = shotTime;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public void setAuthCause(String authCause) {
        this.authCause = authCause;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public static class ScreenshotsBean {
        private String imageUrl;
        private String thumbnailUrl;
        private int shotIndex;

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public void setShotIndex(int shotIndex) {
            this.shotIndex = shotIndex;
        }
    }
}
