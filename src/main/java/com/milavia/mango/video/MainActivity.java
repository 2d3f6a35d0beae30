/*
 * Hosts four bottom tabs, each tied to a fragment tag; a tap selects the tab, switches the
 * fragment and sets the status bar tint. Fragments are created on first selection and then hidden
 * or shown; hidden ones are capped at STARTED so only the visible one is resumed. Tapping the tab
 * that is already visible does not switch anything: home posts a HomeEvent and tiny posts a
 * RefreshEvent on EventBus. Back presses go first to the player manager for the "video" and then
 * the "tiny_video" player, then to HomeFragment, and only then to the default handling.
 */
package com.milavia.mango.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.databinding.ActivityMainBinding;
import com.milavia.mango.video.event.HomeEvent;
import com.milavia.mango.video.event.RefreshEvent;
import com.milavia.mango.video.home.HomeFragment;
import com.milavia.mango.video.mine.MineFragment;
import com.milavia.mango.video.fragment.VideoFragment;
import com.milavia.mango.video.player.core.PlayerManager;
import com.milavia.mango.video.tiny.TinyVideoFragment;
import com.milavia.mango.video.view.TabView;
import com.taoqu.video.hnrj.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MainActivity extends BaseActivity {

    private ActivityMainBinding binding;

    /**
     * Filled in onCreate before the first selectTab call; selectTab walks this array to select one
     * tab and reset the others.
     */
    private TabView[] tabViews;

    /**
     * The tags passed here must match the cases in showFragment; any other tag makes it throw
     * IllegalArgumentException.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == binding.homeTab) {
                selectTab(v, "home");
            } else if (v == binding.tinyTab) {
                selectTab(v, "tiny");
            }else if (v == binding.newsTab) {
                selectTab(v, "news");
            } else if (v == binding.mineTab) {
                selectTab(v, "mine");
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Order matters: the first handler that returns true consumes the press, so the later ones
        // are not asked.
        if (PlayerManager.getInstance().handleBackPressed("video")) {
            return;
        } else if (PlayerManager.getInstance().handleBackPressed("tiny_video")) {
            return;
        }
        // "home" is the tag given to HomeFragment when showFragment adds it, so this lookup finds
        // it once it has been shown.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("home");
        if (fragment instanceof HomeFragment) {
            if (((HomeFragment) fragment).handleBackPressed()) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.homeTab.bind(R.drawable.ic_home, R.string.tab_home, true);
        binding.tinyTab.bind(R.drawable.ic_tiny_video, R.string.tab_tiny, true);
        binding.newsTab.bind(R.drawable.ic_tiny_video, R.string.tab_news, false);
        binding.mineTab.bind(R.drawable.ic_mine_nor, R.string.tab_mine, false);
        // Array order has no effect on behaviour, but each of the four tabs must appear here, or
        // selectTab would never reset it.
        tabViews = new TabView[]{binding.homeTab, binding.tinyTab, binding.newsTab, binding.mineTab};
        for (TabView tab : tabViews) {
            tab.setOnClickListener(tabClickListener);
        }
        // Home is shown at start; this runs after tabViews is set because selectTab loops over it.
        selectTab(binding.homeTab, "home");
    }

    @Override
    protected boolean isFullscreen() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared player is released when the main screen goes away, after the base class has
        // done its own teardown.
        PlayerManager.getInstance().release();
    }

    /**
     * Exactly one tab ends up selected. setLightStatusBar gets false for "tiny" and true for every
     * other tag.
     */
    private void selectTab(View tab, String tag) {
        for (TabView tabView : tabViews) {
            if (tab == tabView) {
                tabView.select();
            } else {
                tabView.reset();
            }
        }
        showFragment(tag);
        if (TextUtils.equals(tag, "tiny")) {
            setLightStatusBar(false);
        } else {
            setLightStatusBar(true);
        }
    }

    private void showFragment(String tag) {
        FragmentManager fm = getSupportFragmentManager();

        Fragment fragment = fm.findFragmentByTag(tag);
        // Re-selecting the tab that is already on screen sends a refresh-style event instead of
        // running a transaction.
        if (fragment != null && fragment.isVisible()) {
            //fire event
            if ("home".equals(tag)) {
                EventBus.getDefault().post(new HomeEvent());
            } else if ("tiny".equals(tag)) {
                EventBus.getDefault().post(new RefreshEvent());
            }
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();

        // A fragment is created only the first time its tag is selected. For example, the first
        // tap on news builds a VideoFragment and adds it with tag "news".
        if (fragment == null) {
            switch (tag) {
                case "home":
                    fragment = HomeFragment.newInstance();
                    break;
                case "tiny":
                    fragment = TinyVideoFragment.newInstance();
                    break;
                case "news":
                    fragment = VideoFragment.newInstance();
                    break;
                case "mine":
                    fragment = MineFragment.newInstance();
                    break;
                default:
                    throw new IllegalArgumentException("no tag " + tag);
            }
            transaction.add(R.id.fragment_container, fragment, tag);
        }
        // A fragment added in this same transaction is not yet in getFragments, so the loop does
        // not touch it; add alone makes it visible. Every other fragment is hidden and capped at
        // STARTED.
        List<Fragment> fragments = fm.getFragments();
        for (Fragment f : fragments) {
            if (f == null) {
                continue;
            }
            if (f == fragment) {
                transaction.show(f);
                // Capping lifecycle by visibility makes onResume and onPause follow what the user
                // sees, not just whether the fragment is attached.
                transaction.setMaxLifecycle(f, Lifecycle.State.RESUMED);
                continue;
            }
            transaction.hide(f);
            transaction.setMaxLifecycle(f, Lifecycle.State.STARTED);
        }
        transaction.commit();
    }
}
