/*
 * Static helpers that store videos in the local AppDatabase and small user settings in
 * PreferenceStore, all running on the calling thread. Each single-video update looks up the stored
 * row by videoId and copies onto it only the fields that the call concerns, or inserts the whole
 * video when no row exists. updateFlagAndNotify also posts an event so that views of collected
 * videos can reload.
 */
package com.milavia.mango.video.net;

import android.text.TextUtils;

import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.event.CollectChangedEvent;

import java.util.List;

public class VideoStore {

    /**
     * A null video or one without an id is ignored. An existing row gets only the new playUrl, and
     * its other stored fields are kept.
     */
    public static void saveVideo(Video video) {
        if (video == null || TextUtils.isEmpty(video.videoId)) {
            return;
        }
        Video v = AppDatabase.getInstance().getVideoDao().getByVideoId(video.videoId);
        if (v != null) {
            v.playUrl = video.playUrl;
            AppDatabase.getInstance().getVideoDao().update(v);
        } else {
            AppDatabase.getInstance().getVideoDao().insertAll(video);
        }
    }

    public static List<Video> listCollectedVideos(int offset, int limit) {
        return AppDatabase.getInstance().getVideoDao().getCollectedVideos(offset, limit);
    }

    /**
     * Copies only playNum onto an existing row.
     */
    public static void updateCount(Video video) {
        Video v = AppDatabase.getInstance().getVideoDao().getByVideoId(video.videoId);
        if (v != null) {
            v.playNum = video.playNum;
            AppDatabase.getInstance().getVideoDao().update(v);
        } else {
            AppDatabase.getInstance().getVideoDao().insertAll(video);
        }
    }

    /**
     * Preference keys: values never written read back as an empty string or false.
     */
    public static void saveUsername(String username) {
        PreferenceStore.getInstance().putString("k_un", username);
    }

    public static void markPrivacyAgreed() {
        PreferenceStore.getInstance().putBoolean("k_pa", true);
    }

    /**
     * Copies only favorite and liked onto an existing row. CollectChangedEvent is posted on the
     * default EventBus after the write, whether the row was updated or inserted.
     */
    public static void updateFlagAndNotify(Video video) {
        Video v = AppDatabase.getInstance().getVideoDao().getByVideoId(video.videoId);
        if (v != null) {
            v.favorite = video.favorite;
            v.liked = video.liked;
            AppDatabase.getInstance().getVideoDao().update(v);
        } else {
            AppDatabase.getInstance().getVideoDao().insertAll(video);
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(new CollectChangedEvent());
    }

    public static boolean isPrivacyAgreed() {
        return PreferenceStore.getInstance().getBoolean("k_pa", false);
    }

    public static String getUsername() {
        return PreferenceStore.getInstance().getString("k_un", "");
    }

    public static List<Video> listVideos(int offset, int limit) {
        return AppDatabase.getInstance().getVideoDao().getVideos(offset, limit);
    }

    public static void saveUserSign(String sign) {
        PreferenceStore.getInstance().putString("k_us", sign);
    }

    /**
     * Returns true whatever insertAll does.
     */
    public static boolean saveVideos(Video... videos) {
        AppDatabase.getInstance().getVideoDao().insertAll(videos);
        return true;
    }

    public static String getUserSign() {
        return PreferenceStore.getInstance().getString("k_us", "");
    }

    /**
     * A video with no stored row counts as not collected.
     */
    public static boolean isCollected(String id) {
        Video v = AppDatabase.getInstance().getVideoDao().getByVideoId(id);
        if (v != null) {
            return v.favorite;
        } else {
            return false;
        }
    }

    public static void saveUserAvatar(String avatar) {
        PreferenceStore.getInstance().putString("k_ua", avatar);
    }

    public static String getUserAvatar() {
        return PreferenceStore.getInstance().getString("k_ua", "");
    }
}
