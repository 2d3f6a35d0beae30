/*
 * A tab cell that shows a 30 dp square icon above a 10 sp title, stacked and centred. bind stores
 * the icon and title resources and shows them. select tints the icon with the primary colour and,
 * in refresh mode, swaps the icon and title for refresh ones. reset undoes select using the stored
 * resources. The title colour comes from a colour state list, so it follows the selected state
 * that select and reset set.
 */
package com.milavia.mango.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.milavia.mango.video.util.DensityUtils;
import com.taoqu.video.hnrj.R;

public class TabView extends LinearLayout {

    private int titleRes;
    private int iconRes;
    /**
     * When true, select turns the tab into a refresh button instead of only highlighting it.
     */
    private boolean refreshMode;

    private ImageView iconView;
    private TextView titleView;

    public TabView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setPadding(0, 10, 0, 10);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        final int iconSize = DensityUtils.dpToPx(30);
        addView(iconView, new LayoutParams(iconSize, iconSize));

        titleView = new TextView(context);
        titleView.setTextSize(10);
        titleView.setTextColor(getResources().getColorStateList(R.color.tab_color));
        addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Needs bind to have run first, because it reloads the icon and title from the saved
     * resources. Cancelling the spin and zeroing the rotation stop an unfinished turn from leaving
     * the icon tilted.
     */
    public void reset() {
        iconView.animate().cancel();
        iconView.setRotation(0);

        iconView.clearColorFilter();
        iconView.setImageResource(this.iconRes);
        titleView.setText(this.titleRes);
        setSelected(false);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void bind(int iconRes, int titleRes, boolean refreshMode) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.refreshMode = refreshMode;

        iconView.setImageResource(iconRes);
        titleView.setText(titleRes);
    }

    public void select() {
        if (refreshMode) {
            iconView.setImageResource(R.drawable.ic_tab_refresh);
            // isSelected is read before setSelected(true) below, so the 2 s full turn plays only
            // when a refresh tab that is already selected is selected again.
            if (isSelected()) {
                iconView.animate()
                        .rotationBy(360)
                        .setDuration(2000)
                        .start();
            }
            titleView.setText(R.string.refresh);
        }
        setSelected(true);
        iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }
}
