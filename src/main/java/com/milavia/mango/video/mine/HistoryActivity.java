/*
 * Paged history list with an edit mode. Load more appends pages from VideoStore.listVideos,
 * starting at the current item count. The edit toggle switches the adapter's mode and shows or
 * hides the select-all and delete controls. Delete takes the chosen rows out of the adapter,
 * deletes them from the video table and updates the empty view.
 */
package com.milavia.mango.video.mine;

import android.os.Bundle;
import android.view.View;

import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.databinding.ActivityHistoryBinding;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.net.VideoStore;
import com.taoqu.video.hnrj.R;

/**
 * The watched videos, a page at a time; edit mode chooses videos and deletes them.
 */
public class HistoryActivity extends BaseActivity {
    private ActivityHistoryBinding binding;
    private VideoListAdapter adapter;
    /**
     * Mirrors the adapter's mode so the edit button can flip it.
     */
    private boolean editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapter = new VideoListAdapter(R.layout.item_mine_video);
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setOnLoadMoreListener(layout -> load(false));
        binding.editView.setOnClickListener(v -> setEditing(!editing));
        binding.selectAllView.setOnClickListener(v -> adapter.chooseAll());
        binding.deleteView.setOnClickListener(v -> {
            // removeChosen drops the rows from the adapter and returns them for the database
            // delete, so the list and the table change together.
            AppDatabase.getInstance().getVideoDao().delete(adapter.removeChosen());
            // Updated here because a delete can remove the last row without any reload.
            binding.emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        });
        load(true);
    }

    private void setEditing(boolean editing) {
        this.editing = editing;
        adapter.setEditing(editing);
        binding.editView.setText(editing ? R.string.done : R.string.edit);
        binding.selectAllView.setVisibility(editing ? View.VISIBLE : View.GONE);
        binding.deleteView.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    private void load(boolean first) {
        // Offset 0 for the first page, otherwise the number of rows already shown.
        adapter.showPage(VideoStore.listVideos(first ? 0 : adapter.getItemCount(), VideoListAdapter.PAGE),
                first, binding.refreshLayout, binding.emptyView);
    }
}
