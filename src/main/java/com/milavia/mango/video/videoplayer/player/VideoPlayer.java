/*
 * Plays one URL with android.media.MediaPlayer inside a FrameLayout that stacks a TextureView
 * render view under a PlayerController. start builds a fresh MediaPlayer, unless the same URL is
 * already open and usable, then wires its callbacks and prepares it asynchronously; onPrepared
 * either starts playback or, if a pause came first, stays paused. Every state or fullscreen change
 * passes through setPlayState or setPlayerType, which forward it to the controller so its control
 * views stay current. The render Surface is kept in surface and handed to whichever MediaPlayer
 * exists, whichever of the two arrives first.
 */
package com.milavia.mango.video.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavia.mango.video.player.core.PlayerConfig;
import com.milavia.mango.video.player.core.PlayerManager;
import com.milavia.mango.video.util.DebugLogger;
import com.milavia.mango.video.util.FormatUtils;
import com.milavia.mango.video.videoplayer.controller.PlayerController;
import com.milavia.mango.video.videoplayer.render.RenderViewFactory;

import java.util.Map;

/**
 * A video view playing one URL through android.media.MediaPlayer. P is unused; it only lets
 * callers write {@code new VideoPlayer<>(context)}.
 */
public class VideoPlayer<P> extends FrameLayout {

    /**
     * The play states ascend in value; isPrepared relies on PREPARED, PLAYING, PAUSED and
     * PLAYBACK_COMPLETED all being at least 2.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * These values go to the controller's setPlayerType.
     */
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    private MediaPlayer mediaPlayer;
    private String url;
    /**
     * The URL the current MediaPlayer was opened with.
     */
    private String openedUrl;
    private boolean looping;
    private int playState = STATE_IDLE;
    private int playerType = PLAYER_NORMAL;
    private int bufferedPercentage;
    /**
     * pause() arrived while preparing: stay paused once prepared.
     */
    private boolean pauseWhenPrepared;

    private RenderViewFactory renderViewFactory;
    private RenderViewFactory.RenderView renderView;
    private Surface surface;
    private PlayerController controller;

    /**
     * These fields record where startFullScreen took the view from (parent, child index and layout
     * params), and stopFullScreen restores them.
     */
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public VideoPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setRenderViewFactory(RenderViewFactory factory) {
        renderViewFactory = factory;
        // Dropping the render view also clears the MediaPlayer's surface; the next start that
        // opens a media builds a new one from this factory.
        if (renderView != null) {
            removeView(renderView);
            renderView = null;
            onSurfaceChanged(null);
        }
    }

    /**
     * Lays the controller over the render view and binds it to this player.
     */
    public void setVideoController(PlayerController videoController) {
        // Unbinds the old controller so it stops calling back into this player.
        if (controller != null) {
            removeView(controller);
            controller.setPlayer(null);
        }
        controller = videoController;
        if (controller != null) {
            // The controller is first taken from any earlier parent, since addView throws for a
            // view that already has one.
            FormatUtils.removeFromParent(controller);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayer(this);
        }
    }

    /**
     * Takes effect at the next start().
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /**
     * Opens the URL and plays as soon as it is prepared. If the player already holds this URL and
     * is not idle, finished or failed, it only resumes when paused.
     */
    public void start() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // If the same URL is in PREPARING, PREPARED, PLAYING or PAUSED, the player is kept: resume
        // acts only on PAUSED, or cancels a pending pause while preparing.
        if (mediaPlayer != null && url.equals(openedUrl) && playState != STATE_IDLE
                && playState != STATE_ERROR && playState != STATE_PLAYBACK_COMPLETED) {
            resume();
            return;
        }
        // Every other case starts over, releasing the old MediaPlayer and clearing its pending
        // pause.
        releaseMediaPlayer();
        if (renderView == null) {
            if (renderViewFactory == null) {
                renderViewFactory = RenderViewFactory.create();
            }
            renderView = renderViewFactory.createRenderView(getContext(), this::onSurfaceChanged);
            // Index 0 keeps the render view beneath the controller.
            addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    Gravity.CENTER));
        }
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        // openedUrl records what this MediaPlayer holds, so after a setUrl with a different URL,
        // start opens it anew.
        openedUrl = url;
        mp.setOnPreparedListener(this::onPrepared);
        mp.setOnCompletionListener(p -> {
            // When looping, completion leaves the state unchanged.
            if (!looping) {
                setPlayState(STATE_PLAYBACK_COMPLETED);
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            DebugLogger.log("MediaPlayer error " + what + "/" + extra + " " + url);
            setPlayState(STATE_ERROR);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        mp.setOnBufferingUpdateListener((p, percent) -> bufferedPercentage = percent);
        mp.setOnVideoSizeChangedListener((p, width, height) -> {
            if (renderView != null) {
                renderView.setVideoSize(width, height);
            }
        });
        mp.setLooping(looping);
        // If the surface already exists it is set now; otherwise onSurfaceChanged sets it once the
        // TextureView provides one.
        if (surface != null) {
            mp.setSurface(surface);
        }
        try {
            // headers() may return null, which setDataSource takes as no extra headers.
            mp.setDataSource(getContext(), Uri.parse(url), headers());
            // Set before prepareAsync, whose callback may come at once.
            setPlayState(STATE_PREPARING);
            mp.prepareAsync();
        } catch (Exception e) {
            // A bad URL or data-source failure shows up as STATE_ERROR instead of propagating.
            DebugLogger.log("MediaPlayer open failed " + e + " " + url);
            setPlayState(STATE_ERROR);
        }
    }

    public void pause() {
        // Only PLAYING pauses the MediaPlayer; during PREPARING the request is remembered for
        // onPrepared; every other state ignores it.
        if (playState == STATE_PLAYING) {
            mediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        } else if (playState == STATE_PREPARING) {
            pauseWhenPrepared = true;
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED) {
            mediaPlayer.start();
            setPlayState(STATE_PLAYING);
        } else if (playState == STATE_PREPARING) {
            // Cancelling the pending pause makes onPrepared start playback.
            pauseWhenPrepared = false;
        }
    }

    /**
     * Leaves fullscreen, frees the MediaPlayer and goes back to idle; setUrl and start play again.
     */
    public void release() {
        // Fullscreen is left first, so the view is back in its normal parent before the state
        // returns to idle.
        stopFullScreen();
        releaseMediaPlayer();
        setPlayState(STATE_IDLE);
    }

    public int getBufferedPercentage() {
        return mediaPlayer != null ? bufferedPercentage : 0;
    }

    /**
     * In milliseconds; 0 before the media is prepared.
     */
    public int getDuration() {
        return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    public int getCurrentPlayState() {
        return playState;
    }

    public boolean isFullScreen() {
        return playerType == PLAYER_FULL_SCREEN;
    }

    /**
     * Moves this player from its parent into the activity's content view, filling it.
     */
    public void startFullScreen() {
        // Does nothing when already fullscreen, when no Activity wraps the context, or when there
        // is no ViewGroup parent to return to.
        Activity activity = findActivity(getContext());
        if (isFullScreen() || activity == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        normalParent = (ViewGroup) getParent();
        // Index and params are saved before removal so that stopFullScreen can restore the same
        // slot.
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        content.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setPlayerType(PLAYER_FULL_SCREEN);
    }

    /**
     * Puts this player back where startFullScreen took it from.
     */
    public void stopFullScreen() {
        if (!isFullScreen()) {
            return;
        }
        FormatUtils.removeFromParent(this);
        // Caps the index at the child count in case the parent lost children meanwhile, since
        // addView would throw otherwise; for example, index 3 with 2 children inserts at 2.
        normalParent.addView(this, Math.min(normalIndex, normalParent.getChildCount()), normalParams);
        normalParent = null;
        normalParams = null;
        setPlayerType(PLAYER_NORMAL);
    }

    private void onPrepared(MediaPlayer mp) {
        // PREPARED is reported first, so control views see it before PLAYING or PAUSED.
        setPlayState(STATE_PREPARED);
        if (pauseWhenPrepared) {
            pauseWhenPrepared = false;
            setPlayState(STATE_PAUSED);
        } else {
            mp.start();
            setPlayState(STATE_PLAYING);
        }
    }

    private void onSurfaceChanged(Surface newSurface) {
        surface = newSurface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(newSurface);
        }
    }

    private boolean isPrepared() {
        // This is true for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED; duration and position
        // are read from MediaPlayer only in these states.
        return mediaPlayer != null && playState >= STATE_PREPARED;
    }

    /**
     * Headers come from the global PlayerConfig only when it exists, is enabled and has an
     * interceptor; otherwise null.
     */
    private Map<String, String> headers() {
        PlayerConfig config = PlayerManager.getConfig();
        if (config != null && config.isEnabled() && config.getInterceptor() != null) {
            return config.getInterceptor().getHeaders();
        }
        return null;
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        bufferedPercentage = 0;
        // Clearing the flag keeps a pause requested for an earlier media from affecting the next
        // one.
        pauseWhenPrepared = false;
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
    }

    private void setPlayerType(int type) {
        playerType = type;
        if (controller != null) {
            controller.setPlayerType(type);
        }
    }

    private static Activity findActivity(Context context) {
        // Walks the ContextWrapper chain down to an Activity, since the view may have been built
        // with a wrapped context; returns null if no Activity is found.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
