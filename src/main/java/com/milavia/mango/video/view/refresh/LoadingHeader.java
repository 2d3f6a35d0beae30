/*
 * A pull-to-refresh header for SmartRefreshLayout that shows a frame-by-frame loading drawable,
 * centred with 15 dp above and below. Its frames start as soon as the layout reports the header
 * moving and stop when the refresh finishes. Every other callback is left empty.
 */
package com.milavia.mango.video.view.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.milavia.mango.video.util.DensityUtils;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.taoqu.video.hnrj.R;

public class LoadingHeader extends FrameLayout implements RefreshHeader {

    private ImageView imageView;

    private AnimationDrawable frameAnimation;

    public LoadingHeader(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        imageView = new ImageView(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = params.bottomMargin = DensityUtils.dpToPx(15);
        addView(imageView, params);
        imageView.setBackgroundResource(R.drawable.loading);
        // The cast needs R.drawable.loading to be an animation-list; any other drawable throws
        // ClassCastException here.
        frameAnimation = (AnimationDrawable) imageView.getBackground();
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // FixedFront draws the header in front of the content instead of moving it with the
        // content.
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

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
            // The returned 0 asks the layout for no extra finishing time after the frames stop.
            frameAnimation.stop();
        return 0;
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    /**
     * Left empty because starting and stopping are tied to onMoving and onFinish, not to state
     * changes.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Called on every drag step; AnimationDrawable.start does nothing while the animation is
        // already running, so repeated calls don't restart the frames.
        frameAnimation.start();
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}
