/*
 * Drives the app's first start under Robolectric and prints what each screen shows. It starts the
 * API server and hands its base url to the app through a system property. It then launches
 * SplashActivity with the package's launch intent, finds the latest dialog and clicks its positive
 * button, and builds MainActivity from the intent the splash screen started. It polls the main
 * looper until a shown feed list has children or ten seconds pass, then prints the bottom tabs,
 * the channel tabs and the visible feed rows, with selected tabs in brackets. The helpers shown
 * and texts walk view trees and skip everything that is not shown.
 */
package com.milavia.mango.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.milavia.mango.video.view.TabView;
import com.taoqu.video.hnrj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stub.api.VideoApiServer;

/**
 * The start of the app, with Robolectric as the host: the stand-in API server on this machine,
 * a launcher's start of SplashActivity, the privacy dialog agreed, then MainActivity. Prints what
 * each screen shows. Run with: mvn -B -q -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Set before SplashActivity is built, so the server address is in place before any screen
        // of the app runs.
        System.setProperty("mango.api.baseUrl", VideoApiServer.start());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start, resume and visible, so the first-start
        // dialog is already showing when the next lines look for it.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        System.out.println("== " + splash.getClass().getSimpleName() + " (first start)");
        // getLatestDialog returns the most recently shown dialog, which must be the privacy dialog
        // for the privacy_positive lookups below to find a button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
        System.out.println("-> tap \"" + ((TextView) dialog.findViewById(R.id.privacy_positive)).getText() + "\"");
        dialog.findViewById(R.id.privacy_positive).performClick();
        // Advancing the main looper by one second runs the work the click posted, including any
        // delayed start of the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Robolectric records the started intent rather than launching it, so MainActivity is
        // built here by hand from that intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("== " + main.getClass().getSimpleName());
        RecyclerView feed = null;
        // Feed loading is asynchronous, so each pass idles the looper, looks up the shown list
        // again and sleeps 20 ms, until the list has a child or 10000 ms have passed.
        long end = System.currentTimeMillis() + 10000;
        while ((feed == null || feed.getChildCount() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Looked up on every pass because the shown list may not exist yet on the first ones.
            feed = (RecyclerView) shown(main.getWindow().getDecorView(), R.id.recycler_view);
            Thread.sleep(20);
        }
        StringBuilder tabs = new StringBuilder();
        for (int id : new int[]{R.id.home_tab, R.id.tiny_tab, R.id.news_tab, R.id.mine_tab}) {
            TabView tab = main.findViewById(id);
            // A selected tab whose text is A prints as " [A]"; an unselected one prints as " A".
            tabs.append(tab.isSelected() ? " [" + texts(tab) + "]" : " " + texts(tab));
        }
        System.out.println("tabs:" + tabs);
        TabLayout channels = main.findViewById(R.id.tab_layout);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < channels.getTabCount(); i++) {
            TabLayout.Tab tab = channels.getTabAt(i);
            names.append(tab.isSelected() ? " [" + tab.getText() + "]" : " " + tab.getText());
        }
        System.out.println("channels:" + names);
        System.out.println("feed: " + feed.getAdapter().getItemCount() + " videos loaded, on screen:");
        for (int i = 0; feed != null && i < feed.getChildCount(); i++) {
            System.out.println("  " + texts(feed.getChildAt(i)));
        }
    }

    /**
     * The first shown view with the id under root (the pager keeps more pages than it shows).
     */
    private static View shown(View root, int id) {
        // A hidden view ends the search of its whole subtree, so matches inside pages the pager
        // keeps but does not show are skipped.
        if (!root.isShown()) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        // The search is depth first in child order, so the first match in layout order wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The texts of the shown TextViews under root, in layout order.
     */
    private static String texts(View root) {
        // Hidden views and their subtrees add nothing to the result.
        if (!root.isShown()) {
            return "";
        }
        if (root instanceof TextView) {
            return ((TextView) root).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                String text = texts(((ViewGroup) root).getChildAt(i));
                // Empty texts are dropped, so children whose texts are "a", "" and "b" join as "a
                // | b".
                if (!text.isEmpty()) {
                    out.append(out.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return out.toString();
    }
}
