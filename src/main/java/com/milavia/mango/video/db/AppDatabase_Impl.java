package com.milavia.mango.video.db;

import androidx.room.g;
import androidx.room.k;
import androidx.room.r.e;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {

    private volatile VideoDao videoDao;

    @Override
    public VideoDao getVideoDao() {
        // Checks the volatile field without a lock first, so the lock is only taken while the DAO
        // does not yet exist.
        if (videoDao != null) {
            return videoDao;
        } else {
            synchronized(this) {
                if(videoDao == null) {
                    videoDao = new VideoDaoImpl(this);
                }
                return videoDao;
            }
        }
    }

    @Override
    protected g createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new g(this, shadowTablesMap, viewTables,"Video");
    }

    @Override
    protected a.m.a.c createOpenHelper(androidx.room.a_2 config) {
        // Schema version 1; the two hashes must match the stored identity_hash or opening the
        // database fails.
        androidx.room.k openHelper = new k(config, new k.a_2(1) {
            @Override
            public void a(a.m.a.b_2 db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `Video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoId` TEXT, `title` TEXT, `cover` TEXT, `duration` INTEGER NOT NULL, `playNum` INTEGER NOT NULL, `likeNum` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `publishTime` TEXT, `playUrl` TEXT, `orientation` INTEGER NOT NULL, `collect` INTEGER NOT NULL, `like` INTEGER NOT NULL, `name` TEXT, `avatar` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the schema identity hash that Room checks on every open.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e27e15585ffdc6741d3a0232e216afec')");
            }

            @Override
            public void b(a.m.a.b_2 db) {
                // Runs on destructive recreate, so all stored videos are lost when this happens.
                db.execSQL("DROP TABLE IF EXISTS `Video`");
                if (AppDatabase_Impl.this.g != null) {
                    int _size = AppDatabase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.g.get(_i).b(db);
                    }
                }
            }

            @Override
            protected void c(a.m.a.b_2 db) {
                if (AppDatabase_Impl.this.g != null) {
                    int _size = AppDatabase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.g.get(_i).a(db);
                    }
                }
            }

            @Override
            public void d(a.m.a.b_2 db) {
                // The database must be recorded before the callbacks below run and before other
                // code uses it.
                AppDatabase_Impl.this.a_5 = db;
                AppDatabase_Impl.this.a(db);
                if (AppDatabase_Impl.this.g != null) {
                    int _size = AppDatabase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.g.get(_i).c(db);
                    }
                }
            }

            @Override
            public void e(a.m.a.b_2 db) {
            }

            @Override
            public void f(a.m.a.b_2 db) {
                // Foreign keys are checked after migration, but Video declares none.
                androidx.room.r.c.a(db);
            }

            @Override
            protected k.b_2 g(a.m.a.b_2 db) {
                // These 15 columns must match the CREATE TABLE above in name, type, nullability
                // and primary key, or validation fails after a migration.
                HashMap<String, e.a_2> _columnsVideo = new HashMap<>(15);
                _columnsVideo.put("id", new e.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsVideo.put("videoId", new e.a_2("videoId", "TEXT", false, 0, null, 1));
                _columnsVideo.put("title", new e.a_2("title", "TEXT", false, 0, null, 1));
                _columnsVideo.put("cover", new e.a_2("cover", "TEXT", false, 0, null, 1));
                _columnsVideo.put("duration", new e.a_2("duration", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("playNum", new e.a_2("playNum", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("likeNum", new e.a_2("likeNum", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("fileSize", new e.a_2("fileSize", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("publishTime", new e.a_2("publishTime", "TEXT", false, 0, null, 1));
                _columnsVideo.put("playUrl", new e.a_2("playUrl", "TEXT", false, 0, null, 1));
                _columnsVideo.put("orientation", new e.a_2("orientation", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("collect", new e.a_2("collect", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("like", new e.a_2("like", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("name", new e.a_2("name", "TEXT", false, 0, null, 1));
                _columnsVideo.put("avatar", new e.a_2("avatar", "TEXT", false, 0, null, 1));
                HashSet<e.b_2> _foreignKeysVideo = new HashSet<>(0);
                HashSet<e.d> _indicesVideo = new HashSet<>(0);
                e _infoVideo = new e("Video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
                e _existingVideo = e.a(db, "Video");
                // A mismatch returns false with both schemas in the message, and Room then throws
                // instead of opening the database.
                if (!_infoVideo.equals(_existingVideo)) {
                    return new k.b_2(false, "Video(com.milavia.mango.video.entity.Video).\n"
                            + " Expected:\n" + _infoVideo + "\n"
                            + " Found:\n" + _existingVideo);
                }
                return new k.b_2(true, null);
            }
        },"e27e15585ffdc6741d3a0232e216afec", "c63a7506815ceb8e9bf6c1b5b0e0c5da");
        // The file name and callback come from the builder config, so the database file is always
        // mango.db.
        a.m.a.c.b_2.a_2 configBuilder = a.m.a.c.b_2.a(config.b);
        configBuilder.a(config.c);
        configBuilder.a(openHelper);
        a.m.a.c.b_2 _sqliteConfig = configBuilder.a();
        return config.a.a(_sqliteConfig);
    }
}
