/*
 * Robolectric tests that drive the video feeds of MainActivity: the home tab's first channel page
 * and the news tab's channel-less feed. They check how a feed loads, refreshes with a tip and
 * loads more, how failed loads end the refresh indicators, and how inline play, fullscreen, back
 * and title clicks behave. The helpers are called in order: feed finds the feed's root view, item
 * waits for a bound row in it, and player reads the player attached to that row. Each test gets
 * its own started activity from setUp, and tearDown ends it.
 */
package com.milavia.mango.video.fragment;

import static com.milavia.mango.video.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.mango.video.MainActivity;
import com.milavia.mango.video.MainActivityTest;
import com.milavia.mango.video.detail.VideoDetailActivity;
import com.milavia.mango.video.net.ApiClient;
import com.milavia.mango.video.net.GsonConverterFactory;
import com.milavia.mango.video.net.VideoApi;
import com.milavia.mango.video.net.VideoStore;
import com.milavia.mango.video.videoplayer.player.VideoPlayer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.taoqu.video.hnrj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    /**
     * Made in setUp through MainActivityTest.start and driven to destroy in tearDown, so no
     * activity outlives its test.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        controller = MainActivityTest.start();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Steps through pause, stop and destroy in lifecycle order, so the activity and its
        // fragments run their teardown callbacks.
        controller.pause().stop().destroy();
    }

    /**
     * The news tab's feed, or the first home channel's (101: v01-v04).
     */
    private View feed(boolean news) throws Exception {
        if (news) {
            activity.findViewById(R.id.news_tab).performClick();
        }
        // The condition is true at once, so this call is made for what waitFor does before it
        // checks the condition, not to wait on a state.
        waitFor(() -> true);
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag(news ? "news" : "home");
        // The news tab's fragment holds the feed itself. The home fragment keeps its channels as
        // child fragments, and "f0" is the tag of the page with item id 0.
        return (news ? tab : tab.getChildFragmentManager().findFragmentByTag("f0")).requireView();
    }

    private static View item(View feed, int position) throws Exception {
        RecyclerView list = feed.findViewById(R.id.recycler_view);
        // A row has a view holder only once the list has bound and laid it out, so this waits for
        // that instead of reading a null holder.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static VideoPlayer<?> player(View item) {
        // An inline player is added as the fourth child of the container. Anything else there, or
        // no child, gives null, which tests read as "no player attached".
        View child = ((ViewGroup) item.findViewById(R.id.video_container)).getChildAt(3);
        return child instanceof VideoPlayer ? (VideoPlayer<?>) child : null;
    }

    @Test
    public void feedLoadsItsChannelRefreshesWithATipAndLoadsMore() throws Exception {
        View feed = feed(false);
        RecyclerView.Adapter<?> adapter = ((RecyclerView) feed.findViewById(R.id.recycler_view)).getAdapter();
        // The first page holds three of the channel's videos, and the loading text is hidden once
        // it arrives.
        waitFor(() -> adapter.getItemCount() == 3);
        assertEquals(View.GONE, feed.findViewById(R.id.loading_text).getVisibility());
        String duration = ((TextView) item(feed, 0).findViewById(R.id.duration)).getText().toString();
        // Durations are shown as mm:ss, so 01:17 stands for 77 seconds. The assertion accepts any
        // of the four videos, so the test does not depend on which one lands first.
        assertTrue(duration, Arrays.asList("01:17", "01:34", "01:51", "02:08").contains(duration));

        SmartRefreshLayout refresh = feed.findViewById(R.id.refresh_layout);
        TextView tip = feed.findViewById(R.id.refresh_tip);
        refresh.autoRefresh();
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        // The refresh tip names the number of videos the refresh brought. Once the tip hides, the
        // count is still 3: a refresh replaces the page instead of adding to it.
        assertEquals("3 new videos for you", tip.getText().toString());
        waitFor(() -> tip.getVisibility() == View.GONE);
        assertEquals(3, adapter.getItemCount());
        refresh.autoLoadMore();
        // Load more appends a second page, 3 + 3 = 6, and the layout must go back to None, so the
        // footer indicator has ended.
        waitFor(() -> adapter.getItemCount() == 6 && refresh.getState() == RefreshState.None);

        // The news feed has no channel: pages of all channels.
        RecyclerView news = feed(true).findViewById(R.id.recycler_view);
        // Two pages, 6 rows, appear here with no scrolling, unlike the single first page of the
        // home channel.
        waitFor(() -> news.getAdapter().getItemCount() == 6);
    }

    @Test
    public void failedLoadsEndTheIndicators() throws Exception {
        // ApiClient keeps its VideoApi in a static field, so get and set take null as the
        // instance. The old value is saved so the finally block can put it back for later tests.
        Field field = ApiClient.class.getDeclaredField("api");
        field.setAccessible(true);
        Object api = field.get(null);
        // Nothing listens on port 1: every call fails.
        field.set(null, new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(VideoApi.class));
        try {
            View feed = feed(true);
            waitFor(() -> feed.findViewById(R.id.loading_text).getVisibility() == View.GONE);
            SmartRefreshLayout refresh = feed.findViewById(R.id.refresh_layout);
            // Each indicator leaves None and comes back only when the failed load ends it.
            assertTrue(refresh.autoRefresh());
            waitFor(() -> refresh.getState() == RefreshState.None);
            assertTrue(refresh.autoLoadMore());
            waitFor(() -> refresh.getState() == RefreshState.None);
        } finally {
            // Restoring in finally keeps the broken API from leaking into other tests even when an
            // assertion fails.
            field.set(null, api);
        }
    }

    @Test
    public void coverPlaysInlineFullscreenLeavesOnBackAndTitleOpensDetail() throws Exception {
        View feed = feed(false);
        View first = item(feed, 0);
        View second = item(feed, 1);
        first.findViewById(R.id.cover).performClick();
        // A tap on the cover attaches a player to that row and starts playback.
        waitFor(() -> player(first) != null && player(first).isPlaying());
        String videoId = VideoStore.listVideos(0, 1).get(0).videoId;
        // Playing a video stores it, so the newest stored row is the one just played, with its
        // fetched play URL.
        assertTrue(VideoStore.listVideos(0, 1).get(0).playUrl.endsWith("media/" + videoId + ".mp4"));

        second.findViewById(R.id.cover).performClick();
        waitFor(() -> player(second) != null && player(second).isPlaying());
        // Starting a second row takes the player away from the first and hides that row's
        // fullscreen button, so only one inline player exists.
        assertNull(player(first));
        assertEquals(View.GONE, first.findViewById(R.id.full_screen).getVisibility());

        VideoPlayer<?> player = player(second);
        second.findViewById(R.id.full_screen).performClick();
        assertTrue(player.isFullScreen());
        // Back is used up by leaving fullscreen. The same player stays in the row and the activity
        // does not finish.
        activity.onBackPressed();
        assertFalse(player.isFullScreen());
        assertSame(player, player(second));
        assertFalse(activity.isFinishing());

        second.findViewById(R.id.title).performClick();
        // getNextStartedActivity hands back the intent the title click started.
        assertEquals(VideoDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backLeavesFullscreenOfAFeedThatDidNotPlayLast() throws Exception {
        // Each feed is started in turn, so the news feed is the one that played last when the home
        // tab is shown again.
        View home = item(feed(false), 0);
        home.findViewById(R.id.cover).performClick();
        waitFor(() -> player(home) != null && player(home).isPlaying());
        View news = item(feed(true), 0);
        news.findViewById(R.id.cover).performClick();
        waitFor(() -> player(news) != null && player(news).isPlaying());

        activity.findViewById(R.id.home_tab).performClick();
        VideoPlayer<?> player = player(home);
        // Back must still leave fullscreen for the home feed's player, even though the news feed
        // started a player after it.
        home.findViewById(R.id.full_screen).performClick();
        assertTrue(player.isFullScreen());
        activity.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(activity.isFinishing());
    }
}
