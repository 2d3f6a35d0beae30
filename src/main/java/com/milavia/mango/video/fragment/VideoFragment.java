/*
 * Shows a feed of videos and plays one at a time inline, using a single shared player. loadData
 * starts the first load, and the refresh layout triggers refresh and load-more; each reply
 * replaces or extends the videos list that the adapter reads. Tapping a cover calls play, which
 * uses stopPlay to detach the player from its old item, inserts it into the tapped item's
 * container, and starts it once a play URL is known. The adapter calls stopPlay when the item
 * holding the player is rebound to another video or recycled. binding is null outside the view's
 * lifetime, and every asynchronous callback checks it before touching views.
 */
package com.milavia.mango.video.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.milavia.mango.video.base.BaseFragment;
import com.milavia.mango.video.databinding.VideoListFragmentBinding;
import com.milavia.mango.video.detail.VideoDetailActivity;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.net.ApiClient;
import com.milavia.mango.video.net.ApiResponse;
import com.milavia.mango.video.net.ResultCallback;
import com.milavia.mango.video.net.VideoStore;
import com.milavia.mango.video.player.core.PlayerManager;
import com.milavia.mango.video.player.custom.ui.GestureVideoController;
import com.milavia.mango.video.util.FormatUtils;
import com.milavia.mango.video.videoplayer.player.VideoPlayer;
import com.milavia.mango.video.videoplayer.render.RenderViewFactory;
import com.taoqu.video.hnrj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * The video feed of one channel, or of all channels (the news tab) when none is given.
 */
public class VideoFragment extends BaseFragment {

    /**
     * Load types, sent to the server as 2, 1 and 0 as TinyVideoFragment does.
     */
    private static final int LOAD_FIRST = 0, LOAD_REFRESH = 1, LOAD_MORE = 2;

    /**
     * Set in onCreateView and nulled in onDestroyView; network and delayed callbacks test it
     * before touching views.
     */
    private VideoListFragmentBinding binding;
    /**
     * The list the adapter reads: a first load or refresh replaces its contents, and load-more
     * appends to it.
     */
    private final List<Video> videos = new ArrayList<>();
    private final VideoAdapter adapter = new VideoAdapter();
    /**
     * One player per feed, moved into the item that plays.
     */
    private VideoPlayer<?> player;
    /**
     * The video whose item currently holds the player, or null. It is compared by identity, so
     * after a reload an equal video from the new list counts as a different one.
     */
    private Video playingVideo;
    /**
     * Runs from postDelayed and may fire after the view is gone, hence the null check.
     */
    private final Runnable hideTip = () -> {
        if (binding != null) {
            binding.refreshTip.setVisibility(View.GONE);
        }
    };

    /**
     * Always attaches a bundle, so loadVideos can call getArguments() without a null check; with
     * no channel_id the request carries no such key.
     */
    public static VideoFragment newInstance() {
        Bundle args = new Bundle();

        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static VideoFragment newInstance(String channelId) {
        VideoFragment fragment = newInstance();
        fragment.getArguments().putString("channel_id", channelId);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = VideoListFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built once per view and reused for every item; it stays out of the view tree until play
        // inserts it.
        player = new VideoPlayer<>(getActivity());
        player.setRenderViewFactory(RenderViewFactory.create());
        player.setVideoController(new GestureVideoController(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        // With auto load turned off, more items are fetched only when the user pulls up past the
        // end.
        binding.refreshLayout.setEnableAutoLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(layout -> {
            // Playback stops first because the list is about to be replaced, which would leave the
            // player in a row whose video is gone.
            stopPlay();
            loadVideos(LOAD_REFRESH);
        });
        binding.refreshLayout.setOnLoadMoreListener(layout -> loadVideos(LOAD_MORE));
    }

    @Override
    public void onPause() {
        super.onPause();
        // player is created in onViewCreated, so these callbacks assume the view has been created.
        player.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        player.resume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released and detached while binding is still set; after this line,
        // callbacks see null and return.
        stopPlay();
        binding = null;
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadVideos(LOAD_FIRST);
    }

    /**
     * Scrolls to the top and refreshes (the home tab reselected).
     */
    public void refresh() {
        if (binding != null) {
            binding.recyclerView.scrollToPosition(0);
            // autoRefresh fires the refresh listener, which stops play and loads with
            // LOAD_REFRESH.
            binding.refreshLayout.autoRefresh();
        }
    }

    private void loadVideos(int type) {
        Map<String, Object> params = new HashMap<>();
        String channelId = getArguments().getString("channel_id");
        if (channelId != null) {
            params.put("channel_id", channelId);
        }
        // Maps the local type to the server value: first load sends 2, refresh sends 1, and
        // load-more sends 0.
        params.put("load_type", type == LOAD_FIRST ? 2 : type == LOAD_REFRESH ? 1 : 0);
        Pair<Map<String, String>, RequestBody> request = ApiClient.buildRequest(params);
        ApiClient.enqueue(ApiClient.getApi().fetchFeed(request.first, request.second),
                new ResultCallback<List<Video>>() {
            @Override
            public void onResponse(ApiResponse<List<Video>> message) {
            }

            @Override
            public void onSuccess(List<Video> data) {
                // The reply can arrive after the view is destroyed; the list is then left
                // unchanged.
                if (binding == null) {
                    return;
                }
                // The number of new items shown in the tip: for example, 8 items on a refresh puts
                // 8 into refresh_count, and a null list shows 0.
                int count = data == null ? 0 : data.size();
                // A first load and a refresh start from an empty list; load-more keeps the
                // existing items and appends.
                if (type != LOAD_MORE) {
                    videos.clear();
                }
                if (data != null) {
                    videos.addAll(data);
                }
                adapter.notifyDataSetChanged();
                if (type == LOAD_REFRESH) {
                    binding.refreshTip.setText(getString(R.string.refresh_count, count));
                    binding.refreshTip.setVisibility(View.VISIBLE);
                    // Cancelling the pending hide before posting a new one restarts the timer, so
                    // after two quick refreshes the tip stays up for 1500 ms after the second.
                    binding.refreshTip.removeCallbacks(hideTip);
                    binding.refreshTip.postDelayed(hideTip, 1500);
                }
                // Ends both the refresh and the load-more indicator whichever one was running, and
                // hides the initial loading text.
                finishLoading();
            }

            @Override
            public void onFailure(Throwable t, boolean retryable) {
                // A failure leaves the list untouched and only ends the indicators.
                if (binding != null) {
                    finishLoading();
                }
            }
        });
    }

    private void finishLoading() {
        binding.loadingText.setVisibility(View.GONE);
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    /**
     * Moves the player into the holder's item and plays its video, fetching the URL if needed.
     */
    private void play(VideoHolder holder) {
        // NO_POSITION while the holder is being removed or the data changed without a new layout
        // pass.
        int position = holder.getBindingAdapterPosition();
        // Tapping the item that already plays does nothing, so its playback is not restarted.
        if (position == RecyclerView.NO_POSITION || videos.get(position) == playingVideo) {
            return;
        }
        // Detaches the player from any previous item first: a view can have only one parent, and
        // addView would throw otherwise.
        stopPlay();
        Video video = videos.get(position);
        playingVideo = video;
        // Inserted at the full-screen button's index, that is, before the button, so the button is
        // drawn above the player.
        holder.container.addView(player, holder.container.indexOfChild(holder.fullScreen),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        holder.fullScreen.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(video.playUrl)) {
            // The URL is stored on the video even if the user has moved on, so a later tap skips
            // the fetch. Playback starts only if this video is still playingVideo and the view
            // exists.
            ApiClient.fetchPlayUrl(video.videoId, url -> {
                video.playUrl = url;
                if (binding != null && playingVideo == video) {
                    start(video);
                }
            });
        } else {
            start(video);
        }
    }

    /**
     * Saves the video through VideoStore after it starts, so a started video is recorded in the
     * local database with its URL.
     */
    private void start(Video video) {
        // No URL came: give the item back so that a tap tries again.
        if (TextUtils.isEmpty(video.playUrl)) {
            stopPlay();
            return;
        }
        player.setUrl(video.playUrl);
        player.start();
        VideoStore.saveVideo(video);
    }

    /**
     * Can be called when nothing plays: it returns while player is null, and the parent steps are
     * skipped when the player has no parent.
     */
    private void stopPlay() {
        if (player == null) {
            return;
        }
        player.release();
        // The parent is the item's container; the full-screen button inside it is hidden as the
        // player leaves.
        if (player.getParent() instanceof View) {
            ((View) player.getParent()).findViewById(R.id.full_screen).setVisibility(View.GONE);
        }
        FormatUtils.removeFromParent(player);
        playingVideo = null;
    }

    private class VideoAdapter extends RecyclerView.Adapter<VideoHolder> {

        @Override
        public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
        }

        @Override
        public void onBindViewHolder(VideoHolder holder, int position) {
            Video video = videos.get(position);
            // A holder rebound to another video gives up the player.
            if (player.getParent() == holder.container && video != playingVideo) {
                stopPlay();
            }
            holder.cover.setImageURI(video.coverUrl);
            holder.title.setText(video.title);
            holder.author.setText(video.media != null ? video.media.name : "");
            holder.duration.setText(FormatUtils.formatDuration(video.duration));
        }

        @Override
        public void onViewRecycled(VideoHolder holder) {
            // A recycled holder leaves the screen, so the player it holds is released rather than
            // left playing in an unseen row.
            if (player.getParent() == holder.container) {
                stopPlay();
            }
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }

    private class VideoHolder extends RecyclerView.ViewHolder {
        final FrameLayout container;
        final SimpleDraweeView cover;
        final View fullScreen;
        final TextView title, author, duration;

        VideoHolder(View view) {
            super(view);
            container = view.findViewById(R.id.video_container);
            cover = view.findViewById(R.id.cover);
            fullScreen = view.findViewById(R.id.full_screen);
            title = view.findViewById(R.id.title);
            author = view.findViewById(R.id.author);
            duration = view.findViewById(R.id.duration);
            // Listeners are set once per holder and read the position at click time, so they
            // follow the holder through rebinding.
            cover.setOnClickListener(v -> play(this));
            fullScreen.setOnClickListener(v -> {
                // Several feeds exist (home pages, news): the one going fullscreen answers Back.
                PlayerManager.getInstance().register(player, "video");
                player.startFullScreen();
            });
            title.setOnClickListener(v -> {
                // Read at click time; NO_POSITION means the item is being removed, so the click is
                // ignored.
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    VideoDetailActivity.start(v.getContext(), videos.get(position));
                }
            });
        }
    }
}
