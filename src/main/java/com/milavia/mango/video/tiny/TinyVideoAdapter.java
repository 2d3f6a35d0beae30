/*
 * RecyclerView adapter behind the short-video pager: it keeps its own list of Video items and
 * binds them to pages that each hold a TikTokView overlay, its thumbnail and a container for a
 * player. The list can be replaced, appended to, or patched one item at a time. Binding fills
 * cover, title and author. The player is attached elsewhere, by code that looks up holders through
 * each item view's tag.
 */
package com.milavia.mango.video.tiny;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.milavia.mango.video.entity.Author;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.player.custom.ui.TikTokView;
import com.taoqu.video.hnrj.R;

import java.util.ArrayList;
import java.util.List;

public class TinyVideoAdapter extends RecyclerView.Adapter<TinyVideoAdapter.VideoViewHolder> {
    private Context context;
    private List<Video> videos = new ArrayList<>();

    public TinyVideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored. Otherwise new items go after the existing ones and only the inserted
     * range is announced: 10 existing items plus 5 new ones announces positions 10 to 14.
     */
    public void addVideos(List<Video> videos) {
        if (videos != null) {
            int start = this.videos.size();
            this.videos.addAll(videos);
            notifyItemRangeInserted(start, videos.size());
        }
    }

    public Video getItem(int position) {
        return videos.get(position);
    }

    /**
     * Null leaves the list empty. The whole data set is announced as changed, so every page
     * rebinds.
     */
    public void setVideos(List<Video> videos) {
        this.videos.clear();
        if (videos != null) {
            this.videos.addAll(videos);
        }
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions such as -1 are ignored silently. No change notification is sent, so
     * the page is not rebound.
     */
    public void setVideo(int position, Video video) {
        if (position >= 0 && position < videos.size()) {
            videos.set(position, video);
        }
    }

    /**
     * position must be a valid index here, because there is no range check.
     */
    public void setPlayUrl(String url, int position) {
        videos.get(position).playUrl = url;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_tiny_video,
                parent, false);
        return new VideoViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(TinyVideoAdapter.VideoViewHolder holder, int position) {
        Video video = videos.get(position);
        holder.thumbView.setImageURI(video.coverUrl);
        holder.tikTokView.setTitle(video.title);
        Author author = video.media;
        if (author != null) {
            holder.tikTokView.setAuthor(author.name);
            holder.tikTokView.setAvatar(author.avatar);
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder{
        public TikTokView tikTokView;
        public SimpleDraweeView thumbView;
        /**
         * Area of the page that a player view is inserted into.
         */
        public FrameLayout container;

        public VideoViewHolder(View rootView) {
            super(rootView);
            tikTokView=rootView.findViewById(R.id.tik_view);
            // The thumbnail is looked up inside the TikTokView because it belongs to that view's
            // inflated layout.
            thumbView=tikTokView.findViewById(R.id.iv_thumb);
            container=rootView.findViewById(R.id.container);
            // The holder is stored as the root view's tag so code walking the RecyclerView's
            // children can get it back from a plain View.
            rootView.setTag(this);
        }
    }
}
