/*
 * Binds the about screen's layout to typed fields. inflate builds the tree from
 * R.layout.activity_about and passes its root to bind, which looks up eight child views by ID and
 * keeps the root plus three text views. bind stops at the first ID it cannot find and throws, so a
 * binding object exists only when every looked-up view is present.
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

import com.milavia.mango.video.view.TitleBar;
import com.taoqu.video.hnrj.R;

public final class ActivityAboutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emailTip;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView userAgreement;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appName,
      @NonNull TextView des, @NonNull TextView email, @NonNull TextView emailTip,
      @NonNull ImageView logo, @NonNull TextView privacy, @NonNull TitleBar titleBar,
      @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.emailTip = emailTip;
    this.privacy = privacy;
    this.userAgreement = userAgreement;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes have no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root; with true it
    // would return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // Adding the view by hand keeps root pointing at the layout root while still attaching it
      // when asked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    @SuppressWarnings("nullness")
    String missingId;
    // Each failed lookup records the field name and breaks out of this labeled block to the throw
    // below. For example, if app_name is found but des is not, missingId becomes "des" and no
    // later IDs are checked.
    missingId: {
      TextView appName = rootView.findViewById(R.id.app_name);
      if (appName == null) {
        missingId = "appName";
        break missingId;
      }

      TextView des = rootView.findViewById(R.id.des);
      if (des == null) {
        missingId = "des";
        break missingId;
      }

      TextView email = rootView.findViewById(R.id.email);
      if (email == null) {
        missingId = "email";
        break missingId;
      }

      TextView emailTip = rootView.findViewById(R.id.emailTip);
      if (emailTip == null) {
        missingId = "emailTip";
        break missingId;
      }

      ImageView logo = rootView.findViewById(R.id.logo);
      if (logo == null) {
        missingId = "logo";
        break missingId;
      }

      TextView privacy = rootView.findViewById(R.id.privacy);
      if (privacy == null) {
        missingId = "privacy";
        break missingId;
      }

      TitleBar titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        missingId = "titleBar";
        break missingId;
      }

      TextView userAgreement = rootView.findViewById(R.id.user_agreement);
      if (userAgreement == null) {
        missingId = "userAgreement";
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type makes it
      // throw ClassCastException.
      return new ActivityAboutBinding((ConstraintLayout) rootView, appName, des, email, emailTip,
          logo, privacy, titleBar, userAgreement);
    }
    // Reached only through a break. In the des example the message reads "Missing required view
    // with ID: des".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
