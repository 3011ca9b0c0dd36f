package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The database wrappers: statements with bound arguments, typed cursor reads, errors wrapped. */
@RunWith(RobolectricTestRunner.class)
public class SqlWrappersTest {

    @Test
    public void boundStatementChangesRowsAndCursorReadsThem() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (name TEXT, qty INTEGER, price REAL)");
        new SqliteStatementWrapper(db.compileStatement("INSERT INTO t VALUES (?, ?, ?)")).executeUpdateDelete(null, null, new Object[]{"tea", 3, 2.5});
        int changed = new SqliteStatementWrapper(db.compileStatement("UPDATE t SET qty = ? WHERE name = ?")).executeUpdateDelete(null, null, new Object[]{4, "tea"});
        assertEquals(1, changed);

        SqlCursorAdapter rows = new SqlCursorAdapter(db.rawQuery("SELECT name, qty, price FROM t", null));
        assertTrue(rows.isInstanceOfAbstractWindowedCursor());
        assertTrue(rows.moveToFirst());
        assertTrue(rows.isString(0));
        assertEquals("tea", rows.getString(0));
        assertTrue(rows.isLong(1));
        assertEquals(4.0, rows.getLong(1));
        assertEquals(2.5, rows.getFloat(2));
        rows.close();
    }

    @Test
    public void constraintFailureIsThrownAsSqlExceptionWrapper() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE k (id INTEGER PRIMARY KEY)");
        db.execSQL("INSERT INTO k VALUES (1)");
        try {
            new SqliteStatementWrapper(db.compileStatement("INSERT INTO k VALUES (1)")).executeInsert();
            fail();
        } catch (SqlExceptionWrapper e) {
            assertTrue(e.getMessage(), e.getMessage().toUpperCase().contains("UNIQUE"));
        }
    }
}
