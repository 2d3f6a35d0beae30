/*
 * Asks for insets again whenever a child is added and hands the same insets to every child, so
 * children added after the first layout pass still receive them.
 */
package com.milavia.mango.video.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * A {@link android.widget.FrameLayout} that passes the
 * {@link android.view.WindowInsets} on to each of its children.
 */
public class WindowInsetsFrameLayout extends FrameLayout {

    public WindowInsetsFrameLayout(Context context) {
        this(context, null);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Without this request, a child added after the first inset pass would get no
                // insets until the system next dispatched them.
                WindowInsetsFrameLayout.this.requestApplyInsets();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Every child gets the same, unmodified insets object; returning it unconsumed leaves the
        // insets available to the caller.
        for (int i = 0, size = getChildCount(); i < size; i++)
            getChildAt(i).dispatchApplyWindowInsets(insets);
        return insets;
    }
}
