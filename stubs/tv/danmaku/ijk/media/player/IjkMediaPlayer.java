// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (not served; its native
// player cannot load here): a player with no decoder. It keeps its options and data source;
// prepareAsync opens the source and reads its container header (an MP4's moov/mvhd) for the
// stream's length, as a player does when it prepares, then reports prepared and rendering started
// on the main thread (or an error when the source can't be opened); once started its position runs with the clock (and speed) and it reports completion at
// the end of a stream of known length. No picture or sound is produced. The test host serves
// plain HTTP only, so an https source is read over http.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
    private long durationMs;
    private int generation;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            positionBase = durationMs;
            playing = false;
            if (looping) {
                seekTo(0);
                start();
            } else if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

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
        final String source = dataSource;
        final int prepareOf = ++generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long length = streamLength(source);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (prepareOf != generation) {
                            return;
                        }
                        if (length < 0) {
                            if (onErrorListener != null) {
                                onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                            }
                            return;
                        }
                        durationMs = length;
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
        }, "ijk-prepare").start();
    }

    /** The length in ms that the source's MP4 header gives: 0 when it has none (a live stream), -1 when the source can't be opened. */
    static long streamLength(String source) {
        InputStream in;
        try {
            in = open(source);
        } catch (IOException | RuntimeException e) {
            return -1;
        }
        try {
            return mvhdLength(new DataInputStream(in), Long.MAX_VALUE);
        } catch (IOException | RuntimeException e) {
            return 0;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static InputStream open(String source) throws IOException {
        if (!source.startsWith("http")) {
            return new FileInputStream(source.startsWith("file:") ? Uri.parse(source).getPath() : source);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(source.replaceFirst("^https:", "http:")).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        return connection.getInputStream();
    }

    /** Walks the boxes (size, type) down to moov/mvhd and reads its timescale and duration. */
    private static long mvhdLength(DataInputStream in, long end) throws IOException {
        long read = 0;
        while (read + 8 <= end) {
            long size = in.readInt() & 0xFFFFFFFFL;
            byte[] type = new byte[4];
            in.readFully(type);
            String name = new String(type, "ISO-8859-1");
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            }
            if (name.equals("moov")) {
                return mvhdLength(in, size - header);
            }
            if (name.equals("mvhd")) {
                int version = in.readInt() >>> 24;
                in.skipBytes(version == 1 ? 16 : 8);
                long timescale = in.readInt() & 0xFFFFFFFFL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                return timescale > 0 ? duration * 1000 / timescale : 0;
            }
            if (size < header) {
                return 0;
            }
            for (long skip = size - header; skip > 0; ) {
                int n = in.skipBytes((int) Math.min(skip, Integer.MAX_VALUE));
                if (n <= 0) {
                    return 0;
                }
                skip -= n;
            }
            read += size;
        }
        return 0;
    }

    @Override
    public void start() throws IllegalStateException {
        if (!playing) {
            if (durationMs > 0 && positionBase >= durationMs) {
                positionBase = 0;   // started again after the end: from the beginning
            }
            playing = true;
            startedAt = SystemClock.elapsedRealtime();
        }
        scheduleCompletion();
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
        handler.removeCallbacks(completion);
    }

    /** Completion comes when the position reaches the end of a stream of known length. */
    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (playing && durationMs > 0) {
            handler.postDelayed(completion, (long) (Math.max(0, durationMs - getCurrentPosition()) / speed));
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
        positionBase = durationMs > 0 ? Math.min(Math.max(0, msec), durationMs) : Math.max(0, msec);
        startedAt = SystemClock.elapsedRealtime();
        scheduleCompletion();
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
        long position = playing ? positionBase + (long) ((SystemClock.elapsedRealtime() - startedAt) * speed) : positionBase;
        return durationMs > 0 ? Math.min(position, durationMs) : position;
    }

    /** Playback speed; the position runs this much faster than the clock. */
    public void setSpeed(float speed) {
        if (playing) {
            positionBase = getCurrentPosition();
            startedAt = SystemClock.elapsedRealtime();
        }
        this.speed = speed > 0 ? speed : 1f;
        scheduleCompletion();
    }

    /** The stream's length from its header; 0 when unknown. */
    @Override
    public long getDuration() {
        return durationMs;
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
        durationMs = 0;
        generation++;
        handler.removeCallbacks(completion);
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
