/*
 * Binds the user-info screen's layout. inflate builds R.layout.activity_user_info and passes its
 * root to bind. bind looks up a Fresco SimpleDraweeView for the avatar, six text views and a title
 * bar, and exposes the avatar and the six texts. Binding either finds every ID or throws at the
 * first missing one, so all exposed fields are set.
 */
package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.milavia.mango.video.view.TitleBar;
import com.taoqu.video.hnrj.R;

public final class ActivityUserInfoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView avatarTipText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView nameTipText;

  @NonNull
  public final TextView signText;

  @NonNull
  public final TextView signTipText;

  private ActivityUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView avatarTipText,
      @NonNull TextView nameText, @NonNull TextView nameTipText, @NonNull TextView signText,
      @NonNull TextView signTipText, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.avatarTipText = avatarTipText;
    this.nameText = nameText;
    this.nameTipText = nameTipText;
    this.signText = signText;
    this.signTipText = signTipText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the view is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the inflater returns the layout root, so bind searches from that
    // root and not from the parent.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    // The view is attached by hand only when the caller asks for it. This assumes a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // Lookups run in the order avatar, avatarTip, name, nameTip, sign, signTip, title_bar. For
      // example, if avatar and avatarTip are found and name is missing, missingId becomes "name"
      // and the rest are skipped.
      SimpleDraweeView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        missingId = "avatar";
        break missingId;
      }

      // These IDs use camel case, unlike the snake-case title_bar, and the missing-ID names follow
      // the variable names.
      TextView avatarTip = rootView.findViewById(R.id.avatarTip);
      if (avatarTip == null) {
        missingId = "avatarTip";
        break missingId;
      }

      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        missingId = "name";
        break missingId;
      }

      TextView nameTip = rootView.findViewById(R.id.nameTip);
      if (nameTip == null) {
        missingId = "nameTip";
        break missingId;
      }

      TextView sign = rootView.findViewById(R.id.sign);
      if (sign == null) {
        missingId = "sign";
        break missingId;
      }

      TextView signTip = rootView.findViewById(R.id.signTip);
      if (signTip == null) {
        missingId = "signTip";
        break missingId;
      }

      TitleBar titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        missingId = "titleBar";
        break missingId;
      }

      // The root is cast to ConstraintLayout, which the layout's top view must be.
      return new ActivityUserInfoBinding((ConstraintLayout) rootView, avatar, avatarTip, name,
          nameTip, sign, signTip, titleBar);
    }
    // Reached only after a break, for example "Missing required view with ID: name".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
