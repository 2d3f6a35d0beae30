/*
 * Gson model that pairs a JSON "id" string with a "name" string.
 */
package com.milavia.mango.video.entity;

import com.google.gson.annotations.SerializedName;

public class NamedItem {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;
}
