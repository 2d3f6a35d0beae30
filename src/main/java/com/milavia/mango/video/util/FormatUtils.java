package com.milavia.mango.video.util;

import android.view.View;
import android.view.ViewGroup;

public final class FormatUtils {

    /**
     * Counts from ten thousand up are shown in units of ten thousand with one decimal, e.g. 12345
     * gives "1.2w".
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
