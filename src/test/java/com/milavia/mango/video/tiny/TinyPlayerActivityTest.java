/*
 * Robolectric tests of TinyPlayerActivity, which receives a Video in its "extra" intent extra and
 * plays it. With a play URL the activity plays it at once. Without one it fetches the URL from the
 * stub server, then plays the video and stores it in history. The tests also check that like and
 * collect buttons and a double tap are written to VideoStore. find walks the view tree to reach
 * the player and the gesture controller, which have no ids of their own.
 */
package com.milavia.mango.video.tiny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavia.mango.video.TestSupport;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.net.VideoStore;
import com.milavia.mango.video.player.custom.ui.GestureVideoController;
import com.milavia.mango.video.videoplayer.player.VideoPlayer;
import com.taoqu.video.hnrj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TinyPlayerActivityTest {

    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStores();
        // Play URLs are built on the stub server's base URL, and TestSupport.media is given each
        // one before launch.
        baseUrl = TestSupport.useStubServer();
    }

    private static ActivityController<TinyPlayerActivity> launch(Video video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TinyPlayerActivity.class);
        intent.putExtra("extra", video);
        // setup runs the activity through create, start and resume, so playback can begin before
        // the test reads anything.
        return Robolectric.buildActivity(TinyPlayerActivity.class, intent).setup();
    }

    /**
     * A depth-first search in pre-order that checks the root itself first and returns the first
     * view of the type, or null when none matches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void videoWithUrlPlaysAndLeavesTheThumbnail() {
        Video video = new Video();
        video.videoId = "t01";
        video.title = "Harbour";
        video.likeNum = 12345;
        video.playUrl = baseUrl + "media/t01.mp4";
        TestSupport.media(video.playUrl);
        TinyPlayerActivity activity = launch(video).get();
        // Idling runs the work posted during resume, so the player has reached its playing state.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        VideoPlayer<?> player = find(activity.findViewById(R.id.player_container), VideoPlayer.class);
        assertEquals(VideoPlayer.STATE_PLAYING, player.getCurrentPlayState());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_thumb).getVisibility());
        assertEquals("Harbour", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // 12345 likes are shown as 1.2w: 12345 / 10000 = 1.2345, shown with one decimal.
        assertEquals("1.2w", ((TextView) activity.findViewById(R.id.like_num)).getText().toString());
    }

    @Test
    public void videoWithoutUrlPlaysTheFetchedOneAndIsKeptInHistory() throws Exception {
        TestSupport.media(baseUrl + "media/t02.mp4");
        Video video = new Video();
        video.videoId = "t02";
        TinyPlayerActivity activity = launch(video).get();
        VideoPlayer<?> player = find(activity.findViewById(R.id.player_container), VideoPlayer.class);
        // With no play URL the activity must first fetch one, so the test waits for playing
        // instead of idling once.
        TestSupport.waitFor(() -> player.getCurrentPlayState() == VideoPlayer.STATE_PLAYING);

        Video stored = VideoStore.listVideos(0, 1).get(0);
        assertEquals("t02", stored.videoId);
        assertEquals(baseUrl + "media/t02.mp4", stored.playUrl);
        // The played video is stored in history with its fetched URL, marked with the tiny item
        // type.
        assertEquals(Video.TYPE_TINY, stored.itemType);
    }

    @Test
    public void likeCollectAndDoubleTapAreStored() {
        Video video = new Video();
        video.videoId = "t03";
        video.playUrl = baseUrl + "media/t03.mp4";
        TestSupport.media(video.playUrl);
        TinyPlayerActivity activity = launch(video).get();

        activity.findViewById(R.id.collect).performClick();
        assertTrue(VideoStore.isCollected("t03"));
        activity.findViewById(R.id.like).performClick();
        // Liking a collected video sets the like flag on its stored row.
        assertTrue(VideoStore.listCollectedVideos(0, 1).get(0).liked);
        activity.findViewById(R.id.like).performClick();
        activity.findViewById(R.id.collect).performClick();
        assertFalse(VideoStore.isCollected("t03"));
        // The second clicks undo both: the video is no longer collected, and its history row is no
        // longer liked.
        assertFalse(VideoStore.listVideos(0, 1).get(0).liked);

        GestureVideoController controller = find(activity.findViewById(R.id.player_container),
                GestureVideoController.class);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            // Two down-up pairs at the same point, 100 ms apart, each lasting 50 ms, make a double
            // tap on the gesture controller.
            controller.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 100, MotionEvent.ACTION_DOWN, 50, 50, 0));
            controller.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 100 + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        }
        assertTrue(VideoStore.listVideos(0, 1).get(0).liked);
        // A double tap stores the like and also puts a LikeView into the window.
        assertNotNull(find(activity.getWindow().getDecorView(), com.milavia.mango.video.view.like.LikeView.class));
    }
}
