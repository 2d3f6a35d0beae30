/*
 * Writes debug messages to logcat under one tag; String.valueOf turns a null message into the text
 * "null".
 */
package com.milavia.mango.video.util;

import android.util.Log;

public final class DebugLogger {

    private static final String TAG = "mango";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
