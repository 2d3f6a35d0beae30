/*
 * Single-method interface through which the dialogs and adapters here hand back one result.
 */
package com.milavia.mango.video.listener;

public interface Callback<T> {

    void onResult(T result);
}
