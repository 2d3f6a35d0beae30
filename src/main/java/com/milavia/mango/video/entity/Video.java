/*
 * Serializable video record. Gson fills the annotated fields from snake-case JSON keys such as
 * video_id and video_cover. Fields without SerializedName, such as id, itemType, tag, index,
 * playUrl, liked, favorite and downloaded, are matched by their field names.
 */
package com.milavia.mango.video.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Video implements Serializable {

    /**
     * This field is static, so Java serialization does not write it with each Video.
     */
    public static int SCHEMA_VERSION = 1;

    public static final int TYPE_TINY = 1;

    public int id;

    public int itemType;

    @SerializedName("video_id")
    public String videoId;

    @SerializedName("title")
    public String title;

    @SerializedName("video_cover")
    public String coverUrl;

    @SerializedName("duration")
    public long duration;

    @SerializedName("play_num")
    public int playNum;

    @SerializedName("like_num")
    public int likeNum;

    @SerializedName("file_size")
    public long fileSize;

    @SerializedName("publish_date")
    public String publishDate;

    public String tag;

    public int index;

    public String playUrl;

    public boolean liked;

    public boolean favorite;
    public boolean downloaded;

    @SerializedName("media")
    public Author media;
}
