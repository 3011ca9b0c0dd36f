/*
 * Implements the recent-search DAO on a RoomDatabase. The constructor builds insert and delete
 * adapters and two shared statements; each is compiled once, then acquired and released around
 * every call. Each write runs inside its own transaction, so a failure leaves the table unchanged.
 * isKeyExists reads its count at once on the calling thread. The two fetch methods pass their
 * bound query to query(), which defers it into a Maybe that reads the rows when subscribed.
 */
package com.ralnotec.sdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralnotec.sdk.db.RecentSearch;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for recentsearch rows, in the form Room generates it.
 */
public final class RecentSearchDao_Impl implements RecentSearchDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<RecentSearch> insertAdapter;

  public final EntityDeletionOrUpdateAdapter<RecentSearch> deleteAdapter;

  public final SharedSQLiteStatement updateStatement;

  public final SharedSQLiteStatement deleteAllStatement;

  public RecentSearchDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<RecentSearch>(database) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new entity with the default id lets the database
        // assign the key. OR ABORT makes a constraint conflict throw, and the surrounding
        // transaction then rolls back.
        return "INSERT OR ABORT INTO `recentsearch` (`id`,`category_id`,`category_data`,`key`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearch entity) {
        // Bind indexes 1 to 5 follow the column order of the INSERT above.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCategoryId());
        if (entity.getCategoryData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, entity.getCategoryData());
        }
        if (entity.getKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getKey());
        }
        stmt.bindLong(5, entity.getTimestamp());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<RecentSearch>(database) {
      @Override
      public String createQuery() {
        // Only the id picks the row; the other fields of the passed entity are ignored.
        return "DELETE FROM `recentsearch` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearch entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.updateStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "UPDATE recentsearch set timestamp = ?, category_data = ? where `key` = ? and category_id = ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM recentsearch";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int isKeyExists(String key, int categoryId) {
    final String _sql = "SELECT COUNT(*) FROM recentsearch where `key` = ? and category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null key is bound as NULL, and in SQL key = NULL matches nothing, so the count is then 0.
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    _statement.bindLong(2, categoryId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // COUNT(*) yields one row, so this normally reads the count; an empty cursor gives 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(long timestamp, String key, byte[] categoryData, int categoryId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateStatement.acquire();
    // Placeholders follow the SQL, not the method signature: timestamp 1, categoryData 2, key 3,
    // categoryId 4.
    _stmt.bindLong(1, timestamp);
    if (categoryData == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindBlob(2, categoryData);
    }
    if (key == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, key);
    }
    _stmt.bindLong(4, categoryId);
    database.beginTransaction();
    try {
      // The changed-row count is dropped, so a key that matches nothing is not an error.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful was not reached, endTransaction rolls back. The statement is
      // released afterwards so the next call can reuse it.
      database.endTransaction();
      updateStatement.release(_stmt);
    }
  }

  @Override
  public void insertAll(RecentSearch... recentSearches) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All entities go in one transaction: if any insert throws, none are kept.
      insertAdapter.insert(recentSearches);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(RecentSearch recentSearch) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Deletes by id; an entity whose id matches no row changes nothing.
      deleteAdapter.handle(recentSearch);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Maybe<List<RecentSearch>> fetchByCategoryId(int categoryId, int count) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recentsearch WHERE category_id = ? ORDER BY timestamp DESC LIMIT ?", 2);
    _statement.bindLong(1, categoryId);
    _statement.bindLong(2, count);
    // The statement is not released here; the Callable in query() releases it.
    return query(_statement);
  }

  @Override
  public Maybe<List<RecentSearch>> fetchAllCategoryId(int categoryId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recentsearch WHERE category_id = ? ORDER BY timestamp DESC", 1);
    _statement.bindLong(1, categoryId);
    return query(_statement);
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

  public final Maybe<List<RecentSearch>> query(final RoomSQLiteQuery _statement) {
    // fromCallable runs call() on each subscription, on the subscriber's thread. The list is never
    // null, so a query with no rows emits an empty list instead of completing empty.
    return Maybe.fromCallable(new Callable<List<RecentSearch>>() {
      @Override
      public List<RecentSearch> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up once by name; a missing column throws, and the subscriber
          // receives it as an error.
          final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _categoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _categoryData = CursorUtil.getColumnIndexOrThrow(_cursor, "category_data");
          final int _key = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _timestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final List<RecentSearch> _result = new ArrayList<RecentSearch>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RecentSearch _item = new RecentSearch();
            _item.setId(_cursor.getInt(_id));
            _item.setCategoryId(_cursor.getInt(_categoryId));
            // Nullable columns are checked with isNull, so a NULL maps to a null field.
            _item.setCategoryData(_cursor.isNull(_categoryData) ? null : _cursor.getBlob(_categoryData));
            _item.setKey(_cursor.isNull(_key) ? null : _cursor.getString(_key));
            _item.setTimestamp(_cursor.getLong(_timestamp));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled statement is released only when the garbage collector finalizes this
        // Callable. It therefore stays held while the Maybe is reachable and is reused on each
        // resubscription.
        _statement.release();
      }
    });
  }
}
