/*
 * Binds the fragment_tiny_video layout to a holder that exposes the collect and like image views,
 * the likeNum text, a SmartRefreshLayout and a ViewPager2. inflate creates the tree detached,
 * attaches it only on request, and passes the root to bind. bind checks each ID in a fixed order
 * and builds the holder only when all are found. The first missing view ends bind with a
 * NullPointerException carrying its field name.
 */
package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.taoqu.video.hnrj.R;

public final class TinyVideoFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView collect;

  @NonNull
  public final ImageView like;

  @NonNull
  public final TextView likeNum;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private TinyVideoFragmentBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView collect, @NonNull final ConstraintLayout container,
      @NonNull final ImageView like, @NonNull final TextView likeNum,
      @NonNull final SmartRefreshLayout refreshLayout, @NonNull final ViewPager2 viewPager) {
    this.rootView = rootView;
    this.collect = collect;
    this.like = like;
    this.likeNum = likeNum;
    this.refreshLayout = refreshLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TinyVideoFragmentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root rather than the
    // parent, which is what bind needs; attachToParent true needs a non-null parent for addView.
    final View root = inflater.inflate(R.layout.fragment_tiny_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TinyVideoFragmentBinding bind(@NonNull final View rootView) {
    // Each lookup records its binding name first, so a missing view is reported by that name.
    String missingName;
    missingId: {
      missingName = "collect";
      final ImageView collect = rootView.findViewById(R.id.collect);
      if (collect == null) {
        break missingId;
      }

      missingName = "container";
      final ConstraintLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      missingName = "like";
      final ImageView like = rootView.findViewById(R.id.like);
      if (like == null) {
        break missingId;
      }

      missingName = "likeNum";
      final TextView likeNum = rootView.findViewById(R.id.like_num);
      if (likeNum == null) {
        break missingId;
      }

      missingName = "refreshLayout";
      final SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
      if (refreshLayout == null) {
        break missingId;
      }

      missingName = "viewPager";
      final ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; a root that is not a ConstraintLayout
      // makes the cast throw ClassCastException.
      return new TinyVideoFragmentBinding((ConstraintLayout) rootView, collect, container, like,
          likeNum, refreshLayout, viewPager);
    }
    // Example: collect is present but a later view such as like is missing, which leaves
    // missingName "like", so the message ends with "like" and likeNum, refreshLayout and viewPager
    // are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
