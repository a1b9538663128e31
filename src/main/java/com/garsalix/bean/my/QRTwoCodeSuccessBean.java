/*
 * Carries the text of a scanned code through a getter and setter pair.
 */
package com.garsalix.bean.my;

/**
 * 扫描到的二维码
 */
public class QRTwoCodeSuccessBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
