package com.wellato.sdkcommons.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.wellato.sdkcommons.Exceptions.KNYDatabaseException;
import com.wellato.sdkcommons.Logger.KNYLoggerUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A plain SQLite database of the app, opened by name; the tables are the caller's. */
class SQLiteAndroidDatabaseHelper extends SQLiteOpenHelper implements DatabaseExecutor {

    private SQLiteAndroidDatabaseHelper(Context context, String databaseName) {
        super(context, databaseName, null, 1);
    }

    static SQLiteAndroidDatabaseHelper getDBInstance(Context context, String databaseName) {
        return new SQLiteAndroidDatabaseHelper(context.getApplicationContext(), databaseName);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private SQLiteDatabase db() {
        return getWritableDatabase();
    }

    private static KNYDatabaseException failure(String what, Exception e) {
        KNYLoggerUtility.getSharedInstance().logError(what + ": " + e.getMessage());
        return new KNYDatabaseException(2001, "SDKCommonsDomain", what, e);
    }

    @Override
    public void executePreparedStatements(List<KNYPreparedStatement> statements, boolean runAsTxn) throws KNYDatabaseException {
        SQLiteDatabase db = db();
        if (runAsTxn) {
            db.beginTransaction();
        }
        try {
            for (KNYPreparedStatement statement : statements) {
                db.execSQL(statement.getQuery(), statement.getStringValuesArray());
            }
            if (runAsTxn) {
                db.setTransactionSuccessful();
            }
        } catch (RuntimeException e) {
            throw failure("Failed to execute prepared statements", e);
        } finally {
            if (runAsTxn) {
                db.endTransaction();
            }
        }
    }

    @Override
    public void executeQueries(List<String> queries, boolean runAsTxn) throws KNYDatabaseException {
        SQLiteDatabase db = db();
        if (runAsTxn) {
            db.beginTransaction();
        }
        try {
            for (String query : queries) {
                db.execSQL(query);
            }
            if (runAsTxn) {
                db.setTransactionSuccessful();
            }
        } catch (RuntimeException e) {
            throw failure("Failed to execute queries", e);
        } finally {
            if (runAsTxn) {
                db.endTransaction();
            }
        }
    }

    @Override
    public List<HashMap<String, Object>> executeSelectPreparedStatements(String query, String[] values) throws KNYDatabaseException {
        try (Cursor cursor = db().rawQuery(query, values)) {
            return rows(cursor);
        } catch (RuntimeException e) {
            throw failure("Failed to execute select statement", e);
        }
    }

    @Override
    public List<HashMap<String, Object>> executeSelectQuery(String query) throws KNYDatabaseException {
        return executeSelectPreparedStatements(query, null);
    }

    @Override
    public long executeSingleInsertStatement(KNYPreparedStatement statement) throws KNYDatabaseException {
        try (SQLiteStatement insert = db().compileStatement(statement.getQuery())) {
            String[] values = statement.getStringValuesArray();
            for (int i = 0; i < values.length; i++) {
                if (values[i] == null) {
                    insert.bindNull(i + 1);
                } else {
                    insert.bindString(i + 1, values[i]);
                }
            }
            return insert.executeInsert();
        } catch (RuntimeException e) {
            throw failure("Failed to execute insert statement", e);
        }
    }

    /** Each row as column name -> value (Long, Double, String, byte[] or null). */
    private static List<HashMap<String, Object>> rows(android.database.Cursor cursor) {
        List<HashMap<String, Object>> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            HashMap<String, Object> row = new HashMap<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                Object value;
                switch (cursor.getType(i)) {
                    case android.database.Cursor.FIELD_TYPE_INTEGER:
                        value = cursor.getLong(i);
                        break;
                    case android.database.Cursor.FIELD_TYPE_FLOAT:
                        value = cursor.getDouble(i);
                        break;
                    case android.database.Cursor.FIELD_TYPE_BLOB:
                        value = cursor.getBlob(i);
                        break;
                    case android.database.Cursor.FIELD_TYPE_NULL:
                        value = null;
                        break;
                    default:
                        value = cursor.getString(i);
                }
                row.put(cursor.getColumnName(i), value);
            }
            rows.add(row);
        }
        return rows;
    }
}
