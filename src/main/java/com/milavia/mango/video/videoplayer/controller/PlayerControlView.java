package com.milavia.mango.video.videoplayer.controller;

import android.view.View;
import android.view.animation.Animation;

/**
 * A view that a PlayerController keeps informed about its player.
 */
public interface PlayerControlView {

    void bindController(PlayerController controller);

    View getView();

    void onVisibilityChanged(boolean isVisible, Animation anim);

    /**
     * playState is one of VideoPlayer's STATE_* constants.
     */
    void onPlayStateChanged(int playState);

    void onLockStateChanged(boolean isLocked);

    /**
     * playerType is VideoPlayer.PLAYER_NORMAL or PLAYER_FULL_SCREEN.
     */
    void onPlayerTypeChanged(int playerType);

    /**
     * Both in milliseconds.
     */
    void onProgressChanged(int duration, int position);
}
