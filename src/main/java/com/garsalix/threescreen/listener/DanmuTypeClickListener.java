package com.garsalix.threescreen.listener;

/**
 * Where the danmaku shows: on top of the video, in the left column, or not at all.
 */
public interface DanmuTypeClickListener {
    void onTopClick();

    void onLeftClick();

    void onCloseClick();

    default void showDanmuTop() {
        onTopClick();
    }

    default void showDanmuLeft() {
        onLeftClick();
    }

    default void closeDanmu() {
        onCloseClick();
    }
}
