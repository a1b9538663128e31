/*
 * Holds one IMediaPlayer at a time for the stored path, made by the agent in openVideo after any
 * previous one is released, and attaches it to the bottom render view whenever that view's surface
 * exists. currentState follows the player while targetState records what callers asked for, so
 * start, pause and seekTo made during preparation are applied by the prepared callback. Each
 * player gets the private wrapper listeners, which update both states, switch the controller
 * listener between loading and normal, and only then call the listeners set from outside. Touches
 * either report clicks or, once gesture views are set, turn vertical moves into volume or
 * brightness.
 */
package com.garsalix.threescreen.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lorrorex.player.widget.PlayerController;
import com.lorrorex.player.widget.VideoControllerListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plays a stream or a video in a surface with a player made by its {@link PlayerAgent}. It keeps
 * the current and the target state like a VideoView, forwards the player's events to the
 * listeners set on it and to an optional {@link VideoControllerListener}, and turns vertical
 * swipes into volume (right half) or brightness (left half) changes shown in the gesture views.
 */
public class LiveVideoView extends FrameLayout implements PlayerController {

    /**
     * Of these, only PREPARED, PLAYING, PAUSED and COMPLETED count as playback states in
     * isInPlaybackState.
     */
    protected static final int STATE_ERROR = -1;
    protected static final int STATE_IDLE = 0;
    protected static final int STATE_PREPARING = 1;
    protected static final int STATE_PREPARED = 2;
    protected static final int STATE_PLAYING = 3;
    protected static final int STATE_PAUSED = 4;
    protected static final int STATE_COMPLETED = 5;

    /**
     * Makes the media player for the view.
     */
    public abstract static class PlayerAgent {
        protected abstract IMediaPlayer createPlayer();
    }

    /**
     * Null while no video is open; replaced on each openVideo.
     */
    protected IMediaPlayer mediaPlayer;
    protected PlayerAgent playerAgent;
    protected String videoPath;
    protected int currentState = STATE_IDLE;
    /**
     * What callers asked for; the prepared callback starts playback when it is STATE_PLAYING.
     */
    protected int targetState = STATE_IDLE;
    /**
     * Milliseconds stored by seekTo before preparation and applied once prepared; zero means no
     * pending seek.
     */
    protected int seekWhenPrepared;
    /**
     * True until a player has been created, and again after each release or stopPlayback.
     */
    private boolean released = true;

    private View renderView;
    /**
     * Set only between surfaceCreated and surfaceDestroyed; openVideo attaches the player only
     * while it is set.
     */
    private SurfaceHolder surfaceHolder;
    private TableLayout hudView;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    private VideoControllerListener playerListener;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    protected IMediaPlayer.OnSeimessageListener onSeimessageListener;

    private ViewGroup gestureContainer;
    private ImageView gestureIcon;
    private TextView gestureTip;
    /**
     * Touch-down position, volume and brightness; each move is measured from these, not from the
     * previous move.
     */
    private float downX;
    private float downY;
    private int downVolume;
    private float downBrightness;

    public LiveVideoView(Context context) {
        this(context, null);
    }

    public LiveVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mediaPlayer and videoPath are still null here, so only the surface is added.
        prepareView();
    }

    // ---- render view -------------------------------------------------------------------------

    /**
     * Adds a new surface for the picture, replacing the old one; a video set before and released
     * opens again on it.
     */
    public void prepareView() {
        SurfaceView surfaceView = new SurfaceView(getContext());
        setRenderView(surfaceView);
        // Reopens only when a path is kept but no player exists, for example after release.
        if (mediaPlayer == null && videoPath != null) {
            openVideo();
        }
    }

    /**
     * Puts the given surface view in place of the current one; null removes the picture.
     */
    public void setRenderView(View view) {
        if (renderView != null) {
            removeView(renderView);
            renderView = null;
            surfaceHolder = null;
        }
        if (view == null) {
            return;
        }
        renderView = view;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Index 0 keeps the picture beneath any other children, such as gesture views.
        addView(view, 0, lp);
        if (view instanceof SurfaceView) {
            ((SurfaceView) view).getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // A player opened before the surface existed gets its display here.
                    surfaceHolder = holder;
                    if (mediaPlayer != null) {
                        mediaPlayer.setDisplay(holder);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // The player is detached but kept, so it can show its picture again once a new
                    // surface arrives.
                    surfaceHolder = null;
                    if (mediaPlayer != null) {
                        mediaPlayer.setDisplay(null);
                    }
                }
            });
        }
    }

    /** A table that shows the player's debug values; kept for the caller, filled when visible. */
    public void setHudView(TableLayout hudView) {
        this.hudView = hudView;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    // ---- listeners ---------------------------------------------------------------------------

    public void setPlayerAgent(PlayerAgent agent) {
        this.playerAgent = agent;
    }

    /**
     * @param attachControls true when the listener also brings its own controls; this view has
     *                       none, so it only reports events to it
     */
    public void setPlayerListener(VideoControllerListener listener, boolean attachControls) {
        this.playerListener = listener;
        // The listener learns of this view twice, as its view and as its controller, as soon as it
        // is set.
        if (listener != null) {
            listener.onAttachView(this);
            listener.onControllerAttached(this);
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnSeimessageListener(IMediaPlayer.OnSeimessageListener l) {
        onSeimessageListener = l;
    }

    // ---- playback ----------------------------------------------------------------------------

    public void setVideoPath(String path) {
        videoPath = path;
        // A new path drops any seek stored for the previous one.
        seekWhenPrepared = 0;
        if (renderView == null) {
            // The surface removed with an earlier video is put back, so this one has a picture.
            setRenderView(new SurfaceView(getContext()));
        }
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Releases any player and makes a new one for the current path; it starts when prepared if
     * start() was asked for.
     */
    public void openVideo() {
        if (videoPath == null) {
            return;
        }
        // The older player goes first, but targetState is kept, so a start asked for earlier
        // survives the reopen.
        release(false);
        // Without an agent, or when the agent returns null, the view ends with no player and
        // currentState IDLE.
        if (playerAgent == null) {
            return;
        }
        mediaPlayer = playerAgent.createPlayer();
        if (mediaPlayer == null) {
            return;
        }
        released = false;
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnInfoListener(infoListener);
        // The SEI listener is installed at open time, so one set later reaches only the next
        // player.
        mediaPlayer.setOnSeimessageListener(onSeimessageListener);
        try {
            mediaPlayer.setDataSource(videoPath);
            if (surfaceHolder != null) {
                // If the surface is not ready yet, surfaceCreated attaches it later.
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
            if (playerListener != null) {
                playerListener.onPrepare();
                playerListener.showLoading();
            }
        } catch (Exception e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // A failure here goes through the same wrapper as player errors, so both states, the
            // controller listener and the external error listener are all updated.
            errorListener.onError(mediaPlayer, 1, 0);
        }
    }

    private final IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            currentState = STATE_PREPARED;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            // currentState is already PREPARED here, so seekTo reaches the player and clears the
            // stored value.
            if (seekWhenPrepared != 0) {
                seekTo(seekWhenPrepared);
            }
            // Example: setVideoPath followed at once by start; start only set targetState because
            // the state was PREPARING, so playback begins here.
            if (targetState == STATE_PLAYING) {
                start();
            }
            if (playerListener != null) {
                playerListener.showNormal();
            }
        }
    };

    private final IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            currentState = STATE_COMPLETED;
            targetState = STATE_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
            if (playerListener != null) {
                playerListener.onPlayComplete();
            }
        }
    };

    private final IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (playerListener != null) {
                playerListener.onError();
            }
            // Reports the error as handled only when an external listener exists and returns true.
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            if (playerListener != null) {
                // Buffering start shows loading; buffering end or the first rendered frame return
                // to normal.
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    playerListener.showLoading();
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END
                        || what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    playerListener.showNormal();
                }
            }
            return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
        }
    };

    public boolean isInPlaybackState() {
        // Needs a player and a state other than ERROR, IDLE or PREPARING.
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
            if (playerListener != null) {
                playerListener.onResume();
            }
        }
        // Set even when the player is not ready, so the prepared callback starts it later.
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
            if (playerListener != null) {
                playerListener.onPause();
            }
        }
        // Also set when nothing was playing, so a pause before preparation cancels the automatic
        // start.
        targetState = STATE_PAUSED;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public boolean canResume() {
        // True when prepared, paused or completed but not playing.
        return isInPlaybackState() && currentState != STATE_PLAYING;
    }

    @Override
    public int getCurrentPosition() {
        // 0 before preparation; positions are milliseconds narrowed to int.
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        // -1 while the duration cannot be read.
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void stopPlayback() {
        // Unlike release, stops the player first and always clears targetState; released is set
        // only when a player existed.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            released = true;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    /**
     * Releases the player; with clearTargetState a pending start is forgotten too.
     */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            // currentState drops to IDLE while targetState stays unless clearTargetState is true.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
        // Set even when there was no player to release.
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    /** Drops the player reference and the path, so nothing can resume. */
    public void clearPlayer() {
        mediaPlayer = null;
        videoPath = null;
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    /** Releases the player but keeps the path, ready for {@link #resumePlay()}. */
    public void reset() {
        // Keeps targetState; resetPlayer and resetVideo clear it.
        release(false);
    }

    public void resetPlayer() {
        release(true);
    }

    public void resetVideo() {
        release(true);
    }

    /** Opens the current path again and plays it. */
    public void resumePlay() {
        // openVideo leaves the state PREPARING, so start only records the target and playback
        // begins in the prepared callback; resumeVideo forwards here.
        openVideo();
        start();
    }

    public void resumeVideo() {
        resumePlay();
    }

    // ---- gestures ----------------------------------------------------------------------------

    public void setGestureViews(ViewGroup container, ImageView icon, TextView tip) {
        this.gestureContainer = container;
        this.gestureIcon = icon;
        this.gestureTip = tip;
        if (container != null) {
            // Gesture feedback stays hidden until a swipe.
            container.setVisibility(GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without gesture views, touches are used only to report a click on release.
        if (gestureContainer == null) {
            if (event.getAction() == MotionEvent.ACTION_UP && playerListener != null) {
                playerListener.onVideoClick();
            }
            // Returning true for ACTION_DOWN keeps the later events of the touch, including
            // ACTION_UP, coming to this view.
            return super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
        }
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Without an audio service the starting volume is taken as 0.
                downVolume = audio != null ? audio.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
                downBrightness = currentBrightness();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up; moves under 20 px are ignored, and a zero
                // height would make the ratio divide by zero.
                float dy = downY - event.getY();
                if (Math.abs(dy) < 20 || getHeight() == 0) {
                    return true;
                }
                // Example: a height of 1000 and an upward move of 250 give ratio 0.25.
                float ratio = dy / getHeight();
                // When the audio service is missing, the right half changes brightness as well.
                if (downX > getWidth() / 2f && audio != null) {
                    int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // With max volume 15 and a start of 6, ratio 0.25 adds round(3.75) = 4, giving
                    // 10, shown as 10 * 100 / 15 = 66 %.
                    int volume = Math.max(0, Math.min(max, downVolume + Math.round(ratio * max)));
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    showGesture("音量 " + (max == 0 ? 0 : volume * 100 / max) + "%");
                } else {
                    // From 0.5 the same move gives 0.75; the floor of 0.01 keeps the value above
                    // zero and the ceiling is 1.
                    float brightness = Math.max(0.01f, Math.min(1f, downBrightness + ratio));
                    setBrightness(brightness);
                    showGesture("亮度 " + Math.round(brightness * 100) + "%");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A visible gesture view means the touch was a swipe, so it is hidden without a
                // click; otherwise the touch is reported as a click.
                if (gestureContainer.getVisibility() == VISIBLE) {
                    gestureContainer.setVisibility(GONE);
                } else if (playerListener != null) {
                    playerListener.onVideoClick();
                }
                return true;
            default:
                // Other actions, such as extra pointers, get the default handling.
                return super.onTouchEvent(event);
        }
    }

    private void showGesture(String text) {
        gestureContainer.setVisibility(VISIBLE);
        if (gestureIcon != null) {
            // The icon is only made visible; its image is not switched between volume and
            // brightness.
            gestureIcon.setVisibility(VISIBLE);
        }
        if (gestureTip != null) {
            gestureTip.setText(text);
        }
    }

    private float currentBrightness() {
        if (getContext() instanceof Activity) {
            float b = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
            // A negative value means the window follows the system brightness, taken here as 0.5.
            return b < 0 ? 0.5f : b;
        }
        return 0.5f;
    }

    private void setBrightness(float brightness) {
        if (getContext() instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
            // Changes only this window's brightness, not the system setting.
            lp.screenBrightness = brightness;
            ((Activity) getContext()).getWindow().setAttributes(lp);
        }
    }
}
