/*
 * Author data that Gson fills from the name and avatar keys; Serializable because a Video extra
 * carries it.
 */
package com.milavia.mango.video.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Author implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("avatar")
    public String avatar;
}
