// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (not served; its native
// player cannot load here): a player with no decoder. It keeps its options and data source, and
// prepareAsync reports prepared and rendering started on the main thread; once started its
// position runs with the clock. No picture or sound is produced and nothing is fetched.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Long> longOptions = new HashMap<>();
    private final Map<String, String> stringOptions = new HashMap<>();
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private long positionBase;
    private long startedAt;
    private float speed = 1f;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnSeimessageListener onSeimessageListener;

    public IjkMediaPlayer() {
    }

    public void setOption(int category, String name, long value) {
        longOptions.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        stringOptions.put(category + ":" + name, value);
    }

    /**
     * A device id for the player kept in a file under the folder (the real one comes from native
     * code): made once, then read back.
     */
    public static String getNativeDid(String folder) {
        File file = new File(folder, "ijk_did");
        try {
            if (file.exists()) {
                byte[] data = new byte[(int) file.length()];
                try (FileInputStream in = new FileInputStream(file)) {
                    int read = in.read(data);
                    if (read > 0) {
                        return new String(data, 0, read, Charset.forName("UTF-8"));
                    }
                }
            }
            String id = UUID.randomUUID().toString().replace("-", "");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(id.getBytes(Charset.forName("UTF-8")));
            }
            return id;
        } catch (IOException | NullPointerException e) {
            return "";
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource(uri == null ? null : uri.toString());
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        setDataSource(context, uri);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        dataSource = path;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
                Long startOnPrepared = longOptions.get(OPT_CATEGORY_PLAYER + ":start-on-prepared");
                if (startOnPrepared != null && startOnPrepared != 0) {
                    start();
                }
                if (onInfoListener != null) {
                    onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
        });
    }

    @Override
    public void start() throws IllegalStateException {
        if (!playing) {
            playing = true;
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        pause();
        prepared = false;
    }

    @Override
    public void pause() throws IllegalStateException {
        if (playing) {
            positionBase = getCurrentPosition();
            playing = false;
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        positionBase = Math.max(0, msec);
        startedAt = SystemClock.elapsedRealtime();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        return playing ? positionBase + (long) ((SystemClock.elapsedRealtime() - startedAt) * speed) : positionBase;
    }

    /** Playback speed; the position runs this much faster than the clock. */
    public void setSpeed(float speed) {
        if (playing) {
            positionBase = getCurrentPosition();
            startedAt = SystemClock.elapsedRealtime();
        }
        this.speed = speed > 0 ? speed : 1f;
    }

    /** Unknown: there is no stream to measure. */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void release() {
        reset();
        handler.removeCallbacksAndMessages(null);
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onSeimessageListener = null;
    }

    @Override
    public void reset() {
        playing = false;
        prepared = false;
        positionBase = 0;
        dataSource = null;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public void setAudioStreamType(int streamType) {
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnSeimessageListener(OnSeimessageListener listener) {
        onSeimessageListener = listener;
    }
}
