package com.milavia.mango.video.db;

import a.m.a.f;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.b_2;
import androidx.room.c;
import androidx.room.l;

import com.milavia.mango.video.entity.Author;
import com.milavia.mango.video.entity.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps Video rows, with the author held in two flat columns, to and from the `Video` table. Every
 * write is wrapped in its own transaction.
 */
public final class VideoDaoImpl implements VideoDao {
  private final RoomDatabase __db;

  private final c<Video> __insertionAdapterOfVideo;

  private final b_2<Video> __deletionAdapterOfVideo;

  private final b_2<Video> __updateAdapterOfVideo;

  public VideoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideo = new c<Video>(__db) {
      @Override
      public String c() {
        // nullif(?, 0) turns an id of 0 into NULL, so a Video with an unset id gets a fresh key
        // from SQLite instead of writing row 0. OR REPLACE overwrites any existing row with the
        // same key.
        return "INSERT OR REPLACE INTO `Video` (`id`,`videoId`,`title`,`cover`,`duration`,`playNum`,`likeNum`,`fileSize`,`publishTime`,`playUrl`,`orientation`,`collect`,`like`,`name`,`avatar`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // The binding order must follow the column list in the SQL above. Nullable strings bind NULL
      // explicitly, and primitive fields always bind a value.
      @Override
      public void a(f stmt, Video value) {
        stmt.bindLong(1, value.a);
        if (value.b == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.b);
        }
        if (value.c == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.c);
        }
        if (value.d == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.d);
        }
        stmt.bindLong(5, value.e);
        stmt.bindLong(6, value.f);
        stmt.bindLong(7, value.g);
        stmt.bindLong(8, value.h);
        if (value.i == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.i);
        }
        if (value.k == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.k);
        }
        stmt.bindLong(11, value.l);
        final int _tmp;
        // Booleans are stored as 1 or 0. Reading back treats any non-zero value as true.
        _tmp = value.m ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.n ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        // The author's two fields are stored flat in the `name` and `avatar` columns. A null
        // Author writes NULL to both, and reading such a row back gives a null Author again.
        final Author _tmpJ = value.j;
        if (_tmpJ != null) {
          if (_tmpJ.a == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpJ.a);
          }
          if (_tmpJ.b == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpJ.b);
          }
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
    this.__deletionAdapterOfVideo = new b_2<Video>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `Video` WHERE `id` = ?";
      }

      @Override
      public void a(f stmt, Video value) {
        // The row is matched only by id, so all other fields of the passed Video are ignored. A
        // Video whose id matches no row removes nothing.
        stmt.bindLong(1, value.a);
      }
    };
    this.__updateAdapterOfVideo = new b_2<Video>(__db) {
      @Override
      public String c() {
        // OR REPLACE means that if the new values collide with a unique constraint on another row,
        // that other row is removed so this update can proceed.
        return "UPDATE OR REPLACE `Video` SET `id` = ?,`videoId` = ?,`title` = ?,`cover` = ?,`duration` = ?,`playNum` = ?,`likeNum` = ?,`fileSize` = ?,`publishTime` = ?,`playUrl` = ?,`orientation` = ?,`collect` = ?,`like` = ?,`name` = ?,`avatar` = ? WHERE `id` = ?";
      }

      @Override
      public void a(f stmt, Video value) {
        stmt.bindLong(1, value.a);
        if (value.b == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.b);
        }
        if (value.c == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.c);
        }
        if (value.d == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.d);
        }
        stmt.bindLong(5, value.e);
        stmt.bindLong(6, value.f);
        stmt.bindLong(7, value.g);
        stmt.bindLong(8, value.h);
        if (value.i == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.i);
        }
        if (value.k == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.k);
        }
        stmt.bindLong(11, value.l);
        final int _tmp;
        _tmp = value.m ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.n ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final Author _tmpJ = value.j;
        if (_tmpJ != null) {
          if (_tmpJ.a == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpJ.a);
          }
          if (_tmpJ.b == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpJ.b);
          }
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
        // Parameter 16 is the WHERE key; it is the same id bound to parameter 1, so the row is
        // rewritten in place and its id kept.
        stmt.bindLong(16, value.a);
      }
    };
  }

  @Override
  public void insertAll(final Video... videos) {
    // b() runs before any work starts, and c() opens the transaction. k() marks it successful only
    // if every row was written. e() in finally ends it, committing only if k() was reached, so one
    // failing row rolls back the whole batch.
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfVideo.a(videos);
      __db.k();
    } finally {
      __db.e();
    }
  }

  @Override
  public int delete(final Video... videos) {
    __db.b();
    __db.c();
    try {
      int _total = 0;
      _total += __deletionAdapterOfVideo.a(videos);
      __db.k();
      return _total;
    } finally {
      __db.e();
    }
  }

  /**
   * Despite its name, this runs the UPDATE OR REPLACE adapter, not the INSERT one; a video whose
   * id matches no row is left unwritten rather than added.
   */
  @Override
  public void insert(final Video video) {
    __db.b();
    __db.c();
    try {
      __updateAdapterOfVideo.a(video);
      __db.k();
    } finally {
      __db.e();
    }
  }

  @Override
  public List<Video> getVideosPage(int offset, int limit) {
    // collect is stored as 0/1 by the adapters. The quoted '1' still matches under SQLite type
    // affinity on an integer column.
    final String _sql = "SELECT * FROM Video WHERE collect = '1' ORDER BY id DESC LIMIT ? OFFSET ?";
    final l _statement = l.b(_sql, 2);
    int _argIndex = 1;
    // LIMIT is placeholder 1 and OFFSET is placeholder 2, the reverse of the parameter order. For
    // offset 20 and limit 10 this binds 10 then 20 and returns rows 21 to 30 by descending id.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.b();
    // The query runs outside a transaction here, and the cursor is closed and the statement
    // released in finally, even when mapping throws.
    final Cursor _cursor = androidx.room.r.c.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.r.b_2.a(_cursor, "id");
      final int _cursorIndexOfVideoId = androidx.room.r.b_2.a(_cursor, "videoId");
      final int _cursorIndexOfTitle = androidx.room.r.b_2.a(_cursor, "title");
      final int _cursorIndexOfCover = androidx.room.r.b_2.a(_cursor, "cover");
      final int _cursorIndexOfDuration = androidx.room.r.b_2.a(_cursor, "duration");
      final int _cursorIndexOfPlayNum = androidx.room.r.b_2.a(_cursor, "playNum");
      final int _cursorIndexOfLikeNum = androidx.room.r.b_2.a(_cursor, "likeNum");
      final int _cursorIndexOfFileSize = androidx.room.r.b_2.a(_cursor, "fileSize");
      final int _cursorIndexOfPublishTime = androidx.room.r.b_2.a(_cursor, "publishTime");
      final int _cursorIndexOfPlayUrl = androidx.room.r.b_2.a(_cursor, "playUrl");
      final int _cursorIndexOfOrientation = androidx.room.r.b_2.a(_cursor, "orientation");
      final int _cursorIndexOfCollect = androidx.room.r.b_2.a(_cursor, "collect");
      final int _cursorIndexOfLike = androidx.room.r.b_2.a(_cursor, "like");
      final int _cursorIndexOfName = androidx.room.r.b_2.a(_cursor, "name");
      final int _cursorIndexOfAvatar = androidx.room.r.b_2.a(_cursor, "avatar");
      // Sized from the row count up front. An empty page returns an empty list, never null.
      final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Video _item;
        _item = new Video();
        // The id is read with getInt while it is bound with bindLong, so ids beyond the int range
        // would be truncated on read.
        _item.a = _cursor.getInt(_cursorIndexOfId);
        _item.b = _cursor.getString(_cursorIndexOfVideoId);
        _item.c = _cursor.getString(_cursorIndexOfTitle);
        _item.d = _cursor.getString(_cursorIndexOfCover);
        _item.e = _cursor.getLong(_cursorIndexOfDuration);
        _item.f = _cursor.getInt(_cursorIndexOfPlayNum);
        _item.g = _cursor.getInt(_cursorIndexOfLikeNum);
        _item.h = _cursor.getLong(_cursorIndexOfFileSize);
        _item.i = _cursor.getString(_cursorIndexOfPublishTime);
        _item.k = _cursor.getString(_cursorIndexOfPlayUrl);
        _item.l = _cursor.getInt(_cursorIndexOfOrientation);
        final boolean _tmpMCollect;
        _tmpMCollect = _cursor.getInt(_cursorIndexOfCollect) != 0;
        _item.m = _tmpMCollect;
        final boolean _tmpN;
        _tmpN = _cursor.getInt(_cursorIndexOfLike) != 0;
        _item.n = _tmpN;
        final Author _tmpJ;
        // An Author is built only if at least one of name or avatar is non-null. A row with both
        // NULL yields j == null, never an Author with two null fields.
        if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpJ = null;
        } else {
          _tmpJ = new Author();
          _tmpJ.a = _cursor.getString(_cursorIndexOfName);
          _tmpJ.b = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.j = _tmpJ;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }

  @Override
  public List<Video> getVideos(int offset, int limit) {
    final String _sql = "SELECT * FROM Video ORDER BY id DESC LIMIT ? OFFSET ?";
    final l _statement = l.b(_sql, 2);
    int _argIndex = 1;
    // As above, limit binds first and offset second to match the placeholder order in the SQL.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.b();
    final Cursor _cursor = androidx.room.r.c.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.r.b_2.a(_cursor, "id");
      final int _cursorIndexOfVideoId = androidx.room.r.b_2.a(_cursor, "videoId");
      final int _cursorIndexOfTitle = androidx.room.r.b_2.a(_cursor, "title");
      final int _cursorIndexOfCover = androidx.room.r.b_2.a(_cursor, "cover");
      final int _cursorIndexOfDuration = androidx.room.r.b_2.a(_cursor, "duration");
      final int _cursorIndexOfPlayNum = androidx.room.r.b_2.a(_cursor, "playNum");
      final int _cursorIndexOfLikeNum = androidx.room.r.b_2.a(_cursor, "likeNum");
      final int _cursorIndexOfFileSize = androidx.room.r.b_2.a(_cursor, "fileSize");
      final int _cursorIndexOfPublishTime = androidx.room.r.b_2.a(_cursor, "publishTime");
      final int _cursorIndexOfPlayUrl = androidx.room.r.b_2.a(_cursor, "playUrl");
      final int _cursorIndexOfOrientation = androidx.room.r.b_2.a(_cursor, "orientation");
      final int _cursorIndexOfCollect = androidx.room.r.b_2.a(_cursor, "collect");
      final int _cursorIndexOfLike = androidx.room.r.b_2.a(_cursor, "like");
      final int _cursorIndexOfName = androidx.room.r.b_2.a(_cursor, "name");
      final int _cursorIndexOfAvatar = androidx.room.r.b_2.a(_cursor, "avatar");
      final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Video _item;
        _item = new Video();
        _item.a = _cursor.getInt(_cursorIndexOfId);
        _item.b = _cursor.getString(_cursorIndexOfVideoId);
        _item.c = _cursor.getString(_cursorIndexOfTitle);
        _item.d = _cursor.getString(_cursorIndexOfCover);
        _item.e = _cursor.getLong(_cursorIndexOfDuration);
        _item.f = _cursor.getInt(_cursorIndexOfPlayNum);
        _item.g = _cursor.getInt(_cursorIndexOfLikeNum);
        _item.h = _cursor.getLong(_cursorIndexOfFileSize);
        _item.i = _cursor.getString(_cursorIndexOfPublishTime);
        _item.k = _cursor.getString(_cursorIndexOfPlayUrl);
        _item.l = _cursor.getInt(_cursorIndexOfOrientation);
        final boolean _tmpMCollect;
        _tmpMCollect = _cursor.getInt(_cursorIndexOfCollect) != 0;
        _item.m = _tmpMCollect;
        final boolean _tmpN;
        _tmpN = _cursor.getInt(_cursorIndexOfLike) != 0;
        _item.n = _tmpN;
        final Author _tmpJ;
        if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpJ = null;
        } else {
          _tmpJ = new Author();
          _tmpJ.a = _cursor.getString(_cursorIndexOfName);
          _tmpJ.b = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.j = _tmpJ;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }

  @Override
  public Video getByVideoId(String videoId) {
    final String _sql = "SELECT * FROM Video WHERE videoId = ?";
    final l _statement = l.b(_sql, 1);
    int _argIndex = 1;
    if (videoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoId);
    }
    __db.b();
    final Cursor _cursor = androidx.room.r.c.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.r.b_2.a(_cursor, "id");
      final int _cursorIndexOfVideoId = androidx.room.r.b_2.a(_cursor, "videoId");
      final int _cursorIndexOfTitle = androidx.room.r.b_2.a(_cursor, "title");
      final int _cursorIndexOfCover = androidx.room.r.b_2.a(_cursor, "cover");
      final int _cursorIndexOfDuration = androidx.room.r.b_2.a(_cursor, "duration");
      final int _cursorIndexOfPlayNum = androidx.room.r.b_2.a(_cursor, "playNum");
      final int _cursorIndexOfLikeNum = androidx.room.r.b_2.a(_cursor, "likeNum");
      final int _cursorIndexOfFileSize = androidx.room.r.b_2.a(_cursor, "fileSize");
      final int _cursorIndexOfPublishTime = androidx.room.r.b_2.a(_cursor, "publishTime");
      final int _cursorIndexOfPlayUrl = androidx.room.r.b_2.a(_cursor, "playUrl");
      final int _cursorIndexOfOrientation = androidx.room.r.b_2.a(_cursor, "orientation");
      final int _cursorIndexOfCollect = androidx.room.r.b_2.a(_cursor, "collect");
      final int _cursorIndexOfLike = androidx.room.r.b_2.a(_cursor, "like");
      final int _cursorIndexOfName = androidx.room.r.b_2.a(_cursor, "name");
      final int _cursorIndexOfAvatar = androidx.room.r.b_2.a(_cursor, "avatar");
      final Video _result;
      // Only the first matching row is mapped. If several rows share a videoId, which one comes
      // back is not defined, since the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new Video();
        _result.a = _cursor.getInt(_cursorIndexOfId);
        _result.b = _cursor.getString(_cursorIndexOfVideoId);
        _result.c = _cursor.getString(_cursorIndexOfTitle);
        _result.d = _cursor.getString(_cursorIndexOfCover);
        _result.e = _cursor.getLong(_cursorIndexOfDuration);
        _result.f = _cursor.getInt(_cursorIndexOfPlayNum);
        _result.g = _cursor.getInt(_cursorIndexOfLikeNum);
        _result.h = _cursor.getLong(_cursorIndexOfFileSize);
        _result.i = _cursor.getString(_cursorIndexOfPublishTime);
        _result.k = _cursor.getString(_cursorIndexOfPlayUrl);
        _result.l = _cursor.getInt(_cursorIndexOfOrientation);
        final boolean _tmpMCollect;
        _tmpMCollect = _cursor.getInt(_cursorIndexOfCollect) != 0;
        _result.m = _tmpMCollect;
        final boolean _tmpN;
        _tmpN = _cursor.getInt(_cursorIndexOfLike) != 0;
        _result.n = _tmpN;
        final Author _tmpJ;
        if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpJ = null;
        } else {
          _tmpJ = new Author();
          _tmpJ.a = _cursor.getString(_cursorIndexOfName);
          _tmpJ.b = _cursor.getString(_cursorIndexOfAvatar);
        }
        _result.j = _tmpJ;
      } else {
        // Returns null when no row matches, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }
}
