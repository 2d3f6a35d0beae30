package com.milavia.mango.video.videoplayer.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavia.mango.video.videoplayer.player.VideoPlayer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The view laid over a VideoPlayer that passes its state and progress to the attached control
 * views.
 */
public abstract class PlayerController extends FrameLayout {

    private static final long PROGRESS_INTERVAL = 1000;

    protected VideoPlayer<?> player;
    /**
     * Attached control views; the value tells whether this controller added the view to itself.
     */
    private final Map<PlayerControlView, Boolean> controlViews = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player == null || !player.isPlaying()) {
                return;
            }
            int duration = player.getDuration();
            int position = player.getCurrentPosition();
            for (PlayerControlView view : controlViews.keySet()) {
                view.onProgressChanged(duration, position);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public PlayerController(Context context) {
        super(context);
    }

    /**
     * Called by VideoPlayer.setVideoController.
     */
    public void setPlayer(VideoPlayer<?> player) {
        this.player = player;
    }

    /**
     * Adds the views to this controller's own layout and attaches them.
     */
    public void addControlViews(PlayerControlView... views) {
        for (PlayerControlView view : views) {
            attachToView(view, false);
        }
    }

    /**
     * Attaches a control view. With keepParent the view stays where it is (e.g. in a list page
     * over the player); otherwise it is added to this controller at MATCH_PARENT.
     */
    public void attachToView(PlayerControlView view, boolean keepParent) {
        if (!keepParent) {
            addView(view.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        controlViews.put(view, !keepParent);
        view.bindController(this);
    }

    /**
     * Detaches every control view and removes those this controller added.
     */
    public void reset() {
        for (Map.Entry<PlayerControlView, Boolean> entry : controlViews.entrySet()) {
            if (entry.getValue()) {
                removeView(entry.getKey().getView());
            }
        }
        controlViews.clear();
    }

    /**
     * Starts (or restarts) the progress updates; they stop by themselves when play stops.
     */
    public void onPlayStarted() {
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public int getBufferedPercentage() {
        return player != null ? player.getBufferedPercentage() : 0;
    }

    /**
     * Called by the player on every play state change.
     */
    public void setPlayState(int playState) {
        if (playState != VideoPlayer.STATE_PLAYING) {
            handler.removeCallbacks(progressTask);
        }
        for (PlayerControlView view : controlViews.keySet()) {
            view.onPlayStateChanged(playState);
        }
        if (playState == VideoPlayer.STATE_PLAYING) {
            onPlayStarted();
        }
    }

    /**
     * Called by the player when it enters or leaves fullscreen.
     */
    public void setPlayerType(int playerType) {
        for (PlayerControlView view : controlViews.keySet()) {
            view.onPlayerTypeChanged(playerType);
        }
    }

    /**
     * Pauses when playing, resumes when paused.
     */
    protected void togglePlay() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else if (player.getCurrentPlayState() == VideoPlayer.STATE_PAUSED) {
            player.resume();
        }
    }
}
