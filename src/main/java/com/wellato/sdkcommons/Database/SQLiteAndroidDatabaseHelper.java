/*
 * Opens a plain Android SQLite database by name and exposes it as a DatabaseExecutor by passing
 * the platform's SQLiteDatabase and SQLiteStatement methods to StatementRunner. Unlike the
 * SQLCipher helper, it does not open the database up front. getWritableDatabase is first called
 * when a statement runs, so an open failure surfaces there.
 */
package com.wellato.sdkcommons.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

/** A plain SQLite database of the app, opened by name; the tables are the caller's. */
class SQLiteAndroidDatabaseHelper extends SQLiteOpenHelper {

    private SQLiteAndroidDatabaseHelper(Context context, String databaseName) {
        // Version 1 with empty callbacks: no table is created or upgraded here.
        super(context, databaseName, null, 1);
    }

    static DatabaseExecutor getDBInstance(Context context, String databaseName) {
        SQLiteAndroidDatabaseHelper helper = new SQLiteAndroidDatabaseHelper(context.getApplicationContext(), databaseName);
        return new StatementRunner<>(helper::getWritableDatabase, SQLiteDatabase::beginTransaction, SQLiteDatabase::setTransactionSuccessful,
                SQLiteDatabase::endTransaction, SQLiteDatabase::execSQL, SQLiteDatabase::execSQL, SQLiteDatabase::rawQuery,
                SQLiteDatabase::compileStatement, SQLiteStatement::bindNull, SQLiteStatement::bindString, SQLiteStatement::executeInsert);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
