/*
 * Binds the fragment_video_list layout to a holder of a LightTextView loadingText, a RecyclerView,
 * a SmartRefreshLayout and a refreshTip TextView. inflate creates the tree without attaching it,
 * adds it to the parent on request, then calls bind. bind finds the four views by ID and builds
 * the holder only when all of them exist. getRoot returns the root that bind was given.
 */
package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.mango.video.view.LightTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.taoqu.video.hnrj.R;

public final class VideoListFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LightTextView, so the view under loading_text must be that class, or the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final LightTextView loadingText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView refreshTip;

  private VideoListFragmentBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final LightTextView loadingText, @NonNull final RecyclerView recyclerView,
      @NonNull final SmartRefreshLayout refreshLayout, @NonNull final TextView refreshTip) {
    this.rootView = rootView;
    this.loadingText = loadingText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.refreshTip = refreshTip;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListFragmentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent only lends layout params here; attachToParent true with a null parent fails in
    // addView.
    final View root = inflater.inflate(R.layout.fragment_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListFragmentBinding bind(@NonNull final View rootView) {
    // Each lookup records its binding name first, so a missing view is reported by that name.
    String missingName;
    missingId: {
      missingName = "loadingText";
      final LightTextView loadingText = rootView.findViewById(R.id.loading_text);
      if (loadingText == null) {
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

      missingName = "refreshTip";
      final TextView refreshTip = rootView.findViewById(R.id.refresh_tip);
      if (refreshTip == null) {
        break missingId;
      }

      // Reached once all four lookups succeed; the root must be a ConstraintLayout for the cast to
      // pass.
      return new VideoListFragmentBinding((ConstraintLayout) rootView, loadingText, recyclerView,
          refreshLayout, refreshTip);
    }
    // Example: loadingText and recyclerView found but refreshLayout null stops with missingName
    // "refreshLayout", so refreshTip is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
