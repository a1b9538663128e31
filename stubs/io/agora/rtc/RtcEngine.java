// Stand-in for the Agora RTC SDK's io.agora.rtc.RtcEngine (the served SDK's native engine cannot
// load here, and no RTC service can be reached): an engine with no audio or video. It keeps the
// settings it is given; joining a channel reports success to the event handler on the main thread
// (no other user ever joins), leaving reports the leave. Every call answers 0 (no error).
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {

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
        return new RtcEngine(handler);
    }

    /** A view for a video picture (this engine draws none into it). */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, final int optionalUid) {
        channel = channelName;
        uid = optionalUid;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (eventHandler != null && channelName != null && channelName.equals(channel)) {
                    eventHandler.onJoinChannelSuccess(channelName, optionalUid, 0);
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
