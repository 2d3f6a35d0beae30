/*
 * Drives MainActivity against the test API server under Robolectric. start() resets the stores,
 * starts the server, registers media for the 24 catalogue URLs and launches the activity. waitFor
 * advances the looper clock between polls, so delayed posts and replies from network threads get
 * handled. The tests cover bottom-tab selection and status bar style, channel tabs and back
 * handling, tiny-feed playback with history, like and collect, a late feed reply, and where each
 * tab's content sits under a status bar inset.
 */
package com.milavia.mango.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Insets;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.net.ApiClient;
import com.milavia.mango.video.net.VideoStore;
import com.milavia.mango.video.tiny.TinyVideoAdapter;
import com.milavia.mango.video.videoplayer.player.VideoPlayer;
import com.taoqu.video.hnrj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Fresh stores, the stand-in server with every catalogue video's media, and MainActivity on
     * home.
     */
    public static ActivityController<MainActivity> start() throws Exception {
        TestSupport.freshStores();
        String baseUrl = TestSupport.useStubServer();
        // Registers v01 to v16 for i up to 16 and t01 to t08 after that: i = 17 gives (16 % 16) +
        // 1 = 1, so t01, and i = 24 gives t08.
        for (int i = 1; i <= 24; i++) {
            TestSupport.media(String.format("%smedia/%s%02d.mp4", baseUrl, i > 16 ? "t" : "v", (i - 1) % 16 + 1));
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A condition that is already true still runs one pass, idling the looper and advancing
        // its clock 50 ms so work posted during setup gets done.
        waitFor(() -> true);
        return controller;
    }

    /**
     * Like TestSupport.waitFor, but lets the looper clock run too (animations, delays).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        TestSupport.waitFor(() -> {
            // Plain idle only runs tasks already due; advancing the clock 50 ms per poll lets
            // delayed posts and animation frames fire as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    @Before
    public void setUp() throws Exception {
        controller = start();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // EventBus and PlayerManager outlive a test: no later test may reach this one's fragments.
        controller.pause().stop().destroy();
    }

    private Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void tabsSelectOneKeepFragmentsAndReselectRefreshes() throws Exception {
        int[] tabs = {R.id.home_tab, R.id.tiny_tab, R.id.news_tab, R.id.mine_tab};
        Fragment home = fragment("home");
        for (int tab : tabs) {
            activity.findViewById(tab).performClick();
            waitFor(() -> true);
            for (int other : tabs) {
                // After each click exactly the clicked tab is selected and the three others are
                // not.
                assertEquals(other == tab, activity.findViewById(other).isSelected());
            }
            boolean light = (activity.getWindow().getDecorView().getSystemUiVisibility()
                    & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
            // The light status bar flag is expected on every tab except tiny.
            assertEquals(tab != R.id.tiny_tab, light);
        }
        activity.findViewById(R.id.home_tab).performClick();
        waitFor(() -> true);
        assertSame(home, fragment("home"));
        assertTrue(home.isVisible());
        assertFalse(fragment("tiny").isVisible());

        // Reselecting home refreshes the shown feed, which then tells how many videos came.
        View tip = home.getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.refresh_tip);
        activity.findViewById(R.id.home_tab).performClick();
        // The tip was looked up before the click, in the first channel's page tagged f0, and the
        // wait ends once the refresh has made it visible.
        waitFor(() -> tip.getVisibility() == View.VISIBLE);

        // Reselecting tiny reloads its pages.
        activity.findViewById(R.id.tiny_tab).performClick();
        ViewPager2 pager = fragment("tiny").requireView().findViewById(R.id.view_pager);
        TinyVideoAdapter adapter = (TinyVideoAdapter) pager.getAdapter();
        waitFor(() -> adapter.getItemCount() > 0);
        Object first = adapter.getItem(0);
        activity.findViewById(R.id.tiny_tab).performClick();
        // A reload is detected by reference: item 0 must become a different object, which holds
        // even if the same videos come back.
        waitFor(() -> adapter.getItem(0) != first);
    }

    @Test
    public void homeShowsTheChannelsAndBackReturnsToTheFirstBeforeLeaving() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        String[] names = {"Nature", "City", "Food", "Travel"};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
        }
        tabs.getTabAt(2).select();
        waitFor(() -> true);
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());

        activity.onBackPressed();
        waitFor(() -> true);
        // The first back press only returns the pager to channel 0 and leaves the activity open;
        // only a press while on channel 0 finishes it.
        assertEquals(0, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tinyTabPlaysTheSelectedPageAndStoresLikeAndCollect() throws Exception {
        activity.findViewById(R.id.tiny_tab).performClick();
        waitFor(() -> true);
        View tiny = fragment("tiny").requireView();
        ViewPager2 pager = tiny.findViewById(R.id.view_pager);
        // ViewPager2 keeps its pages in an inner RecyclerView as its first child, which
        // findViewHolderForAdapterPosition needs.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        TinyVideoAdapter adapter = (TinyVideoAdapter) pager.getAdapter();
        OkHttpClient client = client();
        for (int page : new int[] {0, 1, 3}) {
            if (page == 3) {
                // Page 2 is swiped past before its URL comes: its answer takes neither the player
                // nor a place in the history.
                pager.setCurrentItem(2, false);
            }
            pager.setCurrentItem(page, false);
            // A page counts as done once no OkHttp call is in flight and the first child of its
            // item view is a playing VideoPlayer, so its URL request has answered and playback
            // began.
            waitFor(() -> {
                RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(page);
                View first = holder == null ? null : ((ViewGroup) holder.itemView).getChildAt(0);
                return client.dispatcher().runningCallsCount() == 0
                        && first instanceof VideoPlayer && ((VideoPlayer<?>) first).isPlaying();
            });
            // The newest history entry is read at offset 0 and must be the page just shown, stored
            // with the tiny item type.
            Video stored = VideoStore.listVideos(0, 1).get(0);
            assertEquals(adapter.getItem(page).videoId, stored.videoId);
            assertEquals(Video.TYPE_TINY, stored.itemType);
        }
        // Three entries, for pages 0, 1 and 3; page 2 added none.
        assertEquals(3, VideoStore.listVideos(0, 10).size());
        // The like lands on the newest history entry and the collect on page 3's video, so both
        // act on the page in view.
        tiny.findViewById(R.id.like).performClick();
        assertTrue(VideoStore.listVideos(0, 1).get(0).liked);
        tiny.findViewById(R.id.collect).performClick();
        assertTrue(VideoStore.isCollected(adapter.getItem(3).videoId));
    }

    @Test
    public void tinyFeedAnswerAfterItsViewIsGoneTouchesNothing() throws Exception {
        activity.findViewById(R.id.tiny_tab).performClick();
        // Executing the pending transaction creates the tiny fragment's view before the detach, so
        // its first page request is already running.
        activity.getSupportFragmentManager().executePendingTransactions();
        // The first page load is on its way when the view goes; the fragment and activity stay.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment("tiny")).commitNow();
        OkHttpClient client = client();
        // The test passes if waiting for that call to finish and its reply to be handled on the
        // main looper raises nothing.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
    }

    private static OkHttpClient client() throws Exception {
        // ApiClient's private static retrofit field is read by reflection; its call factory is
        // cast to OkHttpClient so the dispatcher can count running calls.
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        return (OkHttpClient) ((Retrofit) retrofit.get(null)).callFactory();
    }

    /**
     * Shows the tab, lets a 63 px status bar inset reach the window as a device does, and tells
     * where the view starts.
     */
    private int top(int tab, String tag, int id) throws Exception {
        activity.findViewById(tab).performClick();
        waitFor(() -> true);
        // Dispatching to the decor view passes the inset down to the shown tab's views the way the
        // window would.
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 63, 0, 0)).build());
        waitFor(() -> true);
        int[] location = new int[2];
        fragment(tag).requireView().findViewById(id).getLocationInWindow(location);
        return location[1];
    }

    @Test
    public void tabsStartBelowTheStatusBarButTinyUnderIt() throws Exception {
        // The tiny pager starts at 0, under the 63 px bar, while news, mine and home content
        // starts right below it.
        assertEquals(0, top(R.id.tiny_tab, "tiny", R.id.view_pager));
        assertEquals(63, top(R.id.news_tab, "news", R.id.recycler_view));
        assertEquals(63, top(R.id.mine_tab, "mine", R.id.avatar_area));
        assertEquals(63, top(R.id.home_tab, "home", R.id.tab_layout));
        // A channel's feed starts right below the channel tabs.
        int[] location = new int[2];
        fragment("home").getChildFragmentManager().findFragmentByTag("f0").requireView()
                .findViewById(R.id.recycler_view).getLocationInWindow(location);
        assertEquals(63 + activity.findViewById(R.id.tab_layout).getHeight(), location[1]);
    }
}
