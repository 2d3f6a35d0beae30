/*
 * Binds the dialog_avatar layout to typed fields. inflate builds the view tree and hands its root
 * to bind. bind finds the cancel, selectPic and takePhoto text views by ID and wraps them, with
 * the root, in one holder whose fields are all final. Callers reach the root through getRoot and
 * the children through the public fields.
 */
package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.taoqu.video.hnrj.R;

public final class AvatarDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView selectPic;

  @NonNull
  public final TextView takePhoto;

  private AvatarDialogBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView cancel, @NonNull final TextView selectPic,
      @NonNull final TextView takePhoto) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.selectPic = selectPic;
    this.takePhoto = takePhoto;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing the parent with false lets the inflater take layout params from the parent while
    // still returning the layout root itself, which is what bind needs; attaching happens by hand
    // below, and attachToParent true then requires a non-null parent.
    final View root = inflater.inflate(R.layout.dialog_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarDialogBinding bind(@NonNull final View rootView) {
    // Each lookup records its binding name first, so a missing view is reported by that name.
    String missingName;
    missingId: {
      missingName = "cancel";
      final TextView cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      missingName = "selectPic";
      final TextView selectPic = rootView.findViewById(R.id.select_pic);
      if (selectPic == null) {
        break missingId;
      }

      missingName = "takePhoto";
      final TextView takePhoto = rootView.findViewById(R.id.take_photo);
      if (takePhoto == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast needs the layout's root element to
      // be a ConstraintLayout and otherwise throws ClassCastException.
      return new AvatarDialogBinding((ConstraintLayout) rootView, cancel, selectPic, takePhoto);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
