package com.garsalix.threescreen.contract;

/**
 * The playback report model as {@code VideoPlaybackRepository} implements it.
 */
public interface VideoPlaybackContract {

    interface Model extends VideoProgressContract.Model {
    }
}
