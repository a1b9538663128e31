package com.lorrorex.im.model;

/**
 * A gif sent in the chat: its address and its alternative text (an emotion code).
 */
public class GifInfo {
    private String src;
    private String alt;

    public GifInfo(String src, String alt) {
        this.src = src;
        this.alt = alt;
    }

    /** The gif's address, as the chat list loads it. */
    public String getPath() {
        return src;
    }
}
