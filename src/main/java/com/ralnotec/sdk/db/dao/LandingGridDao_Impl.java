/*
 * Carries out LandingGridDao against a RoomDatabase. The constructor builds an insertion adapter
 * and a shared delete statement once, and each call reuses them. insert and deleteAll run at once
 * on the calling thread, each inside its own transaction. getAll defers its query into a Maybe
 * that reads every row on subscription, turning each into a LandingGrid with its grid_data bytes.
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

import com.ralnotec.sdk.db.tables.LandingGrid;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for landinggrid rows, in the form Room generates it.
 */
public final class LandingGridDao_Impl implements LandingGridDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<LandingGrid> insertAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public LandingGridDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<LandingGrid>(database) {
      @Override
      public String createQuery() {
        // nullif maps id 0 to NULL so SQLite assigns the next rowid. A nonzero id is stored as
        // given, and OR ABORT throws if that id is already taken.
        return "INSERT OR ABORT INTO `landinggrid` (`id`,`grid_data`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LandingGrid entity) {
        stmt.bindLong(1, entity.id);
        // A null byte array is stored as SQL NULL; otherwise the bytes are bound as a blob.
        if (entity.gridData == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, entity.gridData);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM landinggrid";
      }
    };
  }

  /**
   * The columns are an int and a blob, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Maybe<List<LandingGrid>> getAll() {
    // The query is prepared now, executed on each subscription, and released only when the
    // callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM landinggrid", 0);
    return Maybe.fromCallable(new Callable<List<LandingGrid>>() {
      @Override
      public List<LandingGrid> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _gridData = CursorUtil.getColumnIndexOrThrow(_cursor, "grid_data");
          // getCount sizes the list up front. moveToNext starts before the first row, so an empty
          // table gives an empty list, and the Maybe emits that list rather than completing empty.
          final List<LandingGrid> _result = new ArrayList<LandingGrid>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LandingGrid _item = new LandingGrid();
            _item.id = _cursor.getInt(_id);
            // A NULL blob leaves gridData null. Otherwise the bytes are read from the cursor into
            // the item.
            _item.gridData = _cursor.isNull(_gridData) ? null : _cursor.getBlob(_gridData);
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

  @Override
  public void insert(LandingGrid landingGrid) {
    // Room's check that this blocking write is not made inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(landingGrid);
      // Skipped when the insert throws, so endTransaction rolls the row back and the exception
      // reaches the caller.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The compiled delete is borrowed from the shared statement and returned in finally, whether
    // or not the delete succeeds.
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
