/*
 * Detail screen that plays one video and lists related videos under the player. onCreate builds
 * the player with its gesture controller and the related adapter, whose taps call back into play,
 * so this one screen switches between videos in place. play merges the stored favorite and liked
 * flags, fills the header, releases the player, and either starts the video's url or fetches one
 * first; it then loads the related list. Asynchronous answers act only if the video field still
 * holds the video they were asked for and the screen is not destroyed. The player follows the
 * activity's pause, resume and destroy.
 */
package com.milavia.mango.video.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.databinding.VideoDetailBinding;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.entity.Author;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.net.ApiClient;
import com.milavia.mango.video.net.VideoStore;
import com.milavia.mango.video.player.custom.ui.GestureVideoController;
import com.milavia.mango.video.videoplayer.player.VideoPlayer;
import com.milavia.mango.video.videoplayer.render.RenderViewFactory;
import com.taoqu.video.hnrj.R;

public class VideoDetailActivity extends BaseActivity implements View.OnClickListener {

    private VideoDetailBinding binding;
    private Video video;
    private VideoPlayer player;
    private GestureVideoController controller;
    private RelatedVideoAdapter adapter;

    /**
     * The Video travels as a Serializable extra under "extra"; it must not be null.
     */
    public static void start(Context context, Video video) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("extra", video);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped on the in-memory video and passed to VideoStore.updateFlagAndNotify;
        // only the collect icon is then redrawn.
        if (v == binding.collect) {
            video.favorite = !video.favorite;
            VideoStore.updateFlagAndNotify(video);
            refreshVideoState(video);
        } else if (v == binding.back) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VideoDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The player and controller are set up before play runs at the end of onCreate, because
        // play releases and starts this player.
        player = new VideoPlayer<>(this);
        binding.playerContainer.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        player.setRenderViewFactory(RenderViewFactory.create());
        controller = new GestureVideoController(this);
        player.setVideoController(controller);

        // Tapping a related video replays this screen with it instead of opening another activity.
        adapter = new RelatedVideoAdapter(this::play);
        binding.recyclerView.setAdapter(adapter);
        // Only pull-to-refresh is used, and it reloads the related list of the current video.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(layout -> {
            loadRelated();
            // fetchRelation calls back only with a non-empty list, so the indicator also ends
            // by itself.
            layout.finishRefresh(3000, false, null);
        });
        binding.back.setOnClickListener(this);
        binding.collect.setOnClickListener(this);
        // The extra must be present, since play reads its fields at once.
        play((Video) getIntent().getSerializableExtra("extra"));
    }

    /**
     * Shows and plays the given video (the opened one or a tapped related one) and loads its
     * related list.
     */
    private void play(Video video) {
        // Set first, so callbacks still pending for an earlier video see the change and drop their
        // results.
        this.video = video;
        // The stored flags win over the ones the video was handed over with.
        Video stored = AppDatabase.getInstance().getVideoDao().getByVideoId(video.videoId);
        if (stored != null) {
            video.favorite = stored.favorite;
            video.liked = stored.liked;
        }
        binding.title.setText(video.title);
        Author author = video.media;
        binding.author.setText(author != null ? author.name : "");
        binding.avatar.setImageURI(author != null ? author.avatar : null);
        binding.time.setText(video.publishDate);
        refreshVideoState(video);
        // Stops the previous video before the new one starts, so the old one does not keep playing
        // while a url is fetched.
        player.release();
        if (TextUtils.isEmpty(video.playUrl)) {
            // With no url at hand, one is fetched; the callback compares its captured video with
            // the field, so after two quick taps only the last video plays.
            ApiClient.fetchPlayUrl(video.videoId, url -> {
                // Skipped when another video was chosen meanwhile or the screen is gone.
                if (video == this.video && !isDestroyed()) {
                    startPlay(url);
                }
            });
        } else {
            startPlay(video.playUrl);
        }
        // Related videos load whether or not playback starts.
        loadRelated();
    }

    /**
     * Plays the url (nothing when the fetch failed) and records the video in history.
     */
    private void startPlay(String url) {
        // An empty url, as after a failed fetch, leaves the player released and keeps the video
        // out of history.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Kept on the video so saveVideo stores it, and a later play of the same object skips the
        // fetch.
        video.playUrl = url;
        player.setUrl(url);
        player.setLooping(false);
        player.start();
        VideoStore.saveVideo(video);
    }

    private void loadRelated() {
        // Captured so that an answer for an earlier video, arriving after play has switched
        // videos, is ignored.
        Video current = video;
        ApiClient.fetchRelation(current.videoId, videos -> {
            if (current == video && !isDestroyed()) {
                adapter.setVideos(videos);
                // Ends the refresh indicator when the load came from a pull.
                binding.refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The feed's inline player keeps the "video" tag; this screen leaves its own fullscreen.
        if (player.isFullScreen()) {
            player.stopFullScreen();
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // player is null only if onCreate did not get as far as building it.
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
        if (player != null) {
            player.resume();
        }
    }

    /**
     * Only the collect icon reflects the flags; liked is merged in play but not drawn.
     */
    private void refreshVideoState(Video video) {
        binding.collect.setImageResource(video.favorite ? R.drawable.ic_collect_yellow : R.drawable.ic_collect_white);
    }
}
