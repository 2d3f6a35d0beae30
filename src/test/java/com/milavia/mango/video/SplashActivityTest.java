/*
 * Runs SplashActivity's two-step privacy consent under Robolectric. click presses a button on the
 * showing dialog, checks it closed and returns the latest dialog; startedAfter advances the main
 * looper clock before reading the next started activity. One test walks disagree, back to step one
 * and agree, then the delayed start of MainActivity; the other exits from step two and then starts
 * again with consent already stored.
 */
package com.milavia.mango.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.milavia.mango.video.dialog.PrivacyStepOneDialog;
import com.milavia.mango.video.dialog.PrivacyStepTwoDialog;
import com.milavia.mango.video.net.VideoStore;
import com.taoqu.video.hnrj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clearing the stores drops any consent recorded by an earlier test.
        TestSupport.freshStores();
    }

    /**
     * Clicks a button of the shown dialog, checks it closed, and returns the dialog shown next.
     */
    private static Dialog click(Class<?> expected, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(expected, dialog.getClass());
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        // If the click showed no new dialog, this returns the one just closed.
        return ShadowDialog.getLatestDialog();
    }

    private static Intent startedAfter(SplashActivity activity, long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void disagreeLoopsBackAndAgreeOpensMainAfterOneSecond() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back on the first dialog does not close it: the next click still finds step one showing.
        ShadowDialog.getLatestDialog().onBackPressed();
        click(PrivacyStepOneDialog.class, R.id.privacy_negative);
        click(PrivacyStepTwoDialog.class, R.id.privacy_positive);
        // Step two's positive button returns to step one without storing consent.
        assertFalse(VideoStore.isPrivacyAgreed());
        click(PrivacyStepOneDialog.class, R.id.privacy_positive);
        assertTrue(VideoStore.isPrivacyAgreed());

        assertNull(startedAfter(activity, 900));
        // The clock is cumulative: nothing is started at 900 ms, and MainActivity is started after
        // 1000 ms in total, with the splash finishing.
        assertEquals(MainActivity.class.getName(), startedAfter(activity, 100).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitFinishesAndAnAgreedStartShowsNoDialog() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(PrivacyStepOneDialog.class, R.id.privacy_negative);
        Dialog last = click(PrivacyStepTwoDialog.class, R.id.privacy_negative);
        assertTrue(activity.isFinishing());
        assertFalse(VideoStore.isPrivacyAgreed());

        VideoStore.markPrivacyAgreed();
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With consent stored the second splash shows no dialog, so the latest one is still the
        // one closed in step two.
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), startedAfter(second, 1000).getComponent().getClassName());
    }
}
