/*
 * Binds the activity_video_detail layout to a holder of ten child views: the author, time and
 * title texts, a SimpleDraweeView avatar, the back and collect images, a content ConstraintLayout,
 * a playerContainer FrameLayout, a RecyclerView and a SmartRefreshLayout. The one-argument inflate
 * delegates to the three-argument one, which inflates detached and hands the root to bind. bind
 * resolves each field by ID in declaration order and constructs the holder only if none is null.
 * Otherwise it throws, naming the first missing field.
 */
package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.taoqu.video.hnrj.R;

public final class VideoDetailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView collect;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Parameters come in the same order as the lookups in bind; the constructor stores them
   * unchecked, relying on bind for non-null values.
   */
  private VideoDetailBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView author, @NonNull final SimpleDraweeView avatar,
      @NonNull final ImageView back, @NonNull final ImageView collect,
      @NonNull final ConstraintLayout content, @NonNull final FrameLayout playerContainer,
      @NonNull final RecyclerView recyclerView, @NonNull final SmartRefreshLayout refreshLayout,
      @NonNull final TextView time, @NonNull final TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.avatar = avatar;
    this.back = back;
    this.collect = collect;
    this.content = content;
    this.playerContainer = playerContainer;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.time = time;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailBinding inflate(@NonNull final LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent and no attachment, so the root
    // carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root rather than the parent.
    // The parent, if any, still supplies layout params, and attaching happens next only when
    // requested, which then requires a non-null parent.
    final View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailBinding bind(@NonNull final View rootView) {
    // Each lookup records its binding name first, so a missing view is reported by that name.
    String missingName;
    missingId: {
      missingName = "author";
      final TextView author = rootView.findViewById(R.id.author);
      if (author == null) {
        break missingId;
      }

      missingName = "avatar";
      final SimpleDraweeView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      missingName = "back";
      final ImageView back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      missingName = "collect";
      final ImageView collect = rootView.findViewById(R.id.collect);
      if (collect == null) {
        break missingId;
      }

      missingName = "content";
      final ConstraintLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      missingName = "playerContainer";
      final FrameLayout playerContainer = rootView.findViewById(R.id.player_container);
      if (playerContainer == null) {
        break missingId;
      }

      missingName = "recyclerView";
      final RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      missingName = "refreshLayout";
      final SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
      if (refreshLayout == null) {
        break missingId;
      }

      missingName = "time";
      final TextView time = rootView.findViewById(R.id.time);
      if (time == null) {
        break missingId;
      }

      missingName = "title";
      final TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // All ten children were found to get here; the cast assumes the layout's root element is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new VideoDetailBinding((ConstraintLayout) rootView, author, avatar, back, collect,
          content, playerContainer, recyclerView, refreshLayout, time, title);
    }
    // Only the first gap is reported: with author, avatar and back found but collect missing,
    // missingName is "collect", the message reads "Missing required view with ID: collect", and
    // content through title are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
