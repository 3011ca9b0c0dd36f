/*
 * Declares the operations both database helpers return, so callers can run writes, selects and
 * single inserts without knowing which engine is open; every failure surfaces as
 * KNYDatabaseException.
 */
package com.wellato.sdkcommons.Database;

import com.wellato.sdkcommons.Exceptions.KNYDatabaseException;

import java.util.HashMap;
import java.util.List;

/** Runs statements on one open database, plain (SQLite) or encrypted (SQLCipher). */
interface DatabaseExecutor {

    void executePreparedStatements(List<KNYPreparedStatement> statements, boolean runAsTxn) throws KNYDatabaseException;

    void executeQueries(List<String> queries, boolean runAsTxn) throws KNYDatabaseException;

    /**
     * Values bind to the query's ? placeholders in order; the result holds one column-name map per
     * row.
     */
    List<HashMap<String, Object>> executeSelectPreparedStatements(String query, String[] values) throws KNYDatabaseException;

    List<HashMap<String, Object>> executeSelectQuery(String query) throws KNYDatabaseException;

    long executeSingleInsertStatement(KNYPreparedStatement statement) throws KNYDatabaseException;
}
