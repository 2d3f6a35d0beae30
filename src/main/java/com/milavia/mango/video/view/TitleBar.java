/*
 * A white title bar inflated from a layout, with a back button and a title text. The title can
 * come from the barTitle XML attribute or from either setTitle overload. By default the back
 * button calls onBackPressed on the hosting BaseActivity.
 */
package com.milavia.mango.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.milavia.mango.video.base.BaseActivity;
import com.taoqu.video.hnrj.R;

public class TitleBar extends ConstraintLayout {

    private ImageView backButton;
    private TextView titleText;

    public TitleBar(Context context) {
        // Both shorter constructors chain to the three-argument one, so initViews runs exactly
        // once per instance.
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_title_bar, this);
        setBackgroundColor(getResources().getColor(R.color.white));
        backButton = findViewById(R.id.top_bar_back);
        titleText = findViewById(R.id.top_bar_title);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
            // 0 means no title was set, so the inflated text is kept.
            final int title = a.getResourceId(R.styleable.TitleBar_barTitle, 0);
            if (title != 0) {
                titleText.setText(title);
            }
            a.recycle();
        }

        backButton.setOnClickListener(v -> {
            // If the view's context is not itself a BaseActivity, the tap does nothing.
            if (getContext() instanceof BaseActivity) {
                ((BaseActivity) getContext()).onBackPressed();
            }
        });
    }

    /**
     * Replaces the default back handler set in initViews; passing null leaves the button with no
     * click handler.
     */
    public void setBackListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setTitle(int title) {
        titleText.setText(title);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
