/*
 * Vertical pager of short videos with one shared player that moves to whichever page is selected.
 * Videos come from the feed request in loadVideos. The loadType field records whether a load is
 * the first one, a pull-to-refresh or a load-more, and it decides both the request flag and
 * whether results replace or extend the adapter list. When a page is selected, playAt finds that
 * page's holder, detaches and resets the player and controller, attaches them to the page and
 * starts playback, fetching a play address first when the video lacks one. The current Video and
 * its position are kept in fields read by the like and collect buttons, the double-tap heart and
 * the async callbacks, which drop their answers once the view is gone.
 */
package com.milavia.mango.video.tiny;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.milavia.mango.video.base.BaseFragment;
import com.milavia.mango.video.databinding.TinyVideoFragmentBinding;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.event.RefreshEvent;
import com.milavia.mango.video.net.ApiClient;
import com.milavia.mango.video.net.ApiResponse;
import com.milavia.mango.video.net.ResultCallback;
import com.milavia.mango.video.net.VideoStore;
import com.milavia.mango.video.player.core.PlayerManager;
import com.milavia.mango.video.player.custom.ui.GestureVideoController;
import com.milavia.mango.video.util.DensityUtils;
import com.milavia.mango.video.util.FormatUtils;
import com.milavia.mango.video.videoplayer.player.VideoPlayer;
import com.milavia.mango.video.videoplayer.render.RenderViewFactory;
import com.milavia.mango.video.view.like.LikeView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.taoqu.video.hnrj.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TinyVideoFragment extends BaseFragment implements View.OnClickListener {

    private TinyVideoFragmentBinding binding;
    private RecyclerView recyclerView;
    private TinyVideoAdapter adapter;
    /**
     * 0 for the first load, 1 for pull-to-refresh, 2 for load-more; loadVideos and its success
     * callback both read it.
     */
    private int loadType = 0;
    private VideoPlayer player;
    /**
     * -1 means no page holds the player; onPageSelected compares against it, and adapter.setVideo
     * ignores -1.
     */
    private int currentPosition = -1;
    private Video video;
    private GestureVideoController controller;
    private LikeView likeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        binding = TinyVideoFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cleared so the next selection is not taken for the current page. Nulling binding makes
        // late network callbacks return early.
        currentPosition = -1;
        binding = null;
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps up to four pages on each side attached, so neighbouring holders exist as children
        // of the inner RecyclerView.
        binding.viewPager.setOffscreenPageLimit(4);
        adapter = new TinyVideoAdapter(getActivity());
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selecting the page that already holds the player does nothing.
                if (position == currentPosition) {
                    return;
                }
                // Posting defers playAt until after the pending layout, so the new page's holder
                // is among the RecyclerView's children when they are scanned.
                binding.viewPager.post(() -> playAt(position));
            }
        });
        // ViewPager2's first child is its internal RecyclerView, which playAt walks to find bound
        // holders.
        recyclerView = (RecyclerView) binding.viewPager.getChildAt(0);
        binding.refreshLayout.setEnableAutoLoadMore(false);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setEnableOverScrollDrag(false);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh stops playback and clears the current position before reloading; the
                // success callback then returns to page 0 and plays it.
                if (player != null) {
                    player.release();
                }
                currentPosition = -1;
                loadType = 1;
                loadVideos();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadType = 2;
                loadVideos();
            }
        });
        binding.like.setOnClickListener(this);
        binding.collect.setOnClickListener(this);

        // One player and one controller are created per view and shared by all pages;
        // PlayerManager keeps the player under the "tiny_video" key.
        player = new VideoPlayer<>(getActivity());
        player.setRenderViewFactory(RenderViewFactory.create());
        controller = new GestureVideoController(getActivity());
        controller.setOnDoubleTapCallback(event -> {
            int size = DensityUtils.dpToPx(180.0F);
            if (likeView == null) {
                likeView = new LikeView(getActivity());
                FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
                decor.addView(likeView, new FrameLayout.LayoutParams(size, size));
            }
            likeView.setX(event.getX() - size / 2f);
            likeView.setY(event.getY() - size / 2f);
            likeView.playAnimation();
            // The heart animates even when no video is selected, but flags change only for a
            // current video.
            if (video != null) {
                video.liked = true;
                VideoStore.updateFlagAndNotify(video);
                adapter.setVideo(currentPosition, video);
                refreshVideoState(video);
            }
        });
        player.setVideoController(controller);
        PlayerManager.getInstance().register(player, "tiny_video");
    }

    @Subscribe
    public void refreshPage(RefreshEvent event) {
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.like) {
            if (video != null) {
                video.liked = !video.liked;
                VideoStore.updateFlagAndNotify(video);
                adapter.setVideo(currentPosition, video);
                refreshVideoState(video);
            }
        } else if (v == binding.collect) {
            if (video != null) {
                video.favorite = !video.favorite;
                VideoStore.updateFlagAndNotify(video);
                adapter.setVideo(currentPosition, video);
                refreshVideoState(video);
            }
        }
    }

    /**
     * The arguments bundle is empty, and nothing reads from it here.
     */
    public static TinyVideoFragment newInstance() {
        Bundle args = new Bundle();
        TinyVideoFragment fragment = new TinyVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadVideos() {
        Map<String, Object> params = new HashMap<>();
        // The request flag is derived from the field: the first load (0) sends 2, a refresh (1)
        // sends 1, and a load-more (2) keeps the local default of 0.
        int loadType = 0;
        if (this.loadType == 0) {
            loadType = 2;
        } else if (this.loadType == 1) {
            loadType = 1;
        }
        params.put("load_type", loadType);
        Pair<Map<String, String>, RequestBody> requestData = ApiClient.buildRequest(params);
        ApiClient.enqueue(ApiClient.getApi().fetchUgcFeed(requestData.first,
                requestData.second), new ResultCallback<List<Video>>() {
            @Override
            public void onResponse(ApiResponse<List<Video>> message) {
            }

            @Override
            public void onSuccess(List<Video> videos) {
                // The callback can arrive after the host activity or this view is gone. In that
                // case it returns without touching the views.
                if (binding == null
                        || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                // The first load and a refresh replace the list, and a load-more appends. A null
                // list leaves the adapter alone but still ends both indicators.
                if(videos!=null) {
                    if (TinyVideoFragment.this.loadType == 0 || TinyVideoFragment.this.loadType == 1) {
                        adapter.setVideos(videos);
                    } else {
                        adapter.addVideos(videos);
                    }
                }
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                // Posted so the pager has the new items before the jump. Only a refresh moves back
                // to page 0 and calls playAt itself.
                binding.refreshLayout.post(() -> {
                    if (TinyVideoFragment.this.loadType == 1 && adapter.getItemCount() > 0) {
                        binding.viewPager.setCurrentItem(0, false);
                        playAt(0);
                    }
                });
            }

            @Override
            public void onFailure(Throwable e, boolean retryable) {
                // On failure only the indicators stop; the adapter list is unchanged.
                if (binding == null
                        || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadVideos();
    }

    private void playAt(int index) {
        // Only attached children are scanned. If no holder is bound to index, nothing changes and
        // the player stays where it was.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TinyVideoAdapter.VideoViewHolder holder = (TinyVideoAdapter.VideoViewHolder) recyclerView.getChildAt(i).getTag();
            if (holder.getBindingAdapterPosition() == index) {
                // Order matters: release stops the old stream, removal frees the view from its
                // previous page, and the controller is reset before it is attached to this page's
                // overlay.
                player.release();
                FormatUtils.removeFromParent(player);
                controller.reset();
                controller.attachToView(holder.tikTokView, true);
                // Index 0 places the player beneath the page's other children, so the overlay
                // draws on top of it.
                holder.container.addView(player, 0);
                currentPosition = index;
                Video video = adapter.getItem(index);
                this.video = video;
                refreshVideoState(video);
                // Without a play address a spinner shows while the address is fetched; the
                // callback uses the captured index and video.
                if (TextUtils.isEmpty(video.playUrl)) {
                    holder.tikTokView.showLoading();
                    ApiClient.fetchPlayUrl(video.videoId, url -> {
                        // Like the feed's answer, this can come after the host activity or this view
                        // is gone, or after another page took the player.
                        if (binding == null || video != this.video
                                || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                            return;
                        }
                        // Stores the address in the adapter's item so selecting this page again
                        // plays without another fetch.
                        adapter.setPlayUrl(url, index);
                        player.setUrl(url);
                        player.setLooping(true);
                        player.start();
                        video.itemType = Video.TYPE_TINY;
                        VideoStore.saveVideo(video);
                        this.video = video;
                        refreshVideoState(video);
                    });
                } else {
                    player.setUrl(video.playUrl);
                    player.setLooping(true);
                    player.start();
                    video.itemType = Video.TYPE_TINY;
                    VideoStore.saveVideo(video);
                }
                break;
            }
        }
    }

    /**
     * 刷新点赞，收藏状态
     */
    private void refreshVideoState(Video video) {
        binding.like.setImageResource(video.liked ? R.drawable.ic_praise_red : R.drawable.ic_praise_white);
        // The count is only formatted here, not adjusted when liked changes.
        binding.likeNum.setText(FormatUtils.formatCount(video.likeNum));
        binding.collect.setImageResource(video.favorite ? R.drawable.ic_collect_yellow : R.drawable.ic_collect_white);
    }
}
