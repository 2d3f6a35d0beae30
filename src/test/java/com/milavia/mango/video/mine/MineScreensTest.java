/*
 * Robolectric tests for the collect, history, settings and about screens reached from the mine
 * tab. Videos are written straight into VideoStore, and then the screen is started and its list or
 * views are read. count idles the main looper before it reads the adapter, so queued loads are
 * counted. The collect screen's controller is kept in a field so tearDown can end it.
 */
package com.milavia.mango.video.mine;

import static com.milavia.mango.video.mine.MineFragmentTest.tap;
import static com.milavia.mango.video.mine.MineFragmentTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.mango.video.TestSupport;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.net.VideoStore;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.taoqu.video.hnrj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    /**
     * Held so tearDown can destroy the collect screen even when an assertion fails part way
     * through.
     */
    private ActivityController<CollectActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStores();
    }

    @After
    public void tearDown() {
        // The collect screen listens on EventBus, which outlives a test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static int count(Activity activity) {
        // Running queued main-looper work first makes sure a load or reload has reached the
        // adapter before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Saves videos v0 up to v(n-1) with the same favorite flag, so their number and order are
     * known to each test.
     */
    private static void saveVideos(int n, boolean favorite) {
        for (int i = 0; i < n; i++) {
            Video video = video("v" + i, 0);
            video.favorite = favorite;
            VideoStore.saveVideo(video);
        }
    }

    @Test
    public void collectedVideosPageAndReloadOnACollectChange() {
        controller = Robolectric.buildActivity(CollectActivity.class).setup();
        assertEquals(View.VISIBLE, visibility(controller.get(), R.id.empty));
        // The empty screen is ended before a second one is built, so only one collect screen
        // listens for changes.
        controller.pause().stop().destroy();

        saveVideos(21, true);
        // A video that is not a favorite must not be listed, so 21 rows qualify and the first page
        // holds 20 of them.
        VideoStore.saveVideo(video("other", 0));
        controller = Robolectric.buildActivity(CollectActivity.class).setup();
        Activity collect = controller.get();
        assertEquals(20, count(collect));
        assertEquals(View.GONE, visibility(collect, R.id.empty));
        ((SmartRefreshLayout) collect.findViewById(R.id.refresh_layout)).autoLoadMore();
        // Moves the looper clock on by three seconds so delayed load-more work runs, and the last
        // collected video arrives as a second page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(21, count(collect));

        Video v = video("v3", 0);
        // video gives a new Video whose favorite flag is false, so this un-collects v3. The posted
        // change makes the screen reload to 20 rows.
        VideoStore.updateFlagAndNotify(v);
        assertEquals(20, count(collect));
        // The collected rows have item type 0, so a tap opens the detail screen.
        assertEquals("com.milavia.mango.video.detail.VideoDetailActivity", tap(collect, 0));
    }

    @Test
    public void historyEditSelectAllAndDelete() {
        saveVideos(3, false);
        Activity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(3, count(history));
        assertEquals(View.GONE, visibility(history, R.id.select_all));
        history.findViewById(R.id.edit).performClick();
        assertEquals("Done", ((TextView) history.findViewById(R.id.edit)).getText().toString());
        assertEquals(View.VISIBLE, visibility(history, R.id.delete));

        history.findViewById(R.id.select_all).performClick();
        // select_all toggles: the second click clears the selection, so only the row tapped next
        // is selected.
        history.findViewById(R.id.select_all).performClick();
        // In edit mode a tap selects the row and starts no screen. With newest first the rows are
        // v2, v1 and v0, so position 1 is v1.
        assertNull(tap(history, 1));
        assertEquals(true, ((CheckBox) history.findViewById(R.id.check)).isShown());
        history.findViewById(R.id.delete).performClick();
        assertEquals(2, count(history));
        assertEquals(2, VideoStore.listVideos(0, 10).size());
        // Delete removes the row from the database as well as from the list.
        assertNull(AppDatabase.getInstance().getVideoDao().getByVideoId("v1"));

        history.findViewById(R.id.select_all).performClick();
        // A single select_all now selects both remaining rows, and deleting them empties the list
        // and shows the empty view.
        history.findViewById(R.id.delete).performClick();
        assertEquals(0, count(history));
        assertEquals(0, VideoStore.listVideos(0, 10).size());
        assertEquals(View.VISIBLE, visibility(history, R.id.empty));
    }

    @Test
    public void settingsShowTheVersionAndAboutTheEmailAndAgreement() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.2.3";
        // Installing the changed package info sets the version name the settings screen reads from
        // the package manager.
        shadowOf(app.getPackageManager()).installPackage(info);
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("1.2.3", ((TextView) settings.findViewById(R.id.version)).getText().toString());

        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("support@mango.example", ((TextView) about.findViewById(R.id.email)).getText().toString());
        about.findViewById(R.id.user_agreement).performClick();
        // The agreement row opens a dialog instead of a new screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
