/*
 * Binds the fragment_mine layout's nine child views to public final fields: text views, a
 * SimpleDraweeView avatar, a plain avatarArea View and a RecyclerView. inflate only creates the
 * tree and hands the root to bind. bind runs the lookups in a fixed order and builds the holder
 * only when every one succeeds, so no binding it returns has a null field. There is no
 * single-argument inflate here, so callers always choose the parent and whether to attach.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.taoqu.video.hnrj.R;

public final class MineFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final SimpleDraweeView avatar;

  /**
   * Looked up as a plain View, so any view type under avatar_area satisfies the binding.
   */
  @NonNull
  public final View avatarArea;

  @NonNull
  public final TextView collect;

  @NonNull
  public final TextView history;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView setting;

  @NonNull
  public final TextView sign;

  /**
   * Arguments follow the lookup order in bind and are stored as given, with no checks of their
   * own, so the null checks in bind are what guard them.
   */
  private MineFragmentBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView about, @NonNull final SimpleDraweeView avatar,
      @NonNull final View avatarArea, @NonNull final TextView collect,
      @NonNull final TextView history, @NonNull final TextView name,
      @NonNull final RecyclerView recyclerView, @NonNull final TextView setting,
      @NonNull final TextView sign) {
    this.rootView = rootView;
    this.about = about;
    this.avatar = avatar;
    this.avatarArea = avatarArea;
    this.collect = collect;
    this.history = history;
    this.name = name;
    this.recyclerView = recyclerView;
    this.setting = setting;
    this.sign = sign;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root rather than the parent,
    // while the parent still supplies layout params; addView below needs a non-null parent
    // whenever attachToParent is true.
    final View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentBinding bind(@NonNull final View rootView) {
    // Each lookup records its binding name first, so a missing view is reported by that name.
    String missingName;
    missingId: {
      missingName = "about";
      final TextView about = rootView.findViewById(R.id.about);
      if (about == null) {
        break missingId;
      }

      missingName = "avatar";
      final SimpleDraweeView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      missingName = "avatarArea";
      final View avatarArea = rootView.findViewById(R.id.avatar_area);
      if (avatarArea == null) {
        break missingId;
      }

      missingName = "collect";
      final TextView collect = rootView.findViewById(R.id.collect);
      if (collect == null) {
        break missingId;
      }

      missingName = "history";
      final TextView history = rootView.findViewById(R.id.history);
      if (history == null) {
        break missingId;
      }

      missingName = "name";
      final TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      missingName = "recyclerView";
      final RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      missingName = "setting";
      final TextView setting = rootView.findViewById(R.id.setting);
      if (setting == null) {
        break missingId;
      }

      missingName = "sign";
      final TextView sign = rootView.findViewById(R.id.sign);
      if (sign == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null; the cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new MineFragmentBinding((ConstraintLayout) rootView, about, avatar, avatarArea, collect,
          history, name, recyclerView, setting, sign);
    }
    // Lookups stop at the first miss: if about and avatar exist but avatarArea does not,
    // missingName is "avatarArea", the message ends with that name, and collect through sign are
    // never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
