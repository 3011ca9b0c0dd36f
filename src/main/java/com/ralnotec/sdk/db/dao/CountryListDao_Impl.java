/*
 * Carries out CountryListDao against a RoomDatabase. An insertion adapter and a shared delete
 * statement are built once in the constructor and reused by each call. insert and deleteAll run at
 * once on the calling thread, each inside its own transaction. getAll instead defers its query
 * into a Maybe that runs the query on subscription and maps the first row, if there is one, into a
 * CountryListDataEntity.
 */
package com.ralnotec.sdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralnotec.sdk.db.tables.CountryListDataEntity;

import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for countrylist rows, in the form Room generates it.
 */
public final class CountryListDao_Impl implements CountryListDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<CountryListDataEntity> insertAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public CountryListDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<CountryListDataEntity>(database) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns a fresh rowid. An entity with id 0
        // gets the next id, while id 7 is stored as 7; if 7 already exists, OR ABORT makes the
        // insert throw.
        return "INSERT OR ABORT INTO `countrylist` (`id`,`country_list_data`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CountryListDataEntity entity) {
        stmt.bindLong(1, entity.id);
        // A null string is bound as SQL NULL, since bindString does not accept null.
        if (entity.countryListData == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.countryListData);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM countrylist";
      }
    };
  }

  /**
   * The columns are an int and text, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Maybe<CountryListDataEntity> getAll() {
    // The query is prepared when getAll is called and executed on each subscription. The statement
    // is released only when the callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM countrylist LIMIT 1", 0);
    // An empty table completes the Maybe without a value.
    return Maybe.fromCallable(new Callable<CountryListDataEntity>() {
      @Override
      public CountryListDataEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Each lookup throws if the result lacks that column, rather than reading from a wrong
          // index.
          final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _data = CursorUtil.getColumnIndexOrThrow(_cursor, "country_list_data");
          CountryListDataEntity _result = null;
          if (_cursor.moveToFirst()) {
            _result = new CountryListDataEntity();
            _result.id = _cursor.getInt(_id);
            // A NULL column leaves countryListData null instead of reading a string.
            _result.countryListData = _cursor.isNull(_data) ? null : _cursor.getString(_data);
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

  @Override
  public void insert(CountryListDataEntity countryListDataEntity) {
    // Room's check that this blocking write is not made inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(countryListDataEntity);
      // If the insert throws, this line is skipped and endTransaction rolls the write back. The
      // exception still reaches the caller.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The compiled delete is borrowed from the shared statement and handed back in finally, even
    // when the delete fails.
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
}
