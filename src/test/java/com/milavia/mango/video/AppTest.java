/*
 * Checks under Robolectric that application start-up has registered the App instance, initialised
 * Fresco and enabled the player config. It also checks that a refresh layout inflated afterwards
 * carries the app's LoadingHeader and ProgressFooter.
 */
package com.milavia.mango.video;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.player.core.PlayerManager;
import com.milavia.mango.video.view.refresh.LoadingHeader;
import com.milavia.mango.video.view.refresh.ProgressFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.taoqu.video.hnrj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void onCreateSetsUpImagesPlayerAndRefreshIndicators() {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        assertTrue(Fresco.hasBeenInitialized());
        assertTrue(PlayerManager.getConfig().isEnabled());

        // Nothing in the test sets a header or footer, so the checks below rely on what the layout
        // gets when it is inflated inside a running activity.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.setContentView(R.layout.fragment_video_list);
        SmartRefreshLayout layout = activity.findViewById(R.id.refresh_layout);
        assertTrue(layout.getRefreshHeader() instanceof LoadingHeader);
        assertTrue(layout.getRefreshFooter() instanceof ProgressFooter);
    }
}
