/*
 * Converts dp to whole pixels using the system display density, rounding to nearest; for example,
 * 10dp at density 2.75 gives 28.
 */
package com.milavia.mango.video.util;

import android.content.res.Resources;

public final class DensityUtils {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
