/*
 * Shows a short toast on the application context, so callers need no activity at hand.
 */
package com.milavia.mango.video.util;

import android.widget.Toast;

import com.milavia.mango.video.App;

public final class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
