package com.garsalix.threescreen.rtc;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * The video sizes of the small-class screen, indexed by {@link RtcConfig#getVideoProfileIndex()};
 * the same sizes as {@link VideoResolutions}.
 */
public final class VideoProfiles {

    public static final VideoEncoderConfiguration.VideoDimensions[] DIMENSIONS = VideoResolutions.DIMENSIONS;

    private VideoProfiles() {
    }
}
