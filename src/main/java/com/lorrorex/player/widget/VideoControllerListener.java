/*
 * Callbacks a video view sends to the controls drawn over it: playback and display state changes,
 * full-screen switches, taps, and the PlayerController the controls then drive.
 */
package com.lorrorex.player.widget;

import android.view.ViewGroup;

/**
 * Events of a video view for the controls drawn over it.
 */
public interface VideoControllerListener {
    void onProgress(int progress);

    void onAttachView(ViewGroup container);

    void onPrepare();

    boolean isControlsVisible();

    void showLoading();

    void showNormal();

    void showNoNet();

    void onPause();

    void onPlayComplete();

    void onError();

    void onResume();

    void onFullScreenChanged(boolean fullscreen);

    void onVideoClick();

    void onControllerAttached(PlayerController controller);
}
