/*
 * A load-more footer for SmartRefreshLayout that shows a 20 dp square ProgressBar, centred with 10
 * dp above and below. It reacts to none of the layout's callbacks. The bar spins on its own
 * whenever the footer is on screen, and each non-void callback returns a constant.
 */
package com.milavia.mango.video.view.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.milavia.mango.video.util.DensityUtils;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class ProgressFooter extends FrameLayout implements RefreshFooter {

    private ProgressBar progressBar;

    public ProgressFooter(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // The default style is the indeterminate spinner, so no progress value is ever set.
        progressBar = new ProgressBar(context);
        LayoutParams params = new LayoutParams(
                DensityUtils.dpToPx(20),
                DensityUtils.dpToPx(20));
        params.gravity = Gravity.CENTER;
        params.topMargin = params.bottomMargin = DensityUtils.dpToPx(10);
        addView(progressBar, params);
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The footer is drawn in front of the content instead of being moved with it.
        return SpinnerStyle.FixedFront;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    /**
     * 0 means no extra finishing time, since the spinner needs no stop step.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    /**
     * false tells the layout this footer has no no-more-data display of its own.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    /**
     * Horizontal drags are not handled, which matches the empty onHorizontalDrag.
     */
    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}
