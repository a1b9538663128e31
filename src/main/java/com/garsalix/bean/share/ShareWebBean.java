/*
 * Title, text, image and link for a web share, plus an isShow flag.
 */
package com.garsalix.bean.share;

/**
 * 网页分享内容
 */
public class ShareWebBean {
    public String title;
    public String description;
    public String imageUrl;
    public String shareUrl;
    public boolean isShow;
}
