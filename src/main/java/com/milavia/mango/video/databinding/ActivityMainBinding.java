/*
 * Binds the main screen's layout. inflate builds R.layout.activity_main and passes its root to
 * bind. bind requires a WindowInsetsFrameLayout fragment container and four TabViews, and exposes
 * the tabs as fields. If any ID cannot be found, bind throws an exception naming the first one
 * missing instead of returning a partly filled binding.
 */
package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.milavia.mango.video.view.TabView;
import com.milavia.mango.video.view.WindowInsetsFrameLayout;
import com.taoqu.video.hnrj.R;

public final class ActivityMainBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabView homeTab;

  @NonNull
  public final TabView mineTab;

  @NonNull
  public final TabView newsTab;

  @NonNull
  public final TabView tinyTab;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull WindowInsetsFrameLayout fragmentContainer, @NonNull TabView homeTab,
      @NonNull TabView mineTab, @NonNull TabView newsTab, @NonNull TabView tinyTab) {
    this.rootView = rootView;
    this.homeTab = homeTab;
    this.mineTab = mineTab;
    this.newsTab = newsTab;
    this.tinyTab = tinyTab;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload neither attaches the view nor gives the inflater a parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the layout root; attaching by hand below keeps
    // it that way.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    String missingId;
    // The fragment container is checked first, so if it is missing its name is reported even when
    // tabs are missing too. For example, if the container and home_tab are found but mine_tab is
    // not, missingId is "mineTab".
    missingId: {
      // findViewById searches the root and its descendants, and the result is typed by the
      // variable it is assigned to.
      WindowInsetsFrameLayout fragmentContainer = rootView.findViewById(R.id.fragment_container);
      if (fragmentContainer == null) {
        missingId = "fragmentContainer";
        break missingId;
      }

      TabView homeTab = rootView.findViewById(R.id.home_tab);
      if (homeTab == null) {
        missingId = "homeTab";
        break missingId;
      }

      TabView mineTab = rootView.findViewById(R.id.mine_tab);
      if (mineTab == null) {
        missingId = "mineTab";
        break missingId;
      }

      TabView newsTab = rootView.findViewById(R.id.news_tab);
      if (newsTab == null) {
        missingId = "newsTab";
        break missingId;
      }

      TabView tinyTab = rootView.findViewById(R.id.tiny_tab);
      if (tinyTab == null) {
        missingId = "tinyTab";
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, fragmentContainer, homeTab,
          mineTab, newsTab, tinyTab);
    }
    // Reached only through a break, with a message such as "Missing required view with ID:
    // mineTab".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
