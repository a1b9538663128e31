/*
 * Declares one no-argument refresh callback for implementers.
 */
package com.garsalix.videodisplay.a;

public interface PlaybackListener {
    void refresh();
}
