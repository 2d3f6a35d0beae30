package com.milavia.mango.video.net;

import android.text.TextUtils;

import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.event.CollectChangedEvent;

import java.util.List;

public class VideoStore {

    public static void saveVideo(Video video) {
        if (video == null || TextUtils.isEmpty(video.videoId)) {
            return;
        }
        Video v = AppDatabase.getInstance().getVideoDao().getByVideoId(video.videoId);
        if (v != null) {
            v.playUrl = video.playUrl;
            AppDatabase.getInstance().getVideoDao().insert(v);
        } else {
            AppDatabase.getInstance().getVideoDao().insertAll(video);
        }
    }

    public static List<Video> listLocalVideos(int offset, int limit) {
        return AppDatabase.getInstance().getVideoDao().getVideosPage(offset, limit);
    }

    public static void updateCount(Video video) {
        Video v = AppDatabase.getInstance().getVideoDao().getByVideoId(video.videoId);
        if (v != null) {
            v.playNum = video.playNum;
            AppDatabase.getInstance().getVideoDao().insert(v);
        } else {
            AppDatabase.getInstance().getVideoDao().insertAll(video);
        }
    }

    public static void saveUsername(String username) {
        PreferenceStore.getInstance().putString("k_un", username);
    }

    public static void markPasswordSaved() {
        PreferenceStore.getInstance().putBoolean("k_pa", true);
    }

    public static void updateFlagAndNotify(Video video) {
        Video v = AppDatabase.getInstance().getVideoDao().getByVideoId(video.videoId);
        if (v != null) {
            v.favorite = video.favorite;
            v.liked = video.liked;
            AppDatabase.getInstance().getVideoDao().insert(v);
        } else {
            AppDatabase.getInstance().getVideoDao().insertAll(video);
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(new CollectChangedEvent());
    }

    public static boolean isPasswordSaved() {
        return PreferenceStore.getInstance().getBoolean("k_pa", false);
    }

    public static String getUsername() {
        return PreferenceStore.getInstance().getString("k_un", "");
    }

    public static List<Video> listVideos(int offset, int limit) {
        return AppDatabase.getInstance().getVideoDao().getVideos(offset, limit);
    }

    public static void saveUserSession(String session) {
        PreferenceStore.getInstance().putString("k_us", session);
    }

    public static boolean saveVideos(Video... videos) {
        AppDatabase.getInstance().getVideoDao().insertAll(videos);
        return true;
    }

    public static String getUserSession() {
        return PreferenceStore.getInstance().getString("k_us", "");
    }

    public static boolean isFlagged(String id) {
        Video v = AppDatabase.getInstance().getVideoDao().getByVideoId(id);
        if (v != null) {
            return v.favorite;
        } else {
            return false;
        }
    }

    public static void saveUserAgent(String userAgent) {
        PreferenceStore.getInstance().putString("k_ua", userAgent);
    }

    public static String getUserAgent() {
        return PreferenceStore.getInstance().getString("k_ua", "");
    }
}
