/*
 * Reads and sets the music stream volume through the application's AudioManager, and while
 * registered listens for the system volume-changed broadcast. When a broadcast arrives and the
 * music volume differs from the last value seen, it stores the new value and posts a
 * VolumChangeEvent on the default EventBus, keyed by VideoDisplayTopView's simple name. register
 * and unregister work on the same stored Context, and unregister acts only after a successful
 * register.
 */
package com.garsalix.videodisplay.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.garsalix.eventbus.displaylivevideo.VolumChangeEvent;
import com.garsalix.videodisplay.widget.VideoDisplayTopView;

import org.greenrobot.eventbus.EventBus;

public class VolumeController {

    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    private VolumeChangeReceiver receiver;
    private AudioManager audioManager;
    private Context context;
    private boolean registered = false;
    private int lastVolume;

    public VolumeController(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Takes the current volume as the baseline, so a broadcast that arrives before any real
        // change posts nothing.
        lastVolume = getVolume();
    }

    public int getVolume() {
        if (audioManager != null) {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        // Returns -1 when no AudioManager could be obtained.
        return -1;
    }

    public void setVolume(int value) {
        if (audioManager != null) {
            // Passes flag 0, so no volume panel or sound accompanies the change.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
        }
    }

    public void register() {
        receiver = new VolumeChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(VOLUME_CHANGED_ACTION);
        context.registerReceiver(receiver, intentFilter);
        registered = true;
    }

    public void unregister() {
        if (registered) {
            try {
                // If unregistering throws, the stack trace is printed and registered stays true.
                context.unregisterReceiver(receiver);
                registered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class VolumeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int curVolume = getVolume();

            if (VOLUME_CHANGED_ACTION.equals(intent.getAction())) {
                // Repeated broadcasts for the same level are dropped. For example, with lastVolume
                // 5, a broadcast reading 5 returns early, while one reading 6 stores 6 and posts
                // an event carrying 6.
                if (lastVolume == curVolume) {
                    return;
                }
                lastVolume = curVolume;
                VolumChangeEvent event = new VolumChangeEvent.Builder()
                    .eventKey(VideoDisplayTopView.class.getSimpleName())
                    .currentVolum(lastVolume)
                    .build();
                EventBus.getDefault().post(event);
            }
        }
    }

}
