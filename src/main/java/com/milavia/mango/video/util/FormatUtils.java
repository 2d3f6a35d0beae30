package com.milavia.mango.video.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

public final class FormatUtils {

    /**
     * Counts from ten thousand up are shown in units of ten thousand with one decimal, e.g. 12345
     * gives "1.2w".
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * A duration in seconds as mm:ss, e.g. 77 gives "01:17".
     */
    public static String formatDuration(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
