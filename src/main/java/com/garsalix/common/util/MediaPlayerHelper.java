/*
 * Holds at most one MediaPlayer. start releases the previous player before creating the next, and
 * the player releases itself when its sound ends. Both methods lock the single instance, so start
 * and the completion callback never work on the player field at the same time.
 */
package com.garsalix.common.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays short sounds from res/raw, one at a time.
 */
public class MediaPlayerHelper {

    private static final MediaPlayerHelper INSTANCE = new MediaPlayerHelper();

    private MediaPlayer player;

    private MediaPlayerHelper() {
    }

    public static MediaPlayerHelper getInstance() {
        return INSTANCE;
    }

    /** Stops what plays and plays the raw resource once. */
    public synchronized void start(Context context, int rawResId) {
        release();
        try {
            // A RuntimeException from create is handled like a null result, so nothing plays and
            // the field stays null.
            player = MediaPlayer.create(context.getApplicationContext(), rawResId);
        } catch (RuntimeException e) {
            player = null;
        }
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Once the sound ends the player is released and the field is cleared, so the
                    // next start has nothing left to stop.
                    release();
                }
            });
            player.start();
        }
    }

    public synchronized void release() {
        if (player != null) {
            try {
                player.release();
            } catch (RuntimeException ignored) {
                // already released
            }
            player = null;
        }
    }
}
