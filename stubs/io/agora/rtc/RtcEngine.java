// Stand-in for the Agora RTC SDK's io.agora.rtc.RtcEngine (the served SDK's native engine cannot
// load here, and no RTC service can be reached): an engine with no audio or video. It keeps the
// settings it is given; joining a channel reports success to the event handler on the main thread,
// leaving reports the leave. Every call answers 0 (no error). The service's side is the static
// userJoined / userLeft / sendMetadata: another user (a teacher) entering or leaving a channel, or
// sending metadata along its stream, is reported to every engine in that channel as the real
// engine's callbacks report it; an engine joining a channel hears of the users already in it.
// As with the SDK, an app has one engine: creating one replaces the one created before.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RtcEngine {

    /** Reason of onUserOffline: the user left the channel. */
    public static final int USER_OFFLINE_QUIT = 0;

    private static final Object LOCK = new Object();
    private static RtcEngine current;
    private static final Map<String, Set<Integer>> REMOTE_USERS = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler eventHandler;
    private String channel;
    private int uid;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean localAudioEnabled = true;
    private boolean localAudioMuted;
    private boolean localVideoEnabled = true;
    private boolean localVideoMuted;
    private boolean previewing;
    private VideoEncoderConfiguration encoderConfiguration;
    private IMetadataObserver metadataObserver;

    private RtcEngine(IRtcEngineEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        RtcEngine engine = new RtcEngine(handler);
        synchronized (LOCK) {
            current = engine;
        }
        return engine;
    }

    /** The service: a remote user joins a channel and sends video; the engine in it hears onUserJoined and the first frame. */
    public static void userJoined(String channelName, final int remoteUid) {
        synchronized (LOCK) {
            remoteUsers(channelName).add(remoteUid);
        }
        final RtcEngine engine = engineIn(channelName);
        if (engine != null) {
            engine.post(channelName, new Runnable() {
                @Override
                public void run() {
                    engine.eventHandler.onUserJoined(remoteUid, 0);
                    engine.eventHandler.onFirstRemoteVideoDecoded(remoteUid, 1280, 720, 0);
                }
            });
        }
    }

    /** The service: a remote user leaves a channel; the engine in it hears onUserOffline (quit). */
    public static void userLeft(String channelName, final int remoteUid) {
        synchronized (LOCK) {
            if (!remoteUsers(channelName).remove(remoteUid)) {
                return;
            }
        }
        final RtcEngine engine = engineIn(channelName);
        if (engine != null) {
            engine.post(channelName, new Runnable() {
                @Override
                public void run() {
                    engine.eventHandler.onUserOffline(remoteUid, USER_OFFLINE_QUIT);
                }
            });
        }
    }

    /** The service: a remote user in the channel sends metadata along its video; the engine's observer receives it. */
    public static void sendMetadata(String channelName, final int remoteUid, final byte[] metadata) {
        final RtcEngine engine = engineIn(channelName);
        if (engine != null) {
            engine.post(channelName, new Runnable() {
                @Override
                public void run() {
                    if (engine.metadataObserver != null) {
                        engine.metadataObserver.onMetadataReceived(metadata, remoteUid, System.currentTimeMillis());
                    }
                }
            });
        }
    }

    private static Set<Integer> remoteUsers(String channelName) {
        Set<Integer> users = REMOTE_USERS.get(channelName);
        if (users == null) {
            users = new LinkedHashSet<>();
            REMOTE_USERS.put(channelName, users);
        }
        return users;
    }

    private static RtcEngine engineIn(String channelName) {
        synchronized (LOCK) {
            return current != null && channelName != null && channelName.equals(current.channel) ? current : null;
        }
    }

    /** Runs a callback on the main thread if this engine is still in the channel then. */
    private void post(final String channelName, final Runnable callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (eventHandler != null && channelName.equals(channel)) {
                    callback.run();
                }
            }
        });
    }

    /** A view for a video picture (this engine draws none into it). */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, final int optionalUid) {
        channel = channelName;
        uid = optionalUid;
        if (channelName == null) {
            return 0;
        }
        final List<Integer> present;
        synchronized (LOCK) {
            present = new ArrayList<>(remoteUsers(channelName));
        }
        post(channelName, new Runnable() {
            @Override
            public void run() {
                eventHandler.onJoinChannelSuccess(channelName, optionalUid, 0);
                for (int remoteUid : present) {
                    eventHandler.onUserJoined(remoteUid, 0);
                    eventHandler.onFirstRemoteVideoDecoded(remoteUid, 1280, 720, 0);
                }
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        channel = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (eventHandler != null) {
                    eventHandler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
                }
            }
        });
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public int muteRemoteVideoStream(int remoteUid, boolean muted) {
        return 0;
    }

    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoderConfiguration = config;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int registerMediaMetadataObserver(IMetadataObserver observer, int type) {
        metadataObserver = observer;
        return 0;
    }
}
