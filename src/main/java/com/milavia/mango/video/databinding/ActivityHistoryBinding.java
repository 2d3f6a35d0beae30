/*
 * Binds the history screen's layout. inflate builds R.layout.activity_history and passes the root
 * to bind, which checks seven IDs in a fixed order. bind exposes six of those views as fields: the
 * delete, edit, empty and select-all texts, the list and the refresh layout. A missing ID stops
 * binding at once with a NullPointerException that names it, so a returned binding never holds a
 * null field.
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

public final class ActivityHistoryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteView;

  @NonNull
  public final TextView editView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView selectAllView;

  private ActivityHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView deleteView,
      @NonNull TextView editView, @NonNull TextView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView selectAllView,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.deleteView = deleteView;
    this.editView = editView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.selectAllView = selectAllView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent there is nothing to attach to and no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the return value is the layout root itself, which bind needs for its
    // searches and its ConstraintLayout cast.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    // attachToParent assumes a non-null parent, because parent.addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    String missingId;
    // The checks run in the order delete, edit, empty, recycler_view, refresh_layout, select_all,
    // title_bar. For example, if the first five are found and select_all is missing, missingId is
    // "selectAll" and title_bar is never checked.
    missingId: {
      // The view with ID delete goes into deleteView, and the one with ID select_all goes into
      // selectAllView.
      TextView delete = rootView.findViewById(R.id.delete);
      if (delete == null) {
        missingId = "delete";
        break missingId;
      }

      TextView edit = rootView.findViewById(R.id.edit);
      if (edit == null) {
        missingId = "edit";
        break missingId;
      }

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

      TextView selectAll = rootView.findViewById(R.id.select_all);
      if (selectAll == null) {
        missingId = "selectAll";
        break missingId;
      }

      TitleBar titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        missingId = "titleBar";
        break missingId;
      }

      // The binding is built only after all seven lookups have succeeded.
      return new ActivityHistoryBinding((ConstraintLayout) rootView, delete, edit, empty,
          recyclerView, refreshLayout, selectAll, titleBar);
    }
    // Only a break reaches this line, for example with "Missing required view with ID: selectAll".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
