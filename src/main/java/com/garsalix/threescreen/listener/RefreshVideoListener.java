package com.garsalix.threescreen.listener;

/**
 * The student asked to load the video again (after an error or without network).
 */
public interface RefreshVideoListener {
    void onRefresh();

    default void onRefreshVideo() {
        onRefresh();
    }
}
