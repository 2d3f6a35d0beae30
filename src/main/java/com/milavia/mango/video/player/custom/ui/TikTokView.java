/*
 * Overlay drawn over a video player: it inflates a layout with a thumbnail, play button, title,
 * author, avatar, a bottom progress bar and a loading spinner, and reacts to callbacks from a
 * player controller. A controller comes in through bindController. After that, play-state
 * callbacks toggle the thumbnail and play button and report playback start back to the controller,
 * and progress callbacks fill the bottom bar from position and buffer level. Callers set title,
 * author and avatar directly, and call showLoading while a play address is being fetched; the next
 * state change hides the spinner again.
 */
package com.milavia.mango.video.player.custom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.milavia.mango.video.util.DebugLogger;
import com.milavia.mango.video.videoplayer.controller.PlayerControlView;
import com.milavia.mango.video.videoplayer.controller.PlayerController;
import com.milavia.mango.video.videoplayer.player.VideoPlayer;
import com.taoqu.video.hnrj.R;

/**
 * 短视频播放控制视图
 */
public class TikTokView extends ConstraintLayout implements PlayerControlView {

    /**
     * Set only by bindController and null until then; the playing-state branch and
     * onProgressChanged both call into it.
     */
    protected PlayerController controller;

    private SimpleDraweeView thumbView;
    private ImageView playButton;
    private TextView titleView;
    private TextView authorView;
    private SimpleDraweeView avatarView;
    private ProgressBar bottomProgress;
    private ProgressBar loadingView;

    public TikTokView(Context context) {
        super(context);
        init();
    }

    /**
     * Shared by all three constructors. It attaches the layout to this view itself and caches the
     * child views, so every setter below relies on these ids existing in that layout.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tik_view, this, true);
        thumbView=findViewById(R.id.iv_thumb);
        playButton=findViewById(R.id.play_btn);
        titleView=findViewById(R.id.title);
        authorView=findViewById(R.id.author);
        avatarView=findViewById(R.id.avatar);
        bottomProgress=findViewById(R.id.bottom_progress);
        loadingView=findViewById(R.id.loading);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TikTokView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void bindController(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    public void showLoading(){
        loadingView.setVisibility(VISIBLE);
    }

    public void setAuthor(String author) {
        authorView.setText(author);
    }

    public void setAvatar(String avatarUrl) {
        avatarView.setImageURI(avatarUrl);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Every state change, including states not handled below, ends the loading indicator that
        // showLoading turned on.
        loadingView.setVisibility(GONE);
        switch (playState) {
            case VideoPlayer.STATE_IDLE:
                DebugLogger.log("STATE_IDLE "+hashCode());
                thumbView.setVisibility(VISIBLE);
                break;
            case VideoPlayer.STATE_PLAYING:
                DebugLogger.log("STATE_PLAYING "+hashCode());
                thumbView.setVisibility(GONE);
                playButton.setVisibility(GONE);
                // Tells the controller the picture is on screen; bindController must have run
                // before a playing state arrives.
                controller.onPlayStarted();
                break;
            case VideoPlayer.STATE_PAUSED:
                DebugLogger.log("STATE_PAUSED "+hashCode());
                thumbView.setVisibility(GONE);
                playButton.setVisibility(VISIBLE);
                break;
            case VideoPlayer.STATE_ERROR:
                DebugLogger.log("STATE_ERROR "+hashCode());
                break;
            case VideoPlayer.STATE_PREPARED:
                DebugLogger.log("STATE_PREPARED "+hashCode());
                break;
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onPlayerTypeChanged(int playerType) {

    }

    @Override
    public void onProgressChanged(int duration, int position) {
        // A duration of zero or less means the length is unknown, so the main progress is left as
        // it was. Otherwise position is mapped onto the bar's range: 30000 of 60000 ms on a max of
        // 1000 gives 500.
        if (duration > 0){
            int value = (int) (1.0d * position / duration * bottomProgress.getMax());
            bottomProgress.setProgress(value);
        }
        // The buffer level is read from the controller on each tick rather than passed in.
        int percent = controller.getBufferedPercentage();
        if (percent >= 95) { // 缓冲接近完成时直接显示满进度
            bottomProgress.setSecondaryProgress(bottomProgress.getMax());
        } else {
            // Below 95 the percentage is multiplied by ten, so 40 percent sets secondary progress
            // to 400.
            bottomProgress.setSecondaryProgress(percent * 10);
        }
    }

}
