/*
 * Adapter for the related-videos list. setVideos replaces the whole list and redraws it. Each row
 * is inflated from item_related_video and bound to a cover, duration, title and author. A tap on a
 * row hands that row's Video to the callback given at construction.
 */
package com.milavia.mango.video.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.listener.Callback;
import com.milavia.mango.video.util.FormatUtils;
import com.taoqu.video.hnrj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The related videos under the detail player: cover with duration, title and author.
 */
public class RelatedVideoAdapter extends RecyclerView.Adapter<RelatedVideoAdapter.ViewHolder> {
    /**
     * Owned by the adapter; setVideos copies into it, so later changes to the caller's list do not
     * show here.
     */
    private final List<Video> videos = new ArrayList<>();
    private final Callback<Video> onItemClick;

    public RelatedVideoAdapter(Callback<Video> onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Clearing before addAll replaces the list rather than appending; notifyDataSetChanged redraws
     * every row because no finer change is known.
     */
    public void setVideos(List<Video> videos) {
        this.videos.clear();
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_related_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Video video = videos.get(position);
        holder.cover.setImageURI(video.coverUrl);
        holder.title.setText(video.title);
        // A video without media gets an empty author, so a recycled row never keeps the previous
        // row's name.
        holder.author.setText(video.media != null ? video.media.name : "");
        // Duration is in seconds, shown as mm:ss
        holder.duration.setText(FormatUtils.formatDuration(video.duration));
        // The listener is set on every bind because holders are reused; the lambda captures the
        // video bound now, so a tap reports that video.
        holder.itemView.setOnClickListener(v -> onItemClick.onResult(video));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView cover;
        final TextView duration;
        final TextView title;
        final TextView author;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            duration = itemView.findViewById(R.id.duration);
            title = itemView.findViewById(R.id.title);
            author = itemView.findViewById(R.id.author);
        }
    }
}
