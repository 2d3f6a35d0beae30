package com.milavia.mango.video;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.milavia.mango.video.db.AppDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stub.api.VideoApiServer;

/**
 * Robolectric keeps static fields between tests: this drops the app's cached database and
 * preferences so that each test starts from an empty store, and points the app at the stand-in
 * API server on this machine.
 */
public final class TestSupport {

    public static void freshStores() throws Exception {
        AppDatabase db = (AppDatabase) clear(AppDatabase.class, "instance");
        if (db != null) {
            db.close();
        }
        clear(Class.forName("com.milavia.mango.video.net.PreferenceStore"), "instance");
    }

    public static String useStubServer() {
        String url = VideoApiServer.start();
        System.setProperty("mango.api.baseUrl", url);
        return url;
    }

    /**
     * Registers media of 10 s at the URL with Robolectric's media player, as a device would hold
     * it.
     */
    public static void media(String url) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url), null),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    /**
     * Runs the main looper until the condition holds (network replies arrive on other threads).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    private static Object clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, null);
        return old;
    }
}
