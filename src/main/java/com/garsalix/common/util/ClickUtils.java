package com.garsalix.common.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Guards against double taps: a click on the same view within {@link #MIN_INTERVAL_MS} of the last
 * one is dropped.
 */
public class ClickUtils {

    public static final long MIN_INTERVAL_MS = 500;

    private static final SparseArray<Long> LAST_CLICKS = new SparseArray<>();

    private ClickUtils() {
    }

    /** @return true when the click on the view with this id may go ahead */
    public static synchronized boolean preventRepeatedClick(int viewId) {
        long now = System.currentTimeMillis();
        Long last = LAST_CLICKS.get(viewId);
        if (last != null && now - last < MIN_INTERVAL_MS) {
            return false;
        }
        LAST_CLICKS.put(viewId, now);
        return true;
    }

    /** Click listener that lets one click through per {@link #MIN_INTERVAL_MS}. */
    public abstract static class SingleClickListener implements View.OnClickListener {
        private long lastClick;

        @Override
        public final void onClick(View v) {
            long now = System.currentTimeMillis();
            if (now - lastClick >= MIN_INTERVAL_MS) {
                lastClick = now;
                onSingleClick(v);
            }
        }

        protected abstract void onSingleClick(View v);
    }
}
