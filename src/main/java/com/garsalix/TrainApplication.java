/*
 * Starts the app's shared services in onCreate and hands them out through static getters; before
 * onCreate has run, those getters return null or build fresh objects. The RTC engine is built
 * lazily by getRtcEngine with an inner dispatcher as its only event handler. The dispatcher
 * forwards each engine callback to whatever listeners screens have added and not yet removed, so
 * one engine can serve several screens in turn. The settings and statistics objects live as long
 * as the application and are shared by whoever asks for them.
 */
package com.garsalix;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.common.util.AppUtils;
import com.garsalix.preference.AppEnvConfig;
import com.garsalix.preference.SharedPrefUtil;
import com.garsalix.threescreen.rtc.ChatItemRegistry;
import com.garsalix.threescreen.rtc.RtcConfig;
import com.garsalix.threescreen.rtc.RtcEventHandler2;
import com.lorrorex.netlibrary.okgolibs.OkGoHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * The application: reads the server hosts (AppEnvConfig) before anything else, sets up the network
 * library, and keeps what the screens share: the main-thread handler, a thread pool, and for the
 * live lessons the RTC engine (made on first use), its settings, its statistics and the listeners
 * its events go to.
 */
public class TrainApplication extends Application {

    private static final String TAG = "TrainApplication";

    /**
     * Set once in onCreate; until then getInstance returns null, and so does getAppContext.
     */
    private static TrainApplication instance;
    private static Handler mainHandler;
    /**
     * Made on the first getThreadPool call; a cached pool starts a new thread when no idle one is
     * free and reuses idle ones.
     */
    private static ExecutorService threadPool;

    private RtcEngine rtcEngine;
    private final RtcConfig rtcSettings = new RtcConfig();
    private final ChatItemRegistry rtcStats = new ChatItemRegistry();
    /**
     * Copy-on-write, so the dispatcher iterates a snapshot; adding or removing a listener during a
     * dispatch, even from another thread, raises no ConcurrentModificationException, and the
     * change takes effect from the next event.
     */
    private final List<RtcEventHandler2> rtcListeners = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        // Runs before OkGoHelper.init, which is passed AppEnvConfig.featureEnabled, so that value
        // is read only after AppEnvConfig has been initialised.
        AppEnvConfig.init(this);
        ResourceHelper.init(this);
        OkGoHelper.init(this, AppUtils.getRequestHeader(), AppEnvConfig.featureEnabled);
        Fresco.initialize(this);
    }

    public static TrainApplication getInstance() {
        return instance;
    }

    /**
     * Goes through the instance, so it returns null rather than throwing when called before
     * onCreate.
     */
    public static Context getAppContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static synchronized Handler getMainHandler() {
        // Also rebuilds the handler if it is bound to any looper other than the main one.
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static synchronized ExecutorService getThreadPool() {
        if (threadPool == null) {
            threadPool = Executors.newCachedThreadPool();
        }
        return threadPool;
    }

    // ------------------------------------------------------------------ RTC

    /** The RTC engine, made on first use with the app id that the remote config gave. */
    public synchronized RtcEngine getRtcEngine() {
        if (rtcEngine == null) {
            // Falls back to an empty string when no id has been stored under this key.
            String appId = (String) SharedPrefUtil.getValue(this, "agoraAppId", "");
            try {
                // If creation throws, the error is logged and rtcEngine stays null, so this call
                // returns null and the next call tries again.
                rtcEngine = RtcEngine.create(getApplicationContext(), appId, new RtcEventDispatcher());
            } catch (Exception e) {
                Log.e(TAG, "RTC engine could not be made", e);
            }
        }
        return rtcEngine;
    }

    public RtcConfig getRtcSettings() {
        return rtcSettings;
    }

    public ChatItemRegistry getRtcStats() {
        return rtcStats;
    }

    /**
     * Same as addRtcListener.
     */
    public void addRtcEventHandler(RtcEventHandler2 handler) {
        addRtcListener(handler);
    }

    public void addRtcListener(RtcEventHandler2 handler) {
        // Null and an already registered handler are ignored, so a screen that registers twice
        // still gets each event once.
        if (handler != null && !rtcListeners.contains(handler)) {
            rtcListeners.add(handler);
        }
    }

    public void removeRtcListener(RtcEventHandler2 handler) {
        // Removing a handler that is not registered does nothing.
        rtcListeners.remove(handler);
    }

    /** Passes the engine's events on to every registered listener. */
    private class RtcEventDispatcher extends IRtcEngineEventHandler {

        /**
         * Each callback below loops over the listeners in registration order, on the thread the
         * engine calls it on. Nothing is posted to the main handler, so a listener that touches
         * views must switch threads itself.
         */
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (RtcEventHandler2 h : rtcListeners) {
                h.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            for (RtcEventHandler2 h : rtcListeners) {
                h.onLeaveChannel(stats);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (RtcEventHandler2 h : rtcListeners) {
                h.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (RtcEventHandler2 h : rtcListeners) {
                h.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (RtcEventHandler2 h : rtcListeners) {
                h.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            for (RtcEventHandler2 h : rtcListeners) {
                h.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            }
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            for (RtcEventHandler2 h : rtcListeners) {
                h.onRtcStats(stats);
            }
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            for (RtcEventHandler2 h : rtcListeners) {
                h.onNetworkQuality(uid, txQuality, rxQuality);
            }
        }

        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            for (RtcEventHandler2 h : rtcListeners) {
                h.onLocalVideoStats(stats);
            }
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            for (RtcEventHandler2 h : rtcListeners) {
                h.onRemoteVideoStats(stats);
            }
        }

        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            for (RtcEventHandler2 h : rtcListeners) {
                h.onRemoteAudioStats(stats);
            }
        }

        @Override
        public void onLastmileProbeResult(LastmileProbeResult result) {
            for (RtcEventHandler2 h : rtcListeners) {
                h.onLastmileProbeResult(result);
            }
        }
    }
}
