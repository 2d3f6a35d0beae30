/*
 * Room's implementation of AppDatabase for a single Video table at schema version 1.
 * createOpenHelper hands a RoomOpenHelper delegate to the SQLite open helper; the open helper then
 * calls the delegate's create, open, migrate and validate hooks, and the create, open and
 * destructive-migration hooks also pass the event on to any registered RoomDatabase callbacks. On
 * open, Room compares the identity hash stored in room_master_table with the hashes given to
 * RoomOpenHelper and then checks the live Video table against the expected columns. The DAO is
 * built lazily and shared per database instance.
 */
package com.milavia.mango.video.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Volatile so the unlocked fast path in getVideoDao sees a fully built DAO.
     */
    private volatile VideoDao videoDao;

    @Override
    public VideoDao getVideoDao() {
        if (videoDao != null) {
            return videoDao;
        } else {
            synchronized(this) {
                // Checked again under the lock so two threads racing past the first check still
                // create only one VideoDaoImpl.
                if(videoDao == null) {
                    videoDao = new VideoDaoImpl(this);
                }
                return videoDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Deletes rows but keeps the table; because id is AUTOINCREMENT, SQLite does not reuse old
        // ids afterward.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `Video`");
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so "Video" is the only table whose changes the
        // tracker reports.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables,"Video");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 1 is the schema version; an existing database at another version goes through migration
        // instead of createAllTables.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Columns declared NOT NULL here are the primitive fields; the names, types and
                // nullability must match the entries in onValidateSchema or validation fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoId` TEXT, `title` TEXT, `cover` TEXT, `duration` INTEGER NOT NULL, `playNum` INTEGER NOT NULL, `likeNum` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `publishTime` TEXT, `playUrl` TEXT, `orientation` INTEGER NOT NULL, `collect` INTEGER NOT NULL, `like` INTEGER NOT NULL, `name` TEXT, `avatar` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the schema identity hash that is checked against the expected
                // hashes when the database is next opened.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e27e15585ffdc6741d3a0232e216afec')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `Video`");
                // mCallbacks is null when no callbacks were registered, so each hook guards before
                // looping.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the invalidation tracker is initialised, because the
                // tracker works through this connection.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                // Drops FTS sync triggers left by a migration; Video has no FTS table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Column arguments are name, type, not-null, primary-key position, default value
                // and created-from. Only id has position 1, which makes it the sole primary key.
                HashMap<String, TableInfo.Column> _columnsVideo = new HashMap<>(15);
                _columnsVideo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsVideo.put("videoId", new TableInfo.Column("videoId", "TEXT", false, 0, null, 1));
                _columnsVideo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsVideo.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
                _columnsVideo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("playNum", new TableInfo.Column("playNum", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("likeNum", new TableInfo.Column("likeNum", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("publishTime", new TableInfo.Column("publishTime", "TEXT", false, 0, null, 1));
                _columnsVideo.put("playUrl", new TableInfo.Column("playUrl", "TEXT", false, 0, null, 1));
                _columnsVideo.put("orientation", new TableInfo.Column("orientation", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("collect", new TableInfo.Column("collect", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("like", new TableInfo.Column("like", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsVideo.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysVideo = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesVideo = new HashSet<>(0);
                TableInfo _infoVideo = new TableInfo("Video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
                // Reads the actual table from SQLite. For example, if an installed database lacked
                // "avatar", the two TableInfo objects differ and opening fails with both schemas
                // in the message.
                TableInfo _existingVideo = TableInfo.read(db, "Video");
                if (!_infoVideo.equals(_existingVideo)) {
                    return new RoomOpenHelper.ValidationResult(false, "Video(com.milavia.mango.video.entity.Video).\n"
                            + " Expected:\n" + _infoVideo + "\n"
                            + " Found:\n" + _existingVideo);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        },"e27e15585ffdc6741d3a0232e216afec", "c63a7506815ceb8e9bf6c1b5b0e0c5da");
        // The SQLite helper is named after the configured database file ("mango.db") and uses the
        // RoomOpenHelper above as its callback.
        SupportSQLiteOpenHelper.Configuration.Builder configBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        configBuilder.name(config.name);
        configBuilder.callback(openHelper);
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = configBuilder.build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }
}
