/*
 * Lists the RTC engine callbacks a live screen can receive, passing the engine's own stats types
 * through unchanged. Each body is empty, so an implementer overrides only the events it uses and
 * every other event has no effect.
 */
package com.garsalix.threescreen.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The RTC engine's events as the app hands them to the live screens. Every event has an empty
 * default, so a screen implements only the ones it uses.
 */
public interface RtcEventHandler2 {

    default void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    default void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
    }

    default void onUserJoined(int uid, int elapsed) {
    }

    default void onUserOffline(int uid, int reason) {
    }

    default void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    default void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    default void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
    }

    default void onUserMuteAudio(int uid, int muted) {
    }

    default void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
    }

    /**
     * Same stats type as onLeaveChannel receives, so a screen can read running totals here and
     * final ones there.
     */
    default void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
    }

    /**
     * Carries one uid's send (tx) and receive (rx) quality, the two directions ChatItem calls up
     * and down.
     */
    default void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    default void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
    }

    default void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
    }

    default void onLastmileQuality(int quality) {
    }

    default void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
    }

    default void onConnectionStateChanged(int state, int reason) {
    }

    default void onError(int errorCode) {
    }
}
