/*
 * Binds the layout R.layout.activity_tiny_player. inflate builds it and hands the root to bind,
 * which finds back, collect and like image views, a like-count text and a player FrameLayout. All
 * five are exposed as fields. A missing ID aborts binding with a NullPointerException naming it,
 * so a returned binding has every field set.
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

import com.taoqu.video.hnrj.R;

public final class TinyPlayerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView collectButton;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final TextView likeNumText;

  @NonNull
  public final FrameLayout playerContainer;

  private TinyPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView collectButton, @NonNull ImageView likeButton, @NonNull TextView likeNumText,
      @NonNull FrameLayout playerContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.collectButton = collectButton;
    this.likeButton = likeButton;
    this.likeNumText = likeNumText;
    this.playerContainer = playerContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TinyPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TinyPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value at the layout root; attaching is done by hand
    // below instead.
    View root = inflater.inflate(R.layout.activity_tiny_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TinyPlayerBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups run back, collect, like, like_num, player_container. For example, if the three image
    // views are found but like_num is not, missingId is "likeNum" and player_container is never
    // checked.
    missingId: {
      // The ID back fills backButton, and like_num fills likeNumText.
      ImageView back = rootView.findViewById(R.id.back);
      if (back == null) {
        missingId = "back";
        break missingId;
      }

      ImageView collect = rootView.findViewById(R.id.collect);
      if (collect == null) {
        missingId = "collect";
        break missingId;
      }

      ImageView like = rootView.findViewById(R.id.like);
      if (like == null) {
        missingId = "like";
        break missingId;
      }

      TextView likeNum = rootView.findViewById(R.id.like_num);
      if (likeNum == null) {
        missingId = "likeNum";
        break missingId;
      }

      FrameLayout playerContainer = rootView.findViewById(R.id.player_container);
      if (playerContainer == null) {
        missingId = "playerContainer";
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top view must be one.
      return new TinyPlayerBinding((ConstraintLayout) rootView, back, collect, like, likeNum,
          playerContainer);
    }
    // Only a break gets here, for example with "Missing required view with ID: likeNum".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
