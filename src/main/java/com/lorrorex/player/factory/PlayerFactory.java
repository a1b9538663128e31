package com.lorrorex.player.factory;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Makes the media players of the app: an ijk player set up for a live stream (low delay) or for
 * a recorded video (accurate seeking), with the options of the current {@link PlayerConfig}.
 */
public final class PlayerFactory {

    private static PlayerConfig config = new PlayerConfig();

    private PlayerFactory() {
    }

    /**
     * Sets the config for the players made from now on.
     */
    public static void init(PlayerConfig playerConfig) {
        config = playerConfig != null ? playerConfig : new PlayerConfig();
    }

    public static void setConfig(PlayerConfig playerConfig) {
        init(playerConfig);
    }

    public static IMediaPlayer create(boolean live) {
        return createPlayer(live);
    }

    public static IMediaPlayer createPlayer(boolean live) {
        IjkMediaPlayer player = new IjkMediaPlayer();
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", config.hardwareDecode ? 1L : 0L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", config.timeoutMs * 1000L);
        if (live) {
            // A live stream keeps the buffer short so the picture stays close to the teacher.
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", config.maxCachedDurationMs);
        } else {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L);
        }
        return player;
    }

    /**
     * Options of the players: hardware decoding, network timeout and, for live streams, the most
     * delay the buffer may hold.
     */
    public static class PlayerConfig {
        public boolean hardwareDecode = false;
        public long timeoutMs = 10000L;
        public long maxCachedDurationMs = 3000L;
    }
}
