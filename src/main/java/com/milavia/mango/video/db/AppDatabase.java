/*
 * Holds the single Room database for the app, stored in the file "mango.db" and built on first use
 * with double-checked locking on a volatile field.
 */
package com.milavia.mango.video.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.milavia.mango.video.App;

public abstract class AppDatabase extends RoomDatabase {

    private static volatile AppDatabase instance;

    public static AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Needs App.getInstance(), so this must run after App.onCreate. Queries are
                    // allowed on the main thread, so DAO calls can run on the UI thread.
                    RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(App.getInstance(), AppDatabase.class, "mango.db");
                    builder.allowMainThreadQueries();
                    instance = builder.build();
                }
            }
        }
        return instance;
    }

    public abstract VideoDao getVideoDao();
}
