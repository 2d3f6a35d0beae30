/*
 * Binds the dialog_name_input layout to a holder of its cancel, count, ok and title text views and
 * its input EditText. Either inflate overload ends in bind. bind resolves the five views by ID in
 * order and throws on the first one that is absent, naming its field. The root is kept private and
 * reached through getRoot.
 */
package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.taoqu.video.hnrj.R;

public final class NameInputDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView count;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView title;

  private NameInputDialogBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView cancel, @NonNull final TextView count, @NonNull final EditText input,
      @NonNull final TextView ok, @NonNull final TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.count = count;
    this.input = input;
    this.ok = ok;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameInputDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent; the root then has no parent-derived layout
    // params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameInputDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attachment is kept apart from inflation so the inflater returns the layout root, not the
    // parent, and bind always receives that root; with attachToParent true, parent must be
    // non-null for addView.
    final View root = inflater.inflate(R.layout.dialog_name_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameInputDialogBinding bind(@NonNull final View rootView) {
    // Each lookup records its binding name first, so a missing view is reported by that name.
    String missingName;
    missingId: {
      missingName = "cancel";
      final TextView cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      missingName = "count";
      final TextView count = rootView.findViewById(R.id.count);
      if (count == null) {
        break missingId;
      }

      missingName = "input";
      final EditText input = rootView.findViewById(R.id.input);
      if (input == null) {
        break missingId;
      }

      missingName = "ok";
      final TextView ok = rootView.findViewById(R.id.ok);
      if (ok == null) {
        break missingId;
      }

      missingName = "title";
      final TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // Built only when all five lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new NameInputDialogBinding((ConstraintLayout) rootView, cancel, count, input, ok,
          title);
    }
    // For example, if cancel and count are found but input is null, missingName is "input", so the
    // message reads "Missing required view with ID: input" and ok and title are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
