package com.milavia.mango.video.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.milavia.mango.video.detail.VideoDetailActivity;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.tiny.TinyPlayerActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.taoqu.video.hnrj.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The video list of the mine tab, the collected and the history screens: cover and title. A tap
 * opens the video; while editing (history) it toggles the item's check mark instead.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.Holder> {
    public static final int PAGE = 20;

    private final int layout;
    private final List<Video> videos = new ArrayList<>();
    private final Set<Video> chosen = new HashSet<>();
    private boolean editing;

    public VideoListAdapter(int layout) {
        this.layout = layout;
    }

    /**
     * Tiny videos play in the tiny player, the others in the detail screen.
     */
    public static void open(Context context, Video video) {
        if (video.itemType == Video.TYPE_TINY) {
            TinyPlayerActivity.start(context, video);
        } else {
            VideoDetailActivity.start(context, video);
        }
    }

    public void setVideos(List<Video> list) {
        videos.clear();
        chosen.clear();
        addVideos(list);
    }

    public void addVideos(List<Video> list) {
        videos.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Shows a page of a paged list (the first page replaces the list). A short page is the last:
     * pull-up is turned off (the footer has no "no more data" state). The empty view shows when the
     * list is empty.
     */
    public void showPage(List<Video> page, boolean first, RefreshLayout refreshLayout, View emptyView) {
        if (first) {
            setVideos(page);
        } else {
            addVideos(page);
        }
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(page.size() == PAGE);
        emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Leaving the editing state drops the choice.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
        chosen.clear();
        notifyDataSetChanged();
    }

    /**
     * Chooses every video, or none when all are chosen already.
     */
    public void chooseAll() {
        boolean all = chosen.size() == videos.size();
        chosen.clear();
        if (!all) {
            chosen.addAll(videos);
        }
        notifyDataSetChanged();
    }

    /**
     * Takes the chosen videos out of the list and returns them.
     */
    public Video[] removeChosen() {
        Video[] removed = chosen.toArray(new Video[0]);
        videos.removeAll(chosen);
        chosen.clear();
        notifyDataSetChanged();
        return removed;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Video video = videos.get(position);
        holder.cover.setImageURI(video.coverUrl);
        holder.title.setText(video.title);
        if (holder.check != null) {
            holder.check.setVisibility(editing ? View.VISIBLE : View.GONE);
            holder.check.setChecked(chosen.contains(video));
        }
        holder.itemView.setOnClickListener(v -> {
            if (!editing) {
                open(v.getContext(), video);
            } else {
                if (!chosen.remove(video)) {
                    chosen.add(video);
                }
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView cover;
        final TextView title;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            check = itemView.findViewById(R.id.check);
        }
    }
}
