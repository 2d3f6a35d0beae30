package com.milavia.mango.video.net;

/**
 * Util for response
 */

public final class ResponseUtils {

    public static <T> void dispatch(final ResultCallback<T> callback, final ApiResponse<T> message) {
        // Intentionally does nothing.
    }
}
