/*
 * Paged list of collected videos drawn by VideoListAdapter. The first page loads in onCreate, load
 * more appends the next page, and a CollectChangedEvent on EventBus reloads from the start. The
 * screen registers in onCreate and unregisters in onDestroy.
 */
package com.milavia.mango.video.mine;

import android.os.Bundle;

import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.databinding.ActivityCollectBinding;
import com.milavia.mango.video.event.CollectChangedEvent;
import com.milavia.mango.video.net.VideoStore;
import com.taoqu.video.hnrj.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The collected videos, a page at a time; reloaded when a collect flag changes.
 */
public class CollectActivity extends BaseActivity {
    private ActivityCollectBinding binding;
    private VideoListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCollectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapter = new VideoListAdapter(R.layout.item_mine_video);
        binding.recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off; only load more is used, since the list reloads itself when a
        // collect flag changes.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setOnLoadMoreListener(layout -> load(false));
        load(true);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChanged(CollectChangedEvent event) {
        // ThreadMode.MAIN delivers on the main thread, so the adapter can be touched; any change
        // reloads from offset 0 and drops the pages already loaded.
        load(true);
    }

    private void load(boolean first) {
        // The offset is the number of rows already shown; with two full pages shown, the next
        // query starts at 2 × PAGE.
        adapter.showPage(VideoStore.listCollectedVideos(first ? 0 : adapter.getItemCount(), VideoListAdapter.PAGE),
                first, binding.refreshLayout, binding.emptyView);
    }
}
