/*
 * Opens an SQLCipher database with a key and exposes it as a DatabaseExecutor by passing
 * SQLCipher's own method references to StatementRunner. openDatabase loads the native libraries,
 * then obtains the writable database once, so a database that cannot be opened with the key fails
 * here rather than at the first statement. Each later operation gets the database again through
 * db(), with the same key.
 */
package com.wellato.sdkcommons.Database;

import android.content.Context;

import com.wellato.sdkcommons.Exceptions.KNYDatabaseException;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

/** An SQLCipher database of the app, opened by name with the given key. */
class SQLCipherDatabaseHelper extends SQLiteOpenHelper {

    private final String key;

    private SQLCipherDatabaseHelper(Context context, String databaseName, String key) {
        // Version 1 with empty onCreate and onUpgrade: the helper never creates or migrates
        // tables, so the schema comes only from the caller's statements.
        super(context, databaseName, null, 1);
        this.key = key;
    }

    static DatabaseExecutor openDatabase(Context context, String databaseName, String key) throws KNYDatabaseException {
        // Must run before any SQLCipher database call, so it comes first.
        SQLiteDatabase.loadLibs(context);
        SQLCipherDatabaseHelper helper = new SQLCipherDatabaseHelper(context.getApplicationContext(), databaseName, key);
        helper.db();
        return new StatementRunner<>(helper::db, SQLiteDatabase::beginTransaction, SQLiteDatabase::setTransactionSuccessful,
                SQLiteDatabase::endTransaction, SQLiteDatabase::execSQL, SQLiteDatabase::execSQL, SQLiteDatabase::rawQuery,
                SQLiteDatabase::compileStatement, SQLiteStatement::bindNull, SQLiteStatement::bindString, SQLiteStatement::executeInsert);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private SQLiteDatabase db() {
        return getWritableDatabase(key);
    }
}
