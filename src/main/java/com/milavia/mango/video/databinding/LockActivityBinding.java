/*
 * Binds the layout R.layout.activity_lock, whose file name differs from the class name. inflate
 * builds it and passes the root to bind, which checks eight IDs: six text views and two
 * FrameLayouts. Of these, five text views are exposed as fields. The first ID that cannot be found
 * stops binding with an exception naming it.
 */
package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.taoqu.video.hnrj.R;

public final class LockActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView batteryText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView noonText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView weekText;

  private LockActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView batteryText,
      @NonNull TextView batteryTip, @NonNull FrameLayout container, @NonNull TextView dateText,
      @NonNull TextView noonText, @NonNull TextView timeText, @NonNull FrameLayout top,
      @NonNull TextView weekText) {
    this.rootView = rootView;
    this.batteryText = batteryText;
    this.dateText = dateText;
    this.noonText = noonText;
    this.timeText = timeText;
    this.weekText = weekText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout root, which bind needs for its search
    // and cast.
    View root = inflater.inflate(R.layout.activity_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockActivityBinding bind(@NonNull View rootView) {
    String missingId;
    // Checks follow declaration order. For example, if battery, battery_tip and container are
    // found but date is missing, missingId is "date" and the later IDs are skipped.
    missingId: {
      // The views with IDs battery, date, noon, time and week go into the fields batteryText,
      // dateText, noonText, timeText and weekText.
      TextView battery = rootView.findViewById(R.id.battery);
      if (battery == null) {
        missingId = "battery";
        break missingId;
      }

      TextView batteryTip = rootView.findViewById(R.id.battery_tip);
      if (batteryTip == null) {
        missingId = "batteryTip";
        break missingId;
      }

      // The two FrameLayouts, container and top, are required here just like the text views.
      FrameLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        missingId = "container";
        break missingId;
      }

      TextView date = rootView.findViewById(R.id.date);
      if (date == null) {
        missingId = "date";
        break missingId;
      }

      TextView noon = rootView.findViewById(R.id.noon);
      if (noon == null) {
        missingId = "noon";
        break missingId;
      }

      TextView time = rootView.findViewById(R.id.time);
      if (time == null) {
        missingId = "time";
        break missingId;
      }

      FrameLayout top = rootView.findViewById(R.id.top);
      if (top == null) {
        missingId = "top";
        break missingId;
      }

      TextView week = rootView.findViewById(R.id.week);
      if (week == null) {
        missingId = "week";
        break missingId;
      }

      // The binding is created only when all eight views were found. The cast needs a
      // ConstraintLayout root.
      return new LockActivityBinding((ConstraintLayout) rootView, battery, batteryTip, container,
          date, noon, time, top, week);
    }
    // Reached only through a break, with a message such as "Missing required view with ID: date".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
