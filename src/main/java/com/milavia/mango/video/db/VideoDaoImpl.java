/*
 * Stores Video objects in the Video table and reads them back. Each object field maps to a column
 * in the same order for both insert and update. The constructor builds three statement adapters
 * over one shared database. insertAll, delete and update each wrap a single adapter call in a
 * transaction. The three queries bind their arguments, walk a cursor and rebuild each Video and
 * its nested Author from the columns. Several fields are stored under other column names: coverUrl
 * in cover, publishDate in publishTime, itemType in orientation, favorite in collect and liked in
 * like.
 */
package com.milavia.mango.video.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.milavia.mango.video.entity.Author;
import com.milavia.mango.video.entity.Video;

import java.util.ArrayList;
import java.util.List;

public final class VideoDaoImpl implements VideoDao {
  /**
   * The database handle shared by every adapter and query; all writes go through its transaction
   * methods.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole rows with INSERT OR REPLACE, so a video whose id already exists overwrites that
   * row instead of failing.
   */
  private final EntityInsertionAdapter<Video> __insertionAdapterOfVideo;

  /**
   * Deletes by primary key only; every other field of the passed Video is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Video> __deletionAdapterOfVideo;

  /**
   * Rewrites all fifteen columns of the row that matches the video's id.
   */
  private final EntityDeletionOrUpdateAdapter<Video> __updateAdapterOfVideo;

  public VideoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideo = new EntityInsertionAdapter<Video>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an unsaved Video with id 0 is not stored
        // under key 0. An id of 7 is written as 7 and replaces any row 7 already present.
        return "INSERT OR REPLACE INTO `Video` (`id`,`videoId`,`title`,`cover`,`duration`,`playNum`,`likeNum`,`fileSize`,`publishTime`,`playUrl`,`orientation`,`collect`,`like`,`name`,`avatar`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
        // Parameter positions follow the column list in createQuery, so adding or reordering a
        // column means changing both. Each nullable string binds NULL explicitly because
        // bindString is never handed null.
        stmt.bindLong(1, value.id);
        if (value.videoId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.videoId);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.coverUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.coverUrl);
        }
        stmt.bindLong(5, value.duration);
        stmt.bindLong(6, value.playNum);
        stmt.bindLong(7, value.likeNum);
        stmt.bindLong(8, value.fileSize);
        if (value.publishDate == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.publishDate);
        }
        if (value.playUrl == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.playUrl);
        }
        stmt.bindLong(11, value.itemType);
        final int _tmp;
        // Booleans are stored as 1 or 0; the read paths turn any nonzero value back into true.
        _tmp = value.favorite ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.liked ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        // A null media writes NULL to both name and avatar. An Author whose name and avatar are
        // both null writes the same pair, so both cases read back as a null media.
        final Author _tmpMedia = value.media;
        if (_tmpMedia != null) {
          if (_tmpMedia.name == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpMedia.name);
          }
          if (_tmpMedia.avatar == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpMedia.avatar);
          }
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
    this.__deletionAdapterOfVideo = new EntityDeletionOrUpdateAdapter<Video>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Video` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
        // Only the key is bound, matching the single placeholder in the DELETE.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfVideo = new EntityDeletionOrUpdateAdapter<Video>(__db) {
      @Override
      public String createQuery() {
        // Position 1 sets id to the same value the WHERE clause matches, so the key never changes.
        // OR REPLACE means that if the new values clash with another row on a unique constraint,
        // SQLite deletes that other row instead of aborting.
        return "UPDATE OR REPLACE `Video` SET `id` = ?,`videoId` = ?,`title` = ?,`cover` = ?,`duration` = ?,`playNum` = ?,`likeNum` = ?,`fileSize` = ?,`publishTime` = ?,`playUrl` = ?,`orientation` = ?,`collect` = ?,`like` = ?,`name` = ?,`avatar` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
        stmt.bindLong(1, value.id);
        if (value.videoId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.videoId);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.coverUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.coverUrl);
        }
        stmt.bindLong(5, value.duration);
        stmt.bindLong(6, value.playNum);
        stmt.bindLong(7, value.likeNum);
        stmt.bindLong(8, value.fileSize);
        if (value.publishDate == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.publishDate);
        }
        if (value.playUrl == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.playUrl);
        }
        stmt.bindLong(11, value.itemType);
        final int _tmp;
        _tmp = value.favorite ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.liked ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final Author _tmpMedia = value.media;
        if (_tmpMedia != null) {
          if (_tmpMedia.name == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpMedia.name);
          }
          if (_tmpMedia.avatar == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpMedia.avatar);
          }
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
        // The sixteenth placeholder is the WHERE id, taken from the same object as position 1.
        stmt.bindLong(16, value.id);
      }
    };
  }

  @Override
  public void insertAll(final Video... videos) {
    // The transaction is marked successful only if every row was written. endTransaction in
    // finally commits only if that was reached, so one failing row rolls back the whole batch.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty varargs array writes nothing, and the empty transaction still commits.
      __insertionAdapterOfVideo.insert(videos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Video... videos) {
    // Room's check that this blocking write is not made from inside a suspending transaction; it
    // throws if it is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple sums the rows each DELETE changed, and a video with no matching id adds 0.
      // Deleting ids 3 and 99 when only 3 exists returns 1.
      _total += __deletionAdapterOfVideo.handleMultiple(videos);
      __db.setTransactionSuccessful();
      // The count returns from inside try, but finally still ends the transaction. It commits
      // because setTransactionSuccessful ran first.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the UPDATE OR REPLACE adapter, not the INSERT one; a video whose id matches no row is
   * left unwritten rather than added.
   */
  @Override
  public void update(final Video video) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If handle throws, setTransactionSuccessful is skipped, so endTransaction rolls the update
      // back.
      __updateAdapterOfVideo.handle(video);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Video> getCollectedVideos(int offset, int limit) {
    // Only rows whose collect column holds 1, as the adapters write for a favorite, are returned,
    // with the highest id first.
    final String _sql = "SELECT * FROM Video WHERE collect = '1' ORDER BY id DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // SQL puts LIMIT before OFFSET, so limit binds to slot 1 and offset to slot 2 even though the
    // method takes offset first. With offset 20 and limit 10, the 21st to 30th rows are returned.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // Runs without a cancellation signal; the query blocks the calling thread until the cursor is
    // ready.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before the loop; a missing column throws
      // instead of reading a wrong slot.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPlayNum = CursorUtil.getColumnIndexOrThrow(_cursor, "playNum");
      final int _cursorIndexOfLikeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "likeNum");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
      final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrl");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "collect");
      final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      // Sized to the row count; no matching rows yields an empty list, never null.
      final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Video _item;
        _item = new Video();
        // Columns are read by name, so a field's stored name, such as cover for coverUrl, must
        // match the insert and update lists.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.videoId = _cursor.getString(_cursorIndexOfVideoId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.coverUrl = _cursor.getString(_cursorIndexOfCover);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.playNum = _cursor.getInt(_cursorIndexOfPlayNum);
        _item.likeNum = _cursor.getInt(_cursorIndexOfLikeNum);
        _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.publishDate = _cursor.getString(_cursorIndexOfPublishTime);
        _item.playUrl = _cursor.getString(_cursorIndexOfPlayUrl);
        _item.itemType = _cursor.getInt(_cursorIndexOfOrientation);
        final boolean _tmpFavorite;
        // Any nonzero stored value counts as true, not only 1.
        _tmpFavorite = _cursor.getInt(_cursorIndexOfCollect) != 0;
        _item.favorite = _tmpFavorite;
        final boolean _tmpLiked;
        _tmpLiked = _cursor.getInt(_cursorIndexOfLike) != 0;
        _item.liked = _tmpLiked;
        final Author _tmpMedia;
        // An Author is built only if at least one of name or avatar is non-null. A row with both
        // NULL yields media == null, never an Author with two null fields.
        if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpMedia = null;
        } else {
          _tmpMedia = new Author();
          _tmpMedia.name = _cursor.getString(_cursorIndexOfName);
          _tmpMedia.avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.media = _tmpMedia;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement is handed back to Room's pool even when mapping
      // throws; neither may be used after this block.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Video> getVideos(int offset, int limit) {
    // Uses the same paging as getCollectedVideos but without the collect filter. Offset 0 with
    // limit 20 returns the twenty highest ids.
    final String _sql = "SELECT * FROM Video ORDER BY id DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // The cursor belongs to this method and is closed in finally below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPlayNum = CursorUtil.getColumnIndexOrThrow(_cursor, "playNum");
      final int _cursorIndexOfLikeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "likeNum");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
      final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrl");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "collect");
      final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Video _item;
        _item = new Video();
        // Builds a fresh Video for each row, so the returned objects share no state with one
        // another.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.videoId = _cursor.getString(_cursorIndexOfVideoId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.coverUrl = _cursor.getString(_cursorIndexOfCover);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.playNum = _cursor.getInt(_cursorIndexOfPlayNum);
        _item.likeNum = _cursor.getInt(_cursorIndexOfLikeNum);
        _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.publishDate = _cursor.getString(_cursorIndexOfPublishTime);
        _item.playUrl = _cursor.getString(_cursorIndexOfPlayUrl);
        _item.itemType = _cursor.getInt(_cursorIndexOfOrientation);
        final boolean _tmpFavorite;
        _tmpFavorite = _cursor.getInt(_cursorIndexOfCollect) != 0;
        _item.favorite = _tmpFavorite;
        final boolean _tmpLiked;
        _tmpLiked = _cursor.getInt(_cursorIndexOfLike) != 0;
        _item.liked = _tmpLiked;
        final Author _tmpMedia;
        // Yields a null media only when both name and avatar are NULL, so a row with just a name
        // still gets an Author whose avatar is null.
        if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpMedia = null;
        } else {
          _tmpMedia = new Author();
          _tmpMedia.name = _cursor.getString(_cursorIndexOfName);
          _tmpMedia.avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.media = _tmpMedia;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Always runs, so an exception while mapping still frees the cursor and the pooled
      // statement.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Video getByVideoId(String videoId) {
    // Matches on videoId rather than the primary key id.
    final String _sql = "SELECT * FROM Video WHERE videoId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null videoId binds NULL, and videoId = NULL never matches in SQL. The result is then null,
    // not a row whose videoId is null.
    if (videoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPlayNum = CursorUtil.getColumnIndexOrThrow(_cursor, "playNum");
      final int _cursorIndexOfLikeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "likeNum");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
      final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrl");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "collect");
      final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final Video _result;
      // Only the first row is read. With no ORDER BY, it is not fixed which of several rows
      // sharing a videoId comes back.
      if(_cursor.moveToFirst()) {
        _result = new Video();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.videoId = _cursor.getString(_cursorIndexOfVideoId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.coverUrl = _cursor.getString(_cursorIndexOfCover);
        _result.duration = _cursor.getLong(_cursorIndexOfDuration);
        _result.playNum = _cursor.getInt(_cursorIndexOfPlayNum);
        _result.likeNum = _cursor.getInt(_cursorIndexOfLikeNum);
        _result.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.publishDate = _cursor.getString(_cursorIndexOfPublishTime);
        _result.playUrl = _cursor.getString(_cursorIndexOfPlayUrl);
        _result.itemType = _cursor.getInt(_cursorIndexOfOrientation);
        final boolean _tmpFavorite;
        _tmpFavorite = _cursor.getInt(_cursorIndexOfCollect) != 0;
        _result.favorite = _tmpFavorite;
        final boolean _tmpLiked;
        _tmpLiked = _cursor.getInt(_cursorIndexOfLike) != 0;
        _result.liked = _tmpLiked;
        final Author _tmpMedia;
        // Applies the same rule as the list queries: both columns NULL gives a null media.
        if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpMedia = null;
        } else {
          _tmpMedia = new Author();
          _tmpMedia.name = _cursor.getString(_cursorIndexOfName);
          _tmpMedia.avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _result.media = _tmpMedia;
      } else {
        // No matching row returns null, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both the found and not-found paths, releasing the cursor and statement before the
      // result reaches the caller.
      _cursor.close();
      _statement.release();
    }
  }
}
