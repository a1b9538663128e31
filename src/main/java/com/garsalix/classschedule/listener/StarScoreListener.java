/*
 * Adapts a position callback to a star-score callback: the selected position is handed on
 * unchanged as the score.
 */
package com.garsalix.classschedule.listener;

import com.garsalix.studycenter.callback.PositionCallback;

/**
 * The score chosen on a StarView.
 */
public abstract class StarScoreListener implements PositionCallback {

    public abstract void onStarScore(int score);

    @Override
    public void onSelected(int position) {
        onStarScore(position);
    }
}
