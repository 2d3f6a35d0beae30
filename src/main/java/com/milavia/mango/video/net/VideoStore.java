package com.milavia.mango.video.net;

import android.text.TextUtils;

import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.event.CollectChangedEvent;

import java.util.List;

public class VideoStore {

    public static void saveVideo(Video video) {
        if (video == null || TextUtils.isEmpty(video.id)) {
            return;
        }
        Video v = AppDatabase.getInstance().getVideoDao().findById(video.id);
        if (v != null) {
            v.saved = video.saved;
            AppDatabase.getInstance().getVideoDao().update(v);
        } else {
            AppDatabase.getInstance().getVideoDao().insert(new Video[]{video});
        }
    }

    public static List<Video> listLocalVideos(int offset, int limit) {
        return AppDatabase.getInstance().getVideoDao().queryLocal(offset, limit);
    }

    public static void updateCount(Video video) {
        Video v = AppDatabase.getInstance().getVideoDao().findById(video.id);
        if (v != null) {
            v.count = video.count;
            AppDatabase.getInstance().getVideoDao().update(v);
        } else {
            AppDatabase.getInstance().getVideoDao().insert(new Video[]{video});
        }
    }

    public static void saveUsername(String username) {
        PreferenceStore.getInstance().putString("k_un", username);
    }

    public static void markPasswordSaved() {
        PreferenceStore.getInstance().putBoolean("k_pa", true);
    }

    public static void updateFlagAndNotify(Video video) {
        Video v = AppDatabase.getInstance().getVideoDao().findById(video.id);
        if (v != null) {
            v.collected = video.collected;
            AppDatabase.getInstance().getVideoDao().update(v);
        } else {
            AppDatabase.getInstance().getVideoDao().insert(new Video[]{video});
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
        return AppDatabase.getInstance().getVideoDao().query(offset, limit);
    }

    public static void saveUserSession(String session) {
        PreferenceStore.getInstance().putString("k_us", session);
    }

    public static boolean saveVideos(Video... videos) {
        return AppDatabase.getInstance().getVideoDao().insertAll(videos) > -1;
    }

    public static String getUserSession() {
        return PreferenceStore.getInstance().getString("k_us", "");
    }

    public static boolean isFlagged(String id) {
        Video v = AppDatabase.getInstance().getVideoDao().findById(id);
        if (v != null) {
            return v.collected;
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
