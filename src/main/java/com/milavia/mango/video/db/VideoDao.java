/*
 * Declares data access for Video rows: lookup by videoId, offset/limit pages, collected videos,
 * and insert, update and delete.
 */
package com.milavia.mango.video.db;

import com.milavia.mango.video.entity.Video;

import java.util.List;

public interface VideoDao {

    Video getByVideoId(String videoId);

    List<Video> getVideos(int offset, int limit);

    void update(Video video);

    void insertAll(Video... videos);

    int delete(Video... video);

    List<Video> getCollectedVideos(int offset, int limit);

}
