/*
 * Adds hideControls to the player library's VideoControllerListener contract.
 */
package com.garsalix.videodisplay.a;

import com.lorrorex.player.widget.VideoControllerListener;

public interface PlayerControlListener extends VideoControllerListener {
    void hideControls();
}
