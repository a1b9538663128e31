/*
 * Lists, from smallest to largest, the frame sizes a student's camera may send, looked up by
 * profile index.
 */
package com.garsalix.threescreen.rtc;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * The video sizes a student's camera may send, indexed by {@link RtcConfig#getVideoProfile()}.
 */
public final class VideoResolutions {

    /**
     * Five entries, so valid indices run 0 to 4; index 0 (160x120) is RtcConfig.DEFAULT_PROFILE.
     * VideoProfiles shares this same array.
     */
    public static final VideoEncoderConfiguration.VideoDimensions[] DIMENSIONS = {
            new VideoEncoderConfiguration.VideoDimensions(160, 120),
            new VideoEncoderConfiguration.VideoDimensions(320, 240),
            new VideoEncoderConfiguration.VideoDimensions(640, 360),
            new VideoEncoderConfiguration.VideoDimensions(640, 480),
            new VideoEncoderConfiguration.VideoDimensions(1280, 720)
    };

    private VideoResolutions() {
    }
}
