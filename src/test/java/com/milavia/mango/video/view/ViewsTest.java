/*
 * Robolectric tests for the app's custom views, each built on a freshly set-up BaseActivity. They
 * cover a title bar read from a layout, a tab whose selected look can swap to a refresh icon and
 * text, every listed view binding class, a frame layout that passes window insets on, the like
 * burst's show-then-hide timing and the TikTok overlay's progress bar and buttons. The tab and
 * like checks read child views by position or id, so they depend on how those views lay out their
 * children.
 */
package com.milavia.mango.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.WindowInsetsCompat;

import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.player.custom.ui.GestureVideoController;
import com.milavia.mango.video.player.custom.ui.TikTokView;
import com.milavia.mango.video.view.like.LikeView;
import com.taoqu.video.hnrj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @Test
    public void titleBarShowsItsTitleAttributeAndBackClosesTheScreen() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.setContentView(R.layout.activity_about);
        TitleBar titleBar = activity.findViewById(R.id.title_bar);
        TextView title = titleBar.findViewById(R.id.top_bar_title);
        // The title is expected to come from the layout's own title attribute, equal to the about
        // string.
        assertEquals(activity.getString(R.string.about), title.getText().toString());

        titleBar.findViewById(R.id.top_bar_back).performClick();
        // A click on the back view must finish the activity hosting the bar.
        assertTrue(activity.isFinishing());
    }

    private static int iconOf(TabView tab) {
        // Relies on the icon being the first child of the tab; the shadow reports which drawable
        // resource id the drawable was created from, so it can be compared with R.drawable ids.
        ImageView icon = (ImageView) tab.getChildAt(0);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static String titleOf(TabView tab) {
        // Relies on the label being the second child, a TextView.
        return ((TextView) tab.getChildAt(1)).getText().toString();
    }

    @Test
    public void tabInRefreshModeSwapsToRefreshUntilReset() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TabView tab = new TabView(activity);
        tab.bind(R.drawable.ic_home, R.string.tab_home, true);
        tab.select();
        assertTrue(tab.isSelected());
        // With the refresh flag true, selecting swaps the bound icon and title for the refresh
        // ones.
        assertEquals(R.drawable.ic_tab_refresh, iconOf(tab));
        assertEquals(activity.getString(R.string.refresh), titleOf(tab));

        // reset both deselects and brings back the bound home icon and title.
        tab.reset();
        assertFalse(tab.isSelected());
        assertEquals(R.drawable.ic_home, iconOf(tab));
        assertEquals(activity.getString(R.string.tab_home), titleOf(tab));

        TabView plain = new TabView(activity);
        plain.bind(R.drawable.ic_mine_nor, R.string.tab_mine, false);
        plain.select();
        assertTrue(plain.isSelected());
        // With the flag false, selecting leaves the bound icon and title in place.
        assertEquals(R.drawable.ic_mine_nor, iconOf(plain));
        assertEquals(activity.getString(R.string.tab_mine), titleOf(plain));
    }

    @Test
    public void everyViewBindingInflatesItsLayout() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        String[] names = {"ActivityAbout", "ActivityCollect", "ActivityHistory", "ActivityMain",
                "ActivitySettings", "ActivityUserInfo", "AvatarDialog", "HomeFragment", "LockActivity",
                "MineFragment", "NameInputDialog", "TinyPlayer", "TinyVideoFragment", "VideoDetail",
                "VideoListFragment"};
        for (String name : names) {
            // Builds the generated class name, for example ActivityAbout gives
            // ActivityAboutBinding; a missing class throws ClassNotFoundException and fails the
            // test.
            Class<?> type = Class.forName("com.milavia.mango.video.databinding." + name + "Binding");
            // Calls the static inflate with no parent and attach set to false, so the root is
            // inflated but not added anywhere.
            Object binding = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, LayoutInflater.from(activity), null, false);
            // The binding's name is the assertion message, so a failure says which layout broke.
            assertTrue(name, type.getMethod("getRoot").invoke(binding) instanceof View);
        }
    }

    @Test
    public void insetsFrameLayoutHandsTheSameInsetsToEveryChild() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        WindowInsetsFrameLayout layout = new WindowInsetsFrameLayout(activity);
        Set<View> seen = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            View child = new View(activity);
            // Each child records itself only if it gets the 24 px top inset, then consumes the
            // system window insets.
            child.setOnApplyWindowInsetsListener((v, insets) -> {
                if (insets.getSystemWindowInsetTop() == 24) {
                    seen.add(v);
                }
                return insets.consumeSystemWindowInsets();
            });
            layout.addView(child);
        }
        WindowInsets insets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(androidx.core.graphics.Insets.of(0, 24, 0, 0)).build().toWindowInsets();
        // The layout is expected to return the insets it was given, unconsumed, even though each
        // child consumed them.
        assertEquals(insets, layout.dispatchApplyWindowInsets(insets));
        // Two entries mean the second child still got the 24 px top after the first child consumed
        // its copy.
        assertEquals(2, seen.size());
    }

    @Test
    public void likeBurstShowsThenHidesItself() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LikeView like = new LikeView(activity);
        like.playAnimation();
        assertEquals(View.VISIBLE, like.getVisibility());
        // Two seconds of clock is expected to take a single burst from visible to gone.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, like.getVisibility());

        // A tap just before a burst ends replays it; the first burst's end hides nothing. Frames
        // now keep to the clock, which moves in 50 ms steps, so the two bursts overlap.
        ShadowChoreographer.setPaused(true);
        like.playAnimation();
        // The second burst starts just before the step for ms == 900, when 850 ms have passed; the
        // loop ends at 1600 ms, 750 ms into that burst, after the first burst has ended.
        for (int ms = 50; ms <= 1600; ms += 50) {
            if (ms == 900) {
                like.playAnimation();
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(View.VISIBLE, like.getVisibility());
        // Alpha exactly 1 shows the image is fully shown from the second burst, not faded by the
        // first burst's end.
        assertEquals(1f, like.findViewById(R.id.iv_like).getAlpha(), 0f);
    }

    @Test
    public void tikTokViewShowsProgressAndBuffering() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TikTokView view = new TikTokView(activity);
        view.bindController(new GestureVideoController(activity));
        ProgressBar progress = view.findViewById(R.id.bottom_progress);
        // Duration 60000 ms at position 30000 ms is half way, so progress must be half of the
        // bar's max, whatever max it uses.
        view.onProgressChanged(60000, 30000);
        assertEquals(progress.getMax() / 2, progress.getProgress());
        // Only a position was given, so the secondary progress is expected to stay at 0.
        assertEquals(0, progress.getSecondaryProgress());

        // State 4 must show the play button and hide the thumbnail.
        view.onPlayStateChanged(4);
        assertEquals(View.VISIBLE, view.findViewById(R.id.play_btn).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.iv_thumb).getVisibility());
    }
}
