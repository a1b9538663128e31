package com.garsalix.threescreen.manager;

import android.content.Context;
import android.media.AudioManager;

/**
 * The app-wide sound of the live lesson: whether it plays (and holds the audio focus) and whether
 * it goes to the speaker or the headset. A live screen attaches itself while it shows.
 * <p>
 * States: 0 stopped, 1 playing, 2 paused for a while (another app took the sound for a moment).
 * The target state is what the screen last asked for; a screen coming back plays again when it
 * is 1 or 2.
 */
public final class LivePlayer {

    public static final int STATE_STOPPED = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;

    public static final int AUDIO_SPEAKER = 0;
    public static final int AUDIO_HEADSET = 1;

    public static final int HEADSET_NONE = 0;
    public static final int HEADSET_WIRED = 1;
    public static final int HEADSET_BLUETOOTH = 2;

    private static final LivePlayer INSTANCE = new LivePlayer();

    private Context appContext;
    private Context attached;
    private int state = STATE_STOPPED;
    private int targetState = STATE_STOPPED;
    private int audioMode = AUDIO_SPEAKER;

    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (state == STATE_PAUSED && targetState == STATE_PLAYING) {
                        state = STATE_PLAYING;
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (state == STATE_PLAYING) {
                        state = STATE_PAUSED;
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    state = STATE_STOPPED;
                    break;
                default:
                    break;
            }
        }
    };

    private LivePlayer() {
    }

    public static LivePlayer getInstance() {
        return INSTANCE;
    }

    /** Sets up with a context; the application context is kept. */
    public void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /** The live screen showing now, or null when it goes away. */
    public void attach(Context screen) {
        attached = screen;
        init(screen);
    }

    public void setCallback(Context screen) {
        attach(screen);
    }

    public void play() {
        targetState = STATE_PLAYING;
        AudioManager audio = audio();
        if (audio == null || audio.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            state = STATE_PLAYING;
        } else {
            state = STATE_PAUSED;
        }
    }

    public void pause() {
        targetState = STATE_PAUSED;
        state = STATE_PAUSED;
    }

    public void stop() {
        targetState = STATE_STOPPED;
        state = STATE_STOPPED;
        AudioManager audio = audio();
        if (audio != null) {
            audio.abandonAudioFocus(focusListener);
        }
    }

    public int getState() {
        return state;
    }

    public int getTargetState() {
        return targetState;
    }

    public int getLastState() {
        return targetState;
    }

    /** 1 wired headset, 2 bluetooth headset, 0 none. */
    public int getHeadsetState() {
        AudioManager audio = audio();
        if (audio == null) {
            return HEADSET_NONE;
        }
        if (audio.isWiredHeadsetOn()) {
            return HEADSET_WIRED;
        }
        if (audio.isBluetoothA2dpOn() || audio.isBluetoothScoOn()) {
            return HEADSET_BLUETOOTH;
        }
        return HEADSET_NONE;
    }

    /** 1 the sound goes to the headset, 0 to the speaker. */
    public int getAudioMode() {
        return audioMode;
    }

    public void useHeadset() {
        AudioManager audio = audio();
        if (audio != null) {
            audio.setSpeakerphoneOn(false);
        }
        audioMode = AUDIO_HEADSET;
    }

    public void useSpeaker() {
        AudioManager audio = audio();
        if (audio != null) {
            audio.setSpeakerphoneOn(true);
        }
        audioMode = AUDIO_SPEAKER;
    }

    private AudioManager audio() {
        return appContext == null ? null : (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
    }
}
