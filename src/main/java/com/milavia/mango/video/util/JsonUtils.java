/*
 * Serialises objects to JSON through one shared Gson instance, which Gson permits since it is
 * thread-safe.
 */
package com.milavia.mango.video.util;

import com.google.gson.Gson;

public final class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
