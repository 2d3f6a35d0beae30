/*
 * Binds the settings screen's layout. inflate builds R.layout.activity_settings and gives its root
 * to bind. bind requires a title bar plus upgrade and version text views, and exposes the two text
 * views. The first ID it cannot find aborts binding with a NullPointerException that names it.
 */
package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.milavia.mango.video.view.TitleBar;
import com.taoqu.video.hnrj.R;

public final class ActivitySettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView upgradeView;

  @NonNull
  public final TextView versionText;

  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull TitleBar titleBar,
      @NonNull TextView upgradeView, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.upgradeView = upgradeView;
    this.versionText = versionText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent returns a detached view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view at the layout root, which bind then searches and
    // casts.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    String missingId;
    // The checks run as title bar, upgrade, version. For example, a layout without a version view
    // gets past the first two checks and ends with missingId "version".
    missingId: {
      TitleBar titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        missingId = "titleBar";
        break missingId;
      }

      TextView upgrade = rootView.findViewById(R.id.upgrade);
      if (upgrade == null) {
        missingId = "upgrade";
        break missingId;
      }

      TextView version = rootView.findViewById(R.id.version);
      if (version == null) {
        missingId = "version";
        break missingId;
      }

      // This line is reached only when all three lookups succeed. The root must be a
      // ConstraintLayout for the cast.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, titleBar, upgrade, version);
    }
    // The message carries the name recorded before the break, such as "Missing required view with
    // ID: version".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
