/*
 * A mutable title and content pair with a getter and setter for each field; both start null.
 */
package com.garsalix.bean.teacher;

/**
 * 老师主页的一项介绍
 */
public class TeacherInfo {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
