package com.garsalix.threescreen.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The video view of recorded lessons: a {@link LiveVideoView} that signs the video address with
 * the play authorisation and exposes the ijk player for speed changes.
 */
public class RecordedPlayView extends LiveVideoView {

    /**
     * Makes the media player for the recorded video.
     */
    public abstract static class PlayerAgent extends LiveVideoView.PlayerAgent {
    }

    private String authKey;
    private String authUser;
    private String authRand;
    private String authStart;
    private String authExpire;
    private int authType;
    private boolean seeking;

    public RecordedPlayView(Context context) {
        super(context);
    }

    public RecordedPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordedPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the play authorisation; it is added to the address of the videos opened afterwards.
     */
    public void applyAuth(String key, String user, String rand, String start, String expire, int type) {
        this.authKey = key;
        this.authUser = user;
        this.authRand = rand;
        this.authStart = start;
        this.authExpire = expire;
        this.authType = type;
    }

    @Override
    public void setVideoPath(String path) {
        super.setVideoPath(signed(path));
    }

    private String signed(String path) {
        if (path == null || authKey == null) {
            return path;
        }
        Uri.Builder builder = Uri.parse(path).buildUpon()
                .appendQueryParameter("auth_key", authKey)
                .appendQueryParameter("uid", authUser == null ? "" : authUser)
                .appendQueryParameter("rand", authRand == null ? "" : authRand)
                .appendQueryParameter("ts", authStart == null ? "" : authStart)
                .appendQueryParameter("exp", authExpire == null ? "" : authExpire)
                .appendQueryParameter("type", String.valueOf(authType));
        return builder.build().toString();
    }

    /**
     * The ijk player, for the calls only it has (speed); null for another player.
     */
    public IjkMediaPlayer getPlayer() {
        return mediaPlayer instanceof IjkMediaPlayer ? (IjkMediaPlayer) mediaPlayer : null;
    }

    public void bindGestureViews(ViewGroup container, ImageView icon, TextView tip) {
        setGestureViews(container, icon, tip);
    }

    public boolean isReady() {
        return isInPlaybackState();
    }

    public boolean isSeeking() {
        return seeking;
    }

    /** A seek is under way (the progress display waits for it). */
    public boolean isSeekReady() {
        return seeking;
    }

    /**
     * The player seeks on its own thread: the seek is under way until it reports it complete, or
     * until the player is released.
     */
    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            seeking = true;
            getMediaPlayer().setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(IMediaPlayer mp) {
                    seeking = false;
                }
            });
        }
        super.seekTo(msec);
    }

    @Override
    public void release(boolean clearTargetState) {
        super.release(clearTargetState);
        seeking = false;
    }

    /** Puts a new surface in place for the next video. */
    public void prepareSurface() {
        prepareView();
    }

    /** Forgets the player and the state, keeping the address and the authorisation. */
    public void resetState() {
        release(true);
    }
}
