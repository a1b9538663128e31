package com.lorrorex.player.widget;

/**
 * What a set of controls may ask of the video it controls.
 */
public interface PlayerController {
    void start();

    void pause();

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    void seekTo(int msec);
}
