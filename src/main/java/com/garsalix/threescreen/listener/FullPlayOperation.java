package com.garsalix.threescreen.listener;

/**
 * What the full-screen chat bar asks of the player: load the stream again, show the text input.
 */
public interface FullPlayOperation {
    void reLoadUrl();

    void inputStatus();
}
