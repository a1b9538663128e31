package com.garsalix.threescreen.callback;

/**
 * The choices on the no-network overlay of a recorded lesson.
 */
public interface RecordNoNetListener {
    void onExit();

    void onRetry();
}
