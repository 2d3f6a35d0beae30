/*
 * Full-screen player for a single Video: it builds a looping player, puts a gesture controller
 * with a TikTokView overlay on it, and shows the video's title, author and like/collect state.
 * When the video has no play address yet, one is fetched by video id and playback starts inside
 * that callback; otherwise playback starts at once. Like and collect taps, and a double tap on the
 * video, change flags on the same Video object, push them through VideoStore.updateFlagAndNotify
 * and redraw the buttons with refreshVideoState. Playback pauses and resumes with the activity,
 * and the player is released when the activity is destroyed.
 */
package com.milavia.mango.video.tiny;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.databinding.TinyPlayerBinding;
import com.milavia.mango.video.entity.Author;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.net.ApiClient;
import com.milavia.mango.video.net.VideoStore;
import com.milavia.mango.video.player.custom.ui.GestureVideoController;
import com.milavia.mango.video.player.custom.ui.TikTokView;
import com.milavia.mango.video.util.DensityUtils;
import com.milavia.mango.video.util.FormatUtils;
import com.milavia.mango.video.videoplayer.player.VideoPlayer;
import com.milavia.mango.video.videoplayer.render.RenderViewFactory;
import com.milavia.mango.video.view.like.LikeView;
import com.taoqu.video.hnrj.R;

public class TinyPlayerActivity extends BaseActivity implements View.OnClickListener {

    private TinyPlayerBinding binding;
    private Video video;
    private VideoPlayer player;
    private GestureVideoController controller;
    private LikeView likeView;
    private TikTokView tikTokView;

    /**
     * The Video travels as an extra under the key "extra", and onCreate reads it back with
     * getSerializableExtra.
     */
    public static void start(Context context, Video video) {
        Intent intent = new Intent(context, TinyPlayerActivity.class);
        intent.putExtra("extra", video);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Each button flips one flag on the shared Video, stores it, then redraws the buttons;
        // back acts like the system back key.
        if (v == binding.likeButton) {
            video.liked = !video.liked;
            VideoStore.updateFlagAndNotify(video);
            refreshVideoState(video);
        } else if (v == binding.collectButton) {
            video.favorite = !video.favorite;
            VideoStore.updateFlagAndNotify(video);
            refreshVideoState(video);
        } else if (v == binding.backButton) {
            onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TinyPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        video = (Video) getIntent().getSerializableExtra("extra");

        // The player is added to fill the whole container before the controller and URL are set on
        // it.
        player = new VideoPlayer<>(this);
        binding.playerContainer.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        player.setRenderViewFactory(RenderViewFactory.create());

        controller = new GestureVideoController(this);
        tikTokView = new TikTokView(this);
        controller.addControlViews(tikTokView);
        // A double tap always sets liked to true and never clears it. The heart view is created
        // once and added to the window's decor view as a 180dp square, then moved so its centre
        // sits on the tap: with a size of 540 px and a tap at x 300, its left edge goes to 30.
        controller.setOnDoubleTapCallback(e -> {
            int size = DensityUtils.dpToPx(180.0F);
            if (likeView == null) {
                likeView = new LikeView(TinyPlayerActivity.this);
                FrameLayout decor = (FrameLayout) getWindow().getDecorView();
                decor.addView(likeView, new FrameLayout.LayoutParams(size, size));
            }
            likeView.setX(e.getX() - size / 2f);
            likeView.setY(e.getY() - size / 2f);
            likeView.playAnimation();
            video.liked = true;
            VideoStore.updateFlagAndNotify(video);
            refreshVideoState(video);
        });

        player.setVideoController(controller);
        // With no play address, playback waits for the fetched URL. Only this path marks the video
        // as the tiny type and saves it to VideoStore.
        if (TextUtils.isEmpty(video.playUrl)) {
            ApiClient.fetchPlayUrl(video.videoId, url -> {
                video.playUrl = url;
                player.setUrl(url);
                player.setLooping(true);
                player.start();
                video.itemType = Video.TYPE_TINY;
                VideoStore.saveVideo(video);
            });
        } else {
            player.setUrl(video.playUrl);
            player.setLooping(true);
            player.start();
        }
        tikTokView.setTitle(video.title);
        Author author = video.media;
        // Author name and avatar are filled only when media is present.
        if (author != null) {
            tikTokView.setAuthor(author.name);
            tikTokView.setAvatar(author.avatar);
        }
        binding.backButton.setOnClickListener(this);
        binding.likeButton.setOnClickListener(this);
        binding.collectButton.setOnClickListener(this);
        refreshVideoState(video);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null){
            player.resume();
        }
    }

    /**
     * Picks the red or white like icon and the yellow or white collect icon from the flags, and
     * formats the like count; the count itself is not changed when liked flips.
     */
    private void refreshVideoState(Video video) {
        binding.likeButton.setImageResource(video.liked ? R.drawable.ic_praise_red : R.drawable.ic_praise_white);
        binding.likeNumText.setText(FormatUtils.formatCount(video.likeNum));
        binding.collectButton.setImageResource(video.favorite ? R.drawable.ic_collect_yellow : R.drawable.ic_collect_white);
    }

    @Override
    protected boolean isFullscreen() {
        return true;
    }
}
