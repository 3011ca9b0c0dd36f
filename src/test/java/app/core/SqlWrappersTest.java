/*
 * Tests the database library at two levels. The first two tests call kony.db on the VM thread of a
 * started program. They open a database by name, run statements with values bound from a list
 * table, read result rows as tables, then check the error codes and wrapped SQLite errors for bad
 * calls. The remaining tests use an in-memory SQLiteDatabase directly through
 * SqliteStatementWrapper and SqlCursorAdapter. They check bound updates, typed reads, a second
 * pass over a cursor and a constraint failure.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.junit.Assert.assertFalse;

import android.database.sqlite.SQLiteDatabase;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** kony.db and its wrappers: statements with bound arguments, typed cursor reads, errors wrapped. */
@RunWith(RobolectricTestRunner.class)
public class SqlWrappersTest {

    /**
     * Builds a list table in argument order. executeSql binds its entries to the statement's ?
     * marks in that same order.
     */
    private static LuaTable values(Object... values) {
        LuaTable table = new LuaTable();
        for (Object value : values) {
            table.add(value);
        }
        return table;
    }

    @Test
    public void scriptCreatesATableInsertsRowsWithValuesAndReadsThemBack() throws Exception {
        RunningProgram.start();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        // Every call runs inside one task on the VM thread, and the final rows are returned out of
        // the task for checking.
        LuaTable rows = RunningProgram.onVmThread(() -> {
            Object db = vm.callLibrary("kony.db", "openDatabase", new Object[]{"shop.db"})[0];
            vm.callLibrary("kony.db", "executeSql", new Object[]{db, "CREATE TABLE item (name TEXT, qty INTEGER, price REAL, note TEXT)"});
            LuaTable first = (LuaTable) vm.callLibrary("kony.db", "executeSql", new Object[]{db, "INSERT INTO item VALUES (?, ?, ?, ?)", values("tea", 3.0, 2.5, "green")})[0];
            // insertId is the new row's id: 1.0 for the table's first row and 2.0 for the second.
            assertEquals(1.0, first.getTable("insertId"));
            // The quote and semicolon are bound as data, so the name is stored exactly as written.
            // The note column is left out and becomes NULL.
            LuaTable second = (LuaTable) vm.callLibrary("kony.db", "executeSql", new Object[]{db, "INSERT INTO item (name, qty, price) VALUES (?, ?, ?)", values("o'hara; DROP TABLE item", 1.0, 4.0)})[0];
            assertEquals(2.0, second.getTable("insertId"));
            // a nil value is stored as NULL and reads back as nil
            vm.callLibrary("kony.db", "executeSql", new Object[]{db, "INSERT INTO item VALUES (?, ?, ?, ?)", values("pear", 1.0, 0.5, LuaNil.nil)});
            LuaTable pear = (LuaTable) ((LuaTable) ((LuaTable) vm.callLibrary("kony.db", "executeSql", new Object[]{db, "SELECT note, note IS NULL AS empty FROM item WHERE name = ?", values("pear")})[0]).getTable("rows")).list.get(0);
            assertEquals(LuaNil.nil, pear.getTable("note"));
            // The empty column, note IS NULL, is 1 for pear.
            assertEquals(1.0, pear.getTable("empty"));
            // Only the second row has a price above 3.0, at 4.0. One row changes, and its qty goes
            // from 1 to 3.
            LuaTable update = (LuaTable) vm.callLibrary("kony.db", "executeSql", new Object[]{db, "UPDATE item SET qty = qty + ? WHERE price > ?", values(2.0, 3.0)})[0];
            assertEquals(1.0, update.getTable("rowsAffected"));
            // the same name gives the same open database
            Object again = vm.callLibrary("kony.db", "openDatabase", new Object[]{"shop.db"})[0];
            // qty >= 3 keeps tea (3) and the second row (3) and drops pear (1). Ordering by name
            // DESC puts tea before the name starting with o.
            return (LuaTable) ((LuaTable) vm.callLibrary("kony.db", "executeSql", new Object[]{again, "SELECT * FROM item WHERE qty >= ? ORDER BY name DESC", values(3.0)})[0]).getTable("rows");
        });
        assertEquals(2, rows.list.size());
        LuaTable tea = (LuaTable) rows.list.get(0);
        assertEquals("tea", tea.getTable("name"));
        assertEquals(3.0, tea.getTable("qty"));
        assertEquals(2.5, tea.getTable("price"));
        LuaTable other = (LuaTable) rows.list.get(1);
        assertEquals("o'hara; DROP TABLE item", other.getTable("name"));
        assertEquals(3.0, other.getTable("qty"));
        // a NULL column leaves its key out
        assertFalse(other.map.containsKey("note"));
    }

    @Test
    public void scriptErrorsOfKonyDb() throws Exception {
        RunningProgram.start();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        Object db = RunningProgram.onVmThread(() -> vm.callLibrary("kony.db", "openDatabase", new Object[]{"errors.db"})[0]);
        // No arguments give 100, and a name of one space gives 101.
        assertEquals(100, RunningProgram.errorCodeOnVmThread(() -> vm.callLibrary("kony.db", "openDatabase", new Object[0])));
        assertEquals(101, RunningProgram.errorCodeOnVmThread(() -> vm.callLibrary("kony.db", "openDatabase", new Object[]{" "})));
        // executeSql without a statement gives 100. A database name where the database object
        // belongs, or a string where the value table belongs, gives 101.
        assertEquals(100, RunningProgram.errorCodeOnVmThread(() -> vm.callLibrary("kony.db", "executeSql", new Object[]{db})));
        assertEquals(101, RunningProgram.errorCodeOnVmThread(() -> vm.callLibrary("kony.db", "executeSql", new Object[]{"errors.db", "SELECT 1"})));
        assertEquals(101, RunningProgram.errorCodeOnVmThread(() -> vm.callLibrary("kony.db", "executeSql", new Object[]{db, "SELECT ?", "1"})));
        // SQLite's own errors, from compiling or running, reach the script as SqlExceptionWrapper
        Throwable missing = RunningProgram.failureOnVmThread(() -> vm.callLibrary("kony.db", "executeSql", new Object[]{db, "INSERT INTO nowhere VALUES (?)", values(1.0)}));
        assertTrue(String.valueOf(missing), missing instanceof SqlExceptionWrapper && missing.getMessage().contains("no such table"));
        // A query with no values is wrapped the same way.
        Throwable query = RunningProgram.failureOnVmThread(() -> vm.callLibrary("kony.db", "executeSql", new Object[]{db, "SELECT * FROM nowhere"}));
        assertTrue(String.valueOf(query), query instanceof SqlExceptionWrapper);
    }

    @Test
    public void boundStatementChangesRowsAndCursorReadsThem() {
        // create(null) opens a database in memory, so each test starts with an empty one of its
        // own.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (name TEXT, qty INTEGER, price REAL)");
        // The values in the last argument bind to the ? marks in order.
        new SqliteStatementWrapper(db.compileStatement("INSERT INTO t VALUES (?, ?, ?)")).executeUpdateDelete(null, null, new Object[]{"tea", 3, 2.5});
        int changed = new SqliteStatementWrapper(db.compileStatement("UPDATE t SET qty = ? WHERE name = ?")).executeUpdateDelete(null, null, new Object[]{4, "tea"});
        // One row matched the name tea, so one row changed.
        assertEquals(1, changed);

        SqlCursorAdapter rows = new SqlCursorAdapter(db.rawQuery("SELECT name, qty, price FROM t", null));
        // rawQuery returns a windowed cursor, and the adapter reports it as one.
        assertTrue(rows.isInstanceOfAbstractWindowedCursor());
        assertTrue(rows.moveToFirst());
        assertTrue(rows.isString(0));
        assertEquals("tea", rows.getString(0));
        assertTrue(rows.isLong(1));
        // The integer column reads as a long, with the value 4 set by the update.
        assertEquals(4.0, rows.getLong(1));
        assertEquals(2.5, rows.getFloat(2));
        rows.close();
    }

    @Test
    public void cursorMovesBackToTheFirstRowAfterRowsWereRead() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE r (name TEXT)");
        // One statement inserts three rows, stored in rowid order: tea, pear, fig.
        db.execSQL("INSERT INTO r VALUES ('tea'), ('pear'), ('fig')");

        SqlCursorAdapter rows = new SqlCursorAdapter(db.rawQuery("SELECT name FROM r ORDER BY rowid", null));
        assertTrue(rows.moveToFirst());
        assertTrue(rows.moveToNext());
        assertEquals("pear", rows.getString(0));
        // a second pass starts again at the first row
        assertTrue(rows.moveToFirst());
        assertEquals("tea", rows.getString(0));
        rows.close();
    }

    @Test
    public void constraintFailureIsThrownAsSqlExceptionWrapper() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE k (id INTEGER PRIMARY KEY)");
        db.execSQL("INSERT INTO k VALUES (1)");
        try {
            // id 1 already exists, so inserting it again breaks the primary key.
            new SqliteStatementWrapper(db.compileStatement("INSERT INTO k VALUES (1)")).executeInsert();
            fail();
        } catch (SqlExceptionWrapper e) {
            // The message is compared in upper case, so the test does not depend on the case of
            // SQLite's text.
            assertTrue(e.getMessage(), e.getMessage().toUpperCase().contains("UNIQUE"));
        }
    }
}
