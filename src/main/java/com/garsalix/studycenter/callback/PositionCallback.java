/*
 * Single-method callback that hands back a selected integer position to its caller.
 */
package com.garsalix.studycenter.callback;

public interface PositionCallback {
    void onSelected(int position);
}
