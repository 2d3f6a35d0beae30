/*
 * Plays a one-shot like burst. The icon pops in with an overshoot at a random tilt while a
 * CircleView expands and a DotsView spreads its dots outward. Then the icon fades and the whole
 * view hides. playAnimation can be called again at any time: it cancels the previous run, resets
 * every piece to its start state and builds a fresh AnimatorSet.
 */
package com.milavia.mango.video.view.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taoqu.video.hnrj.R;

import java.util.Random;

public class LikeView extends FrameLayout {

    /**
     * Shared across instances; these interpolators keep no state between runs.
     */
    private static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private static final AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private static final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4f);

    /**
     * The set from the latest run, kept so the next playAnimation can cancel it.
     */
    private AnimatorSet animatorSet;

    private ImageView likeIcon;
    private CircleView circleView;

    private DotsView dotsView;

    public LikeView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_like_view, this);
        likeIcon = findViewById(R.id.iv_like);
        circleView = findViewById(R.id.circle_view);
        dotsView = findViewById(R.id.dots_view);
    }

    public void playAnimation() {
        setVisibility(VISIBLE);
        likeIcon.setAlpha(1f);
        // nextInt(60) gives 0 to 59, so the tilt falls between -29 and 30 degrees.
        likeIcon.setRotation(30 - new Random().nextInt(60));
        // Stops the set and fade of an earlier tap so neither can hide the icon and view mid-play.
        if (animatorSet != null) {
            // Listeners are removed first because cancel reports onAnimationEnd, which would
            // otherwise start the old run's fade.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        likeIcon.animate().cancel();
        // Zeroing the scale and every progress makes the run start from nothing, even if the
        // previous run stopped partway.
        likeIcon.setScaleX(0);
        likeIcon.setScaleY(0);
        circleView.setInnerCircleRadiusProgress(0);
        circleView.setOuterCircleRadiusProgress(0);
        dotsView.setCurrentProgress(0);
        animatorSet = new AnimatorSet();

        // The property names are resolved by reflection to setters such as
        // setOuterCircleRadiusProgress, so renaming those setters breaks the animation with no
        // compile error.
        ObjectAnimator outerCircleAnimator = ObjectAnimator.ofFloat(circleView, "outerCircleRadiusProgress", 0f, 1f);
        outerCircleAnimator.setDuration(550);
        outerCircleAnimator.setInterpolator(decelerateInterpolator);

        ObjectAnimator innerCircleAnimator = ObjectAnimator.ofFloat(circleView, "innerCircleRadiusProgress", 0f, 1f);
        innerCircleAnimator.setDuration(650);
        innerCircleAnimator.setInterpolator(decelerateInterpolator);

        ObjectAnimator starScaleYAnimator = ObjectAnimator.ofFloat(likeIcon, ImageView.SCALE_Y, 0f, 1f);
        starScaleYAnimator.setDuration(550);
        starScaleYAnimator.setInterpolator(overshootInterpolator);

        ObjectAnimator starScaleXAnimator = ObjectAnimator.ofFloat(likeIcon, ImageView.SCALE_X, 0f, 1f);
        starScaleXAnimator.setDuration(550);
        starScaleXAnimator.setInterpolator(overshootInterpolator);

        ObjectAnimator dotsAnimator = ObjectAnimator.ofFloat(dotsView, "currentProgress", 0f, 1f);
        dotsAnimator.setDuration(850);
        dotsAnimator.setStartDelay(100);
        dotsAnimator.setInterpolator(accelerateDecelerateInterpolator);

        // All five start together. The dots finish last, at 100 + 850 = 950 ms, so the fade begins
        // then.
        animatorSet.playTogether(outerCircleAnimator, innerCircleAnimator, starScaleYAnimator, starScaleXAnimator,
                dotsAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The hide waits for the fade; a new playAnimation cancels this set and fade first.
                likeIcon.animate().alpha(0).withEndAction(() -> setVisibility(GONE)).start();
            }
        });
        animatorSet.start();
    }
}
