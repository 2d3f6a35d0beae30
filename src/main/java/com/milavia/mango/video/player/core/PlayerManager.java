package com.milavia.mango.video.player.core;

import com.milavia.mango.video.videoplayer.player.VideoPlayer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the player config and the players registered under a tag ("video", "tiny_video").
 */
public class PlayerManager {

    private static PlayerManager instance;
    private static PlayerConfig config;

    private final Map<String, VideoPlayer<?>> players = new LinkedHashMap<>();

    public static void setConfig(PlayerConfig playerConfig) {
        config = playerConfig;
    }

    /**
     * Null until App sets it; players then send no extra headers.
     */
    public static PlayerConfig getConfig() {
        return config;
    }

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    /**
     * A later player under the same tag replaces the earlier one (which is not released).
     */
    public void register(VideoPlayer<?> player, String tag) {
        players.put(tag, player);
    }

    /**
     * True when the player under tag was in fullscreen and has now left it.
     */
    public boolean handleBackPressed(String tag) {
        VideoPlayer<?> player = players.get(tag);
        if (player != null && player.isFullScreen()) {
            player.stopFullScreen();
            return true;
        }
        return false;
    }

    /**
     * Releases every registered player and forgets them all.
     */
    public void release() {
        for (VideoPlayer<?> player : players.values()) {
            player.release();
        }
        players.clear();
    }
}
