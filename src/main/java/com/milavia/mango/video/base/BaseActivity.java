/*
 * Base activity that styles the status bar as the activity is created. onCreate asks two
 * overridable hooks whether to use dark status-bar icons and whether to lay content out full
 * screen. It then sets the matching system UI flags and a transparent or white status-bar color.
 */
package com.milavia.mango.video.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.milavia.mango.video.util.ToastUtils;
import com.taoqu.video.hnrj.R;

public class BaseActivity extends AppCompatActivity {
    @TargetApi(23)
    protected void setLightStatusBar(boolean lightStatusBar) {
        View decorView = getWindow().getDecorView();
        if (lightStatusBar) {
            // OR and AND-NOT change only the light-status-bar bit and leave every other system UI
            // flag as it was.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        }
    }

    protected void setStatusBarColor(int color) {
        // Window.setStatusBarColor exists from API 21 on, so older devices keep their default
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightStatusBar(shouldUseLightStatusBar());

        if (isFullscreen()) {
            // This assigns the whole flag set, so the light-status-bar bit set just above is
            // replaced by these two layout flags, which let content draw behind the status bar.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // A color of 0 has zero alpha, so the status bar is transparent over the content.
            setStatusBarColor(0);
        } else {
            setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Drop the saved fragment state so fragments are not restored from it
        if (outState != null) {
            outState.remove("android:support:fragments");
        }
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    protected boolean shouldUseLightStatusBar() {
        return true;
    }

    protected boolean isFullscreen() {
        return false;
    }
}
