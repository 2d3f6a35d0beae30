/*
 * Gson model holding the single "uri" string read from JSON.
 */
package com.milavia.mango.video.entity;

import com.google.gson.annotations.SerializedName;

public class PlayInfo {

    @SerializedName("uri")
    public String uri;
}
