package app.core;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.solvavo.android.KonyMain;
import com.solvavo.api.db.IKonySQLDatabase;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;

/**
 * kony.db over the app's SQLite databases: openDatabase(name) gives the database of that name,
 * executeSql(database, sql[, values]) runs one statement with the values bound to its ? marks and
 * gives {rowsAffected, insertId, rows}. Statements are compiled into SqliteStatementWrapper, a
 * query's rows are read through SqlCursorAdapter, and an SQLite error reaches the script as
 * SqlExceptionWrapper. Wrong arguments are errors 100 (count) and 101 (type).
 */
public class DbLibrary extends JSLibrary {

    private static final String[] methodNames = {"openDatabase", "executeSql"};
    private static final Hashtable<String, Database> databases = new Hashtable<>();

    /** An open database as the statements use it. */
    static class Database implements IKonySQLDatabase {
        final SQLiteDatabase db;

        Database(SQLiteDatabase db) {
            this.db = db;
        }

        @Override
        public void execSQL(String sql) {
            db.execSQL(sql);
        }

        @Override
        public void execSQL(String sql, Object[] args) {
            db.execSQL(sql, args);
        }

        @Override
        public int getLastChangeCount() {
            return (int) DatabaseUtils.longForQuery(db, "SELECT changes()", null);
        }
    }

    @Override
    public String[] getMethods() {
        return methodNames;
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        String name = methodName.intern();
        if (name != "openDatabase" && name != "executeSql") {
            return null;
        }
        if (args == null || args.length < (name == "openDatabase" ? 1 : 2)) {
            throw new LuaError(100, "Error", "Invalid number of arguments to kony.db." + name);
        }
        try {
            if (name == "openDatabase") {
                if (!(args[0] instanceof String) || ((String) args[0]).trim().isEmpty()) {
                    throw new LuaError(101, "Error", "Invalid database name for kony.db.openDatabase");
                }
                synchronized (databases) {
                    Database database = databases.get(args[0]);
                    if (database == null) {
                        database = new Database(KonyMain.getAppContext().openOrCreateDatabase((String) args[0], Context.MODE_PRIVATE, null));
                        databases.put((String) args[0], database);
                    }
                    return new Object[]{database};
                }
            }
            Object values = args.length > 2 ? args[2] : null;
            if (!(args[0] instanceof Database) || !(args[1] instanceof String)
                    || (values != null && values != LuaNil.nil && !(values instanceof LuaTable))) {
                throw new LuaError(101, "Error", "Invalid type of parameters to kony.db.executeSql");
            }
            return new Object[]{executeSql((Database) args[0], (String) args[1],
                    values instanceof LuaTable ? ((LuaTable) values).list.toArray() : new Object[0])};
        } catch (SQLException e) {
            throw new SqlExceptionWrapper(e);
        }
    }

    /**
     * A query gives its rows (its values are bound as text); an INSERT the new row's id; any other
     * statement the rows it changed (none for statements that are not INSERT, UPDATE or DELETE).
     */
    private static LuaTable executeSql(Database database, String sql, Object[] values) {
        LuaTable result = new LuaTable();
        int type = DatabaseUtils.getSqlStatementType(sql);
        if (type == DatabaseUtils.STATEMENT_SELECT) {
            String[] selectionArgs = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                selectionArgs[i] = String.valueOf(values[i]);
            }
            result.setTable("rows", readRows(new SqlCursorAdapter(database.db.rawQuery(sql, selectionArgs))));
            result.setTable("rowsAffected", 0.0);
            return result;
        }
        SqliteStatementWrapper statement = new SqliteStatementWrapper(database.db.compileStatement(sql));
        // a nil value is bound as SQL NULL
        Collections.replaceAll(Arrays.asList(values), LuaNil.nil, null);
        if (sql.trim().regionMatches(true, 0, "INSERT", 0, 6)) {
            for (int i = 0; i < values.length; i++) {
                statement.bindObjectToProgram(i + 1, values[i]);
            }
            result.setTable("insertId", (double) statement.executeInsert());
            result.setTable("rowsAffected", 1.0);
        } else {
            int changed = statement.executeUpdateDelete(database, sql, values);
            result.setTable("rowsAffected", type == DatabaseUtils.STATEMENT_UPDATE ? (double) changed : 0.0);
        }
        return result;
    }

    /** Each row is a table keyed by column name; a NULL column leaves its key out. */
    private static LuaTable readRows(SqlCursorAdapter cursor) {
        LuaTable rows = new LuaTable();
        try {
            for (boolean more = cursor.moveToFirst(); more; more = cursor.moveToNext()) {
                LuaTable row = new LuaTable();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    Object value;
                    if (!cursor.isInstanceOfAbstractWindowedCursor() || cursor.isString(i)) {
                        value = cursor.getString(i);
                    } else if (cursor.isLong(i)) {
                        value = cursor.getLong(i);
                    } else if (cursor.isFloat(i)) {
                        value = cursor.getFloat(i);
                    } else if (cursor.isBlob(i)) {
                        value = KonyJSVM.createJSObject("kony.types.RawBytes", new Object[]{cursor.getBlob(i)});
                    } else {
                        continue;
                    }
                    row.setTable(cursor.getColumnName(i), value);
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    @Override
    public String getNameSpace() {
        return "kony.db";
    }
}
