/*
 * Robolectric tests that drive a VideoPlayer through its GestureVideoController and check what
 * reaches an attached control view. Recorder is added to the controller as a control view; it
 * stores every play state it is told about in states and counts progress callbacks in
 * progressCalls, so each test reads both after acting on the player. The main looper stays paused,
 * so queued playback work runs only when a test calls idle or idleFor, and timed events such as
 * progress and completion come only as the clock is moved.
 */
package com.milavia.mango.video.videoplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.milavia.mango.video.player.custom.ui.GestureVideoController;
import com.milavia.mango.video.TestSupport;
import com.milavia.mango.video.videoplayer.controller.PlayerControlView;
import com.milavia.mango.video.videoplayer.controller.PlayerController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private Activity activity;
    private VideoPlayer<?> player;
    /**
     * Filled in call order by Recorder.onPlayStateChanged; a fresh instance per test starts it
     * empty.
     */
    private final List<Integer> states = new ArrayList<>();
    private int progressCalls;

    /**
     * A control view that records what the controller tells it.
     */
    private class Recorder extends View implements PlayerControlView {
        /**
         * The outer activity must already be set, which setUp does before any Recorder is built.
         */
        Recorder() {
            super(activity);
        }

        @Override public void bindController(PlayerController controller) { }
        @Override public View getView() { return this; }
        @Override public void onVisibilityChanged(boolean isVisible, Animation anim) { }
        @Override public void onPlayStateChanged(int playState) { states.add(playState); }
        @Override public void onLockStateChanged(boolean isLocked) { }
        @Override public void onPlayerTypeChanged(int playerType) { }
        @Override public void onProgressChanged(int duration, int position) { progressCalls++; }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(new View(activity));
        activity.setContentView(parent);
        player = new VideoPlayer<>(activity);
        // Index 0 makes the player the first child, so the plain View added earlier sits above it
        // in the FrameLayout.
        parent.addView(player, 0);
        GestureVideoController controller = new GestureVideoController(activity);
        controller.addControlViews(new Recorder());
        player.setVideoController(controller);
        // The URL is given to TestSupport before setUrl; the last test starts a URL never given
        // there and expects an error.
        TestSupport.media("http://127.0.0.1/media/a.mp4");
        player.setUrl("http://127.0.0.1/media/a.mp4");
    }

    private void idle() {
        // Runs the tasks already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void statesReachControlViewsThroughPauseResumeAndRelease() {
        player.start();
        idle();
        assertEquals(VideoPlayer.STATE_PLAYING, player.getCurrentPlayState());
        // Moves the clock 2.1 seconds while playing; at least two progress callbacks are expected
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(progressCalls >= 2);
        player.pause();
        player.resume();
        player.release();
        // Six entries in this order are expected: the states start produced, then one each for
        // pause, resume and release, ending with 0.
        assertEquals(List.of(1, 2, 3, 4, 3, 0), states);
    }

    @Test
    public void endsUnlessLoopingAndFailsOnUnknownMedia() {
        player.start();
        idle();
        // About ten seconds of clock with looping off is expected to take playback to completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10100));
        assertEquals(VideoPlayer.STATE_PLAYBACK_COMPLETED, player.getCurrentPlayState());

        player.setLooping(true);
        player.start();
        // With looping on, 25 seconds later the player is still expected to be playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25000));
        assertEquals(VideoPlayer.STATE_PLAYING, player.getCurrentPlayState());

        player.setUrl("http://127.0.0.1/media/unknown.mp4");
        player.start();
        // No idle call comes before this check, so start has to report the error at once.
        assertEquals(VideoPlayer.STATE_ERROR, player.getCurrentPlayState());
    }
}
