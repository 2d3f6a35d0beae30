/*
 * Opens VideoDetailActivity under Robolectric with a Video passed as the "extra" extra. It checks
 * the header texts, playback of a given URL, fetching a missing URL and adding it to history, the
 * related list and tapping an entry, and the collect toggle with its CollectChangedEvent and the
 * back button. setUp resets the stores, starts the test API server and registers media for v05 to
 * v08 so the player can prepare them. The test instance subscribes to EventBus only around one
 * click, to count events.
 */
package com.milavia.mango.video.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.mango.video.TestSupport;
import com.milavia.mango.video.entity.Author;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.event.CollectChangedEvent;
import com.milavia.mango.video.net.VideoStore;
import com.milavia.mango.video.videoplayer.player.VideoPlayer;
import com.taoqu.video.hnrj.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    private String baseUrl;
    private int events;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStores();
        baseUrl = TestSupport.useStubServer();
        for (String id : new String[]{"v05", "v06", "v07", "v08"}) {
            TestSupport.media(media(id));
        }
    }

    private String media(String id) {
        return baseUrl + "media/" + id + ".mp4";
    }

    private VideoDetailActivity open(String playUrl) {
        Video video = new Video();
        video.videoId = "v05";
        video.title = "Evening traffic downtown";
        video.publishDate = "2024-05-05";
        // playUrl is either a registered media URL or null; with null the activity must get the
        // URL itself.
        video.playUrl = playUrl;
        video.media = new Author();
        video.media.name = "Night Owl";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("extra", video);
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
    }

    private static String text(VideoDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static VideoPlayer<?> player(VideoDetailActivity activity) {
        // The player is looked up as the first child of the container on each call, not cached.
        return (VideoPlayer<?>) ((ViewGroup) activity.findViewById(R.id.player_container)).getChildAt(0);
    }

    @Test
    public void opensShowingTheVideoAndPlaysItsUrl() throws Exception {
        VideoDetailActivity activity = open(media("v05"));
        // Waiting for STATE_PLAYING first means the video has reached the player before the texts
        // are read.
        TestSupport.waitFor(() -> player(activity).getCurrentPlayState() == VideoPlayer.STATE_PLAYING);
        assertEquals("Evening traffic downtown", text(activity, R.id.title));
        assertEquals("Night Owl", text(activity, R.id.author));
        assertEquals("2024-05-05", text(activity, R.id.time));
    }

    @Test
    public void withoutUrlFetchesOneAndRecordsHistory() throws Exception {
        VideoDetailActivity activity = open(null);
        TestSupport.waitFor(() -> player(activity).getCurrentPlayState() == VideoPlayer.STATE_PLAYING);
        List<Video> history = VideoStore.listVideos(0, 10);
        // One history entry, v05 with the media URL the activity fetched, shows that a fetched URL
        // is both played and recorded.
        assertEquals(1, history.size());
        assertEquals("v05", history.get(0).videoId);
        assertEquals(media("v05"), history.get(0).playUrl);
    }

    @Test
    public void relatedListFillsAndTappingOnePlaysIt() throws Exception {
        VideoDetailActivity activity = open(media("v05"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits for exactly three related items and at least one laid-out row, since rows are read
        // from the RecyclerView's children.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        String tapped = ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString();
        list.getChildAt(0).performClick();
        // The header title switches at once on the tap, before any network reply.
        assertEquals(tapped, text(activity, R.id.title));
        // Its URL is fetched, it plays and lands in history
        TestSupport.waitFor(() -> player(activity).getCurrentPlayState() == VideoPlayer.STATE_PLAYING
                && VideoStore.listVideos(0, 10).size() == 2);
        // The related list is reloaded for it: the opened video shows up there now
        TestSupport.waitFor(() -> {
            // Only laid-out rows are checked, so the opened video must appear among the visible
            // children.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString()
                        .equals("Evening traffic downtown")) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Counts events on the test instance; registration surrounds one click only, so other clicks
     * in the test add nothing.
     */
    @Subscribe
    public void onCollect(CollectChangedEvent event) {
        events++;
    }

    @Test
    public void collectPersistsAndIsShownOnReopenThenBackFinishes() throws Exception {
        VideoDetailActivity activity = open(media("v05"));
        ImageView collect = activity.findViewById(R.id.collect);
        EventBus.getDefault().register(this);
        try {
            collect.performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Exactly one event for one click.
        assertEquals(1, events);
        assertTrue(VideoStore.isCollected("v05"));
        assertEquals(R.drawable.ic_collect_yellow, shadowOf(collect.getDrawable()).getCreatedFromResId());

        // Handed over unflagged, the stored flag is shown
        VideoDetailActivity again = open(media("v05"));
        ImageView collect2 = again.findViewById(R.id.collect);
        assertEquals(R.drawable.ic_collect_yellow, shadowOf(collect2.getDrawable()).getCreatedFromResId());
        collect2.performClick();
        // A second click on the reopened screen clears the stored flag.
        assertFalse(VideoStore.isCollected("v05"));

        again.findViewById(R.id.back).performClick();
        assertTrue(again.isFinishing());
    }
}
