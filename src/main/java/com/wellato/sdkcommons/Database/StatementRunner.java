/*
 * Implements DatabaseExecutor once for two engines by keeping, for each operation, a function that
 * calls that engine's method; the helpers fill these with method references such as
 * SQLiteDatabase::execSQL. Each operation fetches the database from the db supplier and works only
 * through these functions. It logs any RuntimeException and turns it into KNYDatabaseException
 * code 2001. Writes go through run, which adds an optional transaction. Selects copy every cursor
 * row into a map, and single inserts compile, bind, execute and close one statement.
 */
package com.wellato.sdkcommons.Database;

import android.database.Cursor;

import com.wellato.sdkcommons.Exceptions.KNYDatabaseException;
import com.wellato.sdkcommons.Logger.KNYLoggerUtility;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.ObjIntConsumer;
import java.util.function.Supplier;
import java.util.function.ToLongFunction;

/**
 * Runs statements for both helpers, plain (SQLite) and encrypted (SQLCipher), through the calls of their own
 * classes, which have the same names but no common type: D the database, S a compiled statement.
 */
final class StatementRunner<D, S extends Closeable> implements DatabaseExecutor {

    /** A call on a target with two arguments. */
    interface Call<T, A, B> {
        /**
         * Exists because java.util.function has no type for a void call on a target with two
         * arguments, which execSQL with arguments and bindString both need.
         */
        void call(T target, A a, B b);
    }

    interface RawQuery<D> {
        Cursor rawQuery(D db, String sql, String[] selectionArgs);
    }

    private final Supplier<D> db;
    private final Consumer<D> beginTransaction, setTransactionSuccessful, endTransaction;
    private final BiConsumer<D, String> execSQL;
    /**
     * The String[] of a KNYPreparedStatement is passed here as Object[], which Java's array
     * covariance allows.
     */
    private final Call<D, String, Object[]> execSQLWithArgs;
    private final RawQuery<D> rawQuery;
    private final BiFunction<D, String, S> compileStatement;
    private final ObjIntConsumer<S> bindNull;
    private final Call<S, Integer, String> bindString;
    private final ToLongFunction<S> executeInsert;

    StatementRunner(Supplier<D> db, Consumer<D> beginTransaction, Consumer<D> setTransactionSuccessful, Consumer<D> endTransaction,
                    BiConsumer<D, String> execSQL, Call<D, String, Object[]> execSQLWithArgs, RawQuery<D> rawQuery,
                    BiFunction<D, String, S> compileStatement, ObjIntConsumer<S> bindNull, Call<S, Integer, String> bindString,
                    ToLongFunction<S> executeInsert) {
        this.db = db;
        this.beginTransaction = beginTransaction;
        this.setTransactionSuccessful = setTransactionSuccessful;
        this.endTransaction = endTransaction;
        this.execSQL = execSQL;
        this.execSQLWithArgs = execSQLWithArgs;
        this.rawQuery = rawQuery;
        this.compileStatement = compileStatement;
        this.bindNull = bindNull;
        this.bindString = bindString;
        this.executeInsert = executeInsert;
    }

    /**
     * Returns the exception instead of throwing it, so each catch can write "throw failure(...)".
     * The log line is what plus the cause's message, and the domain is always SDKCommonsDomain.
     */
    private static KNYDatabaseException failure(String what, Exception e) {
        KNYLoggerUtility.getSharedInstance().logError(what + ": " + e.getMessage());
        return new KNYDatabaseException(2001, "SDKCommonsDomain", what, e);
    }

    /** Runs body on the database, in one transaction when runAsTxn; a failure is reported as "what". */
    private void run(boolean runAsTxn, String what, Consumer<D> body) throws KNYDatabaseException {
        D db = this.db.get();
        if (runAsTxn) {
            // The transaction begins before the try, so endTransaction in finally only ever pairs
            // with a transaction that was begun.
            beginTransaction.accept(db);
        }
        try {
            body.accept(db);
            if (runAsTxn) {
                // Marked successful only after the whole body ran. If any statement throws,
                // endTransaction runs without this mark and the engine rolls back every earlier
                // statement of the batch.
                setTransactionSuccessful.accept(db);
            }
        } catch (RuntimeException e) {
            // Only RuntimeException is caught, because the engines' SQL errors are unchecked.
            throw failure(what, e);
        } finally {
            if (runAsTxn) {
                endTransaction.accept(db);
            }
        }
    }

    @Override
    public void executePreparedStatements(List<KNYPreparedStatement> statements, boolean runAsTxn) throws KNYDatabaseException {
        run(runAsTxn, "Failed to execute prepared statements", db -> {
            for (KNYPreparedStatement statement : statements) {
                // With runAsTxn false, each statement stands alone, so a failure at the third of
                // five leaves the first two applied.
                execSQLWithArgs.call(db, statement.getQuery(), statement.getStringValuesArray());
            }
        });
    }

    @Override
    public void executeQueries(List<String> queries, boolean runAsTxn) throws KNYDatabaseException {
        run(runAsTxn, "Failed to execute queries", db -> {
            for (String query : queries) {
                // An empty list runs nothing, though with runAsTxn true an empty transaction is
                // still begun and ended.
                execSQL.accept(db, query);
            }
        });
    }

    @Override
    public List<HashMap<String, Object>> executeSelectPreparedStatements(String query, String[] values) throws KNYDatabaseException {
        // db.get() sits in the resource header, so an open failure is wrapped as 2001 too. The
        // cursor is closed after rows has copied it, and also on failure.
        try (Cursor cursor = rawQuery.rawQuery(db.get(), query, values)) {
            return rows(cursor);
        } catch (RuntimeException e) {
            throw failure("Failed to execute select statement", e);
        }
    }

    @Override
    public List<HashMap<String, Object>> executeSelectQuery(String query) throws KNYDatabaseException {
        // Null selection arguments, so the query must carry no ? placeholders.
        return executeSelectPreparedStatements(query, null);
    }

    @Override
    public long executeSingleInsertStatement(KNYPreparedStatement statement) throws KNYDatabaseException {
        // S is Closeable, and its close() may throw IOException, which is why the catch below also
        // takes IOException.
        try (S insert = compileStatement.apply(db.get(), statement.getQuery())) {
            String[] values = statement.getStringValuesArray();
            for (int i = 0; i < values.length; i++) {
                // SQLite parameters count from 1. For values {"a", null}, ?1 gets 'a' and ?2 gets
                // SQL NULL through bindNull, since a null is never passed to bindString.
                if (values[i] == null) {
                    bindNull.accept(insert, i + 1);
                } else {
                    bindString.call(insert, i + 1, values[i]);
                }
            }
            // Returns the engine's result for the insert, the new row's id on success.
            return executeInsert.applyAsLong(insert);
        } catch (RuntimeException | IOException e) {
            throw failure("Failed to execute insert statement", e);
        }
    }

    /** Each row as column name -> value (Long, Double, String, byte[] or null). */
    private static List<HashMap<String, Object>> rows(Cursor cursor) {
        // No rows gives an empty list, never null.
        List<HashMap<String, Object>> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            HashMap<String, Object> row = new HashMap<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                Object value;
                // Each column is read by its stored type. For a row (id 7, name 'a', score 1.5),
                // the map is {id=7L, name="a", score=1.5}.
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        value = cursor.getLong(i);
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        value = cursor.getDouble(i);
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        value = cursor.getBlob(i);
                        break;
                    case Cursor.FIELD_TYPE_NULL:
                        value = null;
                        break;
                    // Remaining type, text, is read as a String.
                    default:
                        value = cursor.getString(i);
                }
                // Keys are column names, so two result columns with the same name, as in a join,
                // leave only the later one's value.
                row.put(cursor.getColumnName(i), value);
            }
            rows.add(row);
        }
        return rows;
    }
}
