/*
 * Binds the collect screen's layout. inflate builds R.layout.activity_collect and hands the root
 * to bind, which checks four IDs in turn: empty, recycler view, refresh layout and title bar. It
 * exposes the empty-state text, the list and the refresh layout as fields. The first missing ID
 * aborts binding with an exception that names it.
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

import com.milavia.mango.video.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.taoqu.video.hnrj.R;

public final class ActivityCollectBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityCollectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectBinding bind(@NonNull View rootView) {
    String missingId;
    // The lookup order sets which name is reported. For example, if empty and recycler_view are
    // found but refresh_layout is not, missingId is "refreshLayout" and the title bar is never
    // checked.
    missingId: {
      // The view with ID empty is stored in the emptyView field.
      TextView empty = rootView.findViewById(R.id.empty);
      if (empty == null) {
        missingId = "empty";
        break missingId;
      }

      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        missingId = "recyclerView";
        break missingId;
      }

      SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
      if (refreshLayout == null) {
        missingId = "refreshLayout";
        break missingId;
      }

      TitleBar titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        missingId = "titleBar";
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout must have one at its top.
      return new ActivityCollectBinding((ConstraintLayout) rootView, empty, recyclerView,
          refreshLayout, titleBar);
    }
    // Only a break from the block above leads here, with a message such as "Missing required view
    // with ID: refreshLayout".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
