package com.milavia.mango.video.player.engine.http;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Supplies the HTTP headers a player sends with a media URL.
 */
public class HttpInterceptor {

    private final String userAgent;

    private HttpInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    public static HttpInterceptor create() {
        return new HttpInterceptor("MangoVideo/1.0 (Linux; Android " + Build.VERSION.RELEASE + ")");
    }

    /**
     * A fresh map on each call, so a player may keep or change it.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", userAgent);
        return headers;
    }
}
