/*
 * Stores recent search requests in the RecentSearchRequestDatabase table through Room. The
 * constructor builds one insert adapter and three reusable statements, and each write method
 * acquires its statement, binds arguments and runs it inside its own transaction. The count
 * queries read a single COUNT(*) value on the calling thread. getRecentSearches returns a Maybe
 * that runs the query only when it is subscribed.
 */
package com.ralnotec.sdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralnotec.sdk.db.RecentSearchRequestDatabase;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class RecentSearchesRequestDao_Impl implements RecentSearchesRequestDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<RecentSearchRequestDatabase> insertAdapter;

  public final SharedSQLiteStatement updateStatement;

  public final SharedSQLiteStatement deleteOldestStatement;

  public final SharedSQLiteStatement deleteAllStatement;

  public RecentSearchesRequestDao_Impl(RoomDatabase database) {
    this.database = database;
    // Bind positions 1 to 5 follow the column list in the INSERT, so adding a column means
    // changing both the query and bind together.
    this.insertAdapter = new EntityInsertionAdapter<RecentSearchRequestDatabase>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new entity that was never given an id does
        // not insert a literal 0. OR ABORT makes a constraint conflict throw instead of replacing
        // the existing row.
        return "INSERT OR ABORT INTO `RecentSearchRequestDatabase` (`id`,`source_destination_category`,`search_object`,`timestamp`,`category_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearchRequestDatabase entity) {
        stmt.bindLong(1, entity.getId());
        if (entity.getSearchkey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getSearchkey());
        }
        if (entity.getSearch_object() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, entity.getSearch_object());
        }
        stmt.bindLong(4, entity.getTimestamp());
        stmt.bindLong(5, entity.getCategory_id());
      }
    };
    this.updateStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Rows are matched on key plus category. If no row matches, the statement changes nothing
        // and does not throw.
        return "UPDATE RecentSearchRequestDatabase set timestamp=?, search_object = ? where  source_destination_category =? and category_id = ?";
      }
    };
    this.deleteOldestStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The subquery finds the smallest timestamp in the category. The outer DELETE then removes
        // rows of that category with that timestamp value. An empty category yields no timestamp,
        // so nothing is deleted.
        final String _query = "DELETE FROM RecentSearchRequestDatabase WHERE category_id = ? AND timestamp IN (SELECT timestamp from RecentSearchRequestDatabase WHERE category_id = ? ORDER BY timestamp LIMIT 1) ";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RecentSearchRequestDatabase";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(RecentSearchRequestDatabase data) {
    // Room throws here if the caller is inside a suspending transaction, because this blocking
    // call would run outside it.
    database.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the
    // transaction back and the exception reaches the caller.
    database.beginTransaction();
    try {
      insertAdapter.insert(data);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(long timestamp, String searchKey, byte[] seachObject, int categoryId) {
    database.assertNotSuspendingTransaction();
    // The shared statement is reused across calls. The release in the finally block hands it back
    // even when execution fails.
    final SupportSQLiteStatement _stmt = updateStatement.acquire();
    // Indices follow the placeholders in the UPDATE: 1 is timestamp, 2 is search_object, 3 is the
    // key, 4 is the category. This is not the order of the method parameters.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    if (seachObject == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindBlob(_argIndex, seachObject);
    }
    _argIndex = 3;
    if (searchKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, searchKey);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, categoryId);
    // Arguments are bound before the transaction begins. Only the execution itself is inside it.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateStatement.release(_stmt);
    }
  }

  @Override
  public void delete(int categoryId) {
    database.assertNotSuspendingTransaction();
    // Both placeholders get the same category, so the subquery's minimum and the outer DELETE look
    // at the same category.
    final SupportSQLiteStatement _stmt = deleteOldestStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, categoryId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteOldestStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public int getNumberOfRows(int categoryId) {
    // COUNT(*) always produces one row, so moveToFirst normally succeeds. The 0 branch only covers
    // a cursor with no row.
    final String _sql = "SELECT COUNT(*) FROM RecentSearchRequestDatabase where category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int isKeyExists(String searchKey, int categoryId) {
    // The result is a row count rather than a boolean, and callers test it against 0. A null key
    // is bound as NULL, and `= NULL` matches nothing in SQL, so the count is then 0.
    final String _sql = "SELECT COUNT(*) FROM RecentSearchRequestDatabase where source_destination_category= ? and category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (searchKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKey);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, categoryId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Maybe<List<byte[]>> getRecentSearches(int categoryId, int count) {
    // Rows come back newest first, capped at count. For example, with 15 rows in the category and
    // count 10, this yields the 10 most recent rows. SQLite treats a negative LIMIT as no limit.
    final String _sql = "SELECT search_object FROM RecentSearchRequestDatabase WHERE category_id = ? ORDER BY timestamp DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, count);
    // No scheduler is applied here, so the query runs on whichever thread subscribes. The callable
    // never returns null, so the Maybe succeeds with a possibly empty list instead of completing
    // empty.
    return Maybe.fromCallable(new Callable<List<byte[]>>() {
      @Override
      public List<byte[]> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final List<byte[]> _result = new ArrayList<byte[]>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final byte[] _item;
            // A NULL search_object becomes a null element rather than being skipped, so the list
            // size still equals the number of rows.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getBlob(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
