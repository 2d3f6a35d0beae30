package com.milavia.mango.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.milavia.mango.video.base.BaseActivity;
import com.taoqu.video.hnrj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @Test
    public void titleBarShowsItsTitleAttributeAndBackClosesTheScreen() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.setContentView(R.layout.activity_about);
        TitleBar titleBar = activity.findViewById(R.id.title_bar);
        TextView title = titleBar.findViewById(R.id.top_bar_title);
        assertEquals(activity.getString(R.string.about), title.getText().toString());

        titleBar.findViewById(R.id.top_bar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    private static int iconOf(TabView tab) {
        ImageView icon = (ImageView) tab.getChildAt(0);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static String titleOf(TabView tab) {
        return ((TextView) tab.getChildAt(1)).getText().toString();
    }

    @Test
    public void tabInRefreshModeSwapsToRefreshUntilReset() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TabView tab = new TabView(activity);
        tab.bind(R.drawable.ic_home, R.string.tab_home, true);
        tab.select();
        assertTrue(tab.isSelected());
        assertEquals(R.drawable.ic_tab_refresh, iconOf(tab));
        assertEquals(activity.getString(R.string.refresh), titleOf(tab));

        tab.reset();
        assertFalse(tab.isSelected());
        assertEquals(R.drawable.ic_home, iconOf(tab));
        assertEquals(activity.getString(R.string.tab_home), titleOf(tab));

        TabView plain = new TabView(activity);
        plain.bind(R.drawable.ic_mine_nor, R.string.tab_mine, false);
        plain.select();
        assertTrue(plain.isSelected());
        assertEquals(R.drawable.ic_mine_nor, iconOf(plain));
        assertEquals(activity.getString(R.string.tab_mine), titleOf(plain));
    }
}
