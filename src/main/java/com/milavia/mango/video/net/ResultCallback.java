/*
 * Receives enqueue outcomes: onResponse then onSuccess on success, otherwise only onFailure.
 */
package com.milavia.mango.video.net;

public interface ResultCallback<T> {

    void onResponse(ApiResponse<T> message);

    void onSuccess(T data);

    void onFailure(Throwable t, boolean retryable);
}
