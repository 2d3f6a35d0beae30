/*
 * Binds the fragment_home layout to a holder with its TabLayout and ViewPager2. inflate builds the
 * tree without attaching it and adds it to the parent only on request. It then calls bind, which
 * looks both children up by ID. A missing child ends bind with a NullPointerException naming that
 * field.
 */
package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.taoqu.video.hnrj.R;

public final class HomeFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private HomeFragmentBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TabLayout tabLayout, @NonNull final ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates against the parent only for its layout params, then adds the root when
    // attachToParent is true; that path calls addView on parent, so parent must be non-null then.
    final View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull final View rootView) {
    // Each lookup records its binding name first, so a missing view is reported by that name.
    String missingName;
    missingId: {
      missingName = "tabLayout";
      final TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
      if (tabLayout == null) {
        break missingId;
      }

      missingName = "viewPager";
      final ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // Both lookups returned non-null to get here, and the cast throws ClassCastException unless
      // the layout root is a ConstraintLayout.
      return new HomeFragmentBinding((ConstraintLayout) rootView, tabLayout, viewPager);
    }
    // Worked case: tabLayout found but viewPager null breaks out with missingName "viewPager",
    // giving the message "Missing required view with ID: viewPager".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
