package com.wellato.sdkcommons.Database;

import android.content.Context;

import com.wellato.sdkcommons.CommonUtility.KNYCommonUtility;
import com.wellato.sdkcommons.Exceptions.KNYDatabaseException;
import com.wellato.sdkcommons.Logger.KNYLoggerUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class KNYDatabaseAPI {

    /**
     * Instances are cached by database name and are only read or written under the class lock in
     * initializeDatabase.
     */
    static HashMap<String,KNYDatabaseAPI>       instances =  new HashMap<>();

    private  DatabaseExecutor                   database;
    private boolean encrypted = false;

    private KNYDatabaseAPI(Context context, String databaseName, HashMap<String, Object> configHashMap) throws KNYDatabaseException {
        if(DatabaseEncryptionCheck.isEncryptionRequired(configHashMap)) {
            try {
                // If the SQLCipher classes are not on the classpath, Class.forName throws
                // ClassNotFoundException, which is rethrown below as error 2006.
                Class<?> sqCipherClass = Class.forName("net.sqlcipher.database.SQLiteOpenHelper");
                if (sqCipherClass != null) {
                    database = SQLCipherDatabaseHelper.openDatabase(context, databaseName, String.valueOf(configHashMap.get("deviceDbEncryptionKey")));
                    encrypted = true;
                } else {
                    KNYLoggerUtility.getSharedInstance().logError("Failed to load the SQLCipher library.");
                    throw new KNYDatabaseException(2007, "SDKCommonsDomain", "Failed to load the SQLCipher libraries");
                }
            } catch (KNYDatabaseException ex) {
                KNYLoggerUtility.getSharedInstance().logError("Failed to initialize database.");
                throw new KNYDatabaseException(2006, "SDKCommonsDomain", "Failed to open or create database",ex);
            } catch (ClassNotFoundException | RuntimeException ex) {
                KNYLoggerUtility.getSharedInstance().logError("Failed to initialize database.");
                throw new KNYDatabaseException(2006, "SDKCommonsDomain", "Failed to open or create database", ex);
            }
        }
        // Plain SQLite is used only when encryption is not required. A failed encrypted open
        // always throws before this point, so it never falls back to an unencrypted database.
        if(!encrypted) {
            database = SQLiteAndroidDatabaseHelper.getDBInstance(context, databaseName);
        }
    }
    /**
     * Initialize a new  database or return the existing instance with the same name.
     *
     * @param context          Android context used to open the database
     * @param databaseName         String for database name
     * @param configHashMap         HashMap<String, Object> configHashMap where 'deviceDbEncryptionKey' is the encryption key
     * @return KNYDatabaseAPI object that contains the current instance of the database.
     * @throws KNYDatabaseException if failed to connect to the database
     */
    public static KNYDatabaseAPI initializeDatabase(Context context, String  databaseName, HashMap<String, Object> configHashMap) throws KNYDatabaseException {
        // The lock keeps the lookup and the put atomic, so concurrent callers never open the same
        // database twice. A constructor that throws caches nothing, so the next call tries again.
        synchronized (KNYDatabaseAPI.class) {
            // A cached instance is returned as is, so a later call with the same name ignores its
            // config, including the encryption key.
            KNYDatabaseAPI result = instances.get(databaseName);
            if (result == null) {
                result = new KNYDatabaseAPI( context, databaseName, configHashMap);
                instances.put(databaseName, result);
            }
            return result;
        }
    }

    /**
     * <p>
     * To execute a single prepared statement, this will call the method to run few sqlite operations with
     * prepared statements in order to avoid injection.
     * </p>
     *
     * @param statement KNYPreparedStatement object.
     * @throws KNYDatabaseException If executing the SQL queries is failed.
     */
    public void executePreparedStatement(KNYPreparedStatement statement) throws KNYDatabaseException {
        // A single statement is always run with runAsTxn true.
        List<KNYPreparedStatement>  singlePreparedStatement = Collections.singletonList(statement);
        database.executePreparedStatements(singlePreparedStatement,true);
    }

    /**
     * <p>
     * To execute an array of prepared statements, this will call the method to run few sqlite operations with
     * prepared statements in order to avoid injection.
     * </p>
     *
     * @param statements ArrayList of KNYPreparedStatement objects.
     * @throws KNYDatabaseException If executing the SQL queries is failed.
     */
    public void executePreparedStatements(ArrayList<KNYPreparedStatement> statements) throws KNYDatabaseException {
        // Defaults are no transaction and 5000 statements per batch.
        executePreparedStatements(statements, false, 5000);
    }

    /**
     * <p>
     * To execute an array of prepared statements in batches, this will call the method to run few sqlite operations
     * with prepared statements in order to avoid injection.
     * </p>
     *
     * @param statements    ArrayList of KNYPreparedStatement objects.
     * @param runAsTxn  boolean to determine whether the statements need to run as a part of a transaction.
     * @param batchSize int to determine the batch limit.
     * @throws KNYDatabaseException If executing the SQL queries is failed.
     */
    public void executePreparedStatements(ArrayList<KNYPreparedStatement> statements, boolean runAsTxn, int batchSize) throws KNYDatabaseException {

        int totalCount = statements.size();

        // A batch size of zero would never advance start and a negative one would produce negative
        // subList indexes, so anything below 1 falls back to 5000.
        if (batchSize < 1) batchSize = 5000;

        for (int start = 0; start < totalCount; start += batchSize) {

            // end is a count, not an index; the slice is start to start + end. For 12000 items and
            // batchSize 5000 this gives slices 0-5000, 5000-10000 and 10000-12000, the last with
            // end 2000.
            int end = Math.min(batchSize, (totalCount - start));
            try {
                // Each batch is a separate executor call, so with runAsTxn the transaction covers
                // one batch only. A failure stops the remaining batches, and nothing here undoes
                // batches that already ran.
                database.executePreparedStatements(statements.subList(start, end + start), runAsTxn);
            } catch (KNYDatabaseException exception) {
                // The batch total is a ceiling division, (12000 - 1) / 5000 + 1 = 3, so a failure
                // in the slice starting at 10000 logs "3 of 3".
                String batchErrorMessage = String.format(Locale.getDefault(), "%d of %d batch encountered an error %s", (start / batchSize) + 1, ((totalCount - 1) / batchSize) + 1, exception.toString());
                KNYLoggerUtility.getSharedInstance().logDebug(batchErrorMessage);
                throw exception;
            }
        }
    }

    /**
     * The whole list goes to the executor in one transactional call, without batching or a null or
     * empty check.
     */
    public void executePreparedStatementsAsTransaction(ArrayList<KNYPreparedStatement> statements) throws KNYDatabaseException {
        database.executePreparedStatements(statements,true);
    }

    /**
     * <p>
     * this is to execute an array of queries in the batches.
     * </p>
     *
     * @param queriesArray The raw query strings.
     * @throws KNYDatabaseException if the execution of query is failed.
     */
    public void executeQueries(List<String> queriesArray) throws KNYDatabaseException {
        executeQueries(queriesArray, false, 5000);
    }

    /**
     * <p>
     * this is to execute an array of queries in the batches.
     * </p>
     *
     * @param queriesArray The raw query strings.
     * @param runAsTxn boolean to determine whether the raw queries need to run as a part of a transaction.
     * @param batchSize Number of queries that runs in a batch.
     * @throws KNYDatabaseException if the execution of query is failed.
     */
    public void executeQueries(List<String> queriesArray, boolean runAsTxn, int batchSize) throws KNYDatabaseException {

        // An empty list runs no batch and returns without error, unlike
        // executeQueriesAsTransaction.
        int totalCount = queriesArray.size();
        String batchErrorMessage;

        // A batch size below 1 falls back to 5000, for the same reason as the prepared statement
        // overload.
        if (batchSize < 1) batchSize = 5000;

        for (int start = 0; start < totalCount; start += batchSize) {

            // Same slicing as the prepared statement overload: end is the size of this batch, not
            // an index.
            int end = Math.min(batchSize, (totalCount - start));
            List<String> currentBatch = queriesArray.subList(start, end + start);
            try {
                database.executeQueries(currentBatch, runAsTxn);
            } catch (KNYDatabaseException exception) {
                batchErrorMessage = String.format(Locale.getDefault(), "%d of %d batch encountered an error %s", (start / batchSize) + 1, ((totalCount - 1) / batchSize) + 1, exception.toString());
                KNYLoggerUtility.getSharedInstance().logDebug(batchErrorMessage);
                throw exception;
            }

        }

    }
    /**
     * <p>
     * Execute the array of sql queries in a single transaction.
     * </p>
     *
     * @param queries The raw queries
     * @throws KNYDatabaseException throws KNYDatabaseException if the execution of query is failed
     */
    public void executeQueriesAsTransaction(List<String> queries) throws KNYDatabaseException {
        // A null or empty list is rejected with error 2000 before reaching the executor.
        if (queries == null || queries.size() <= 0) {
            KNYLoggerUtility.getSharedInstance().logError("Raw queries sent is either null or empty.");
            throw new KNYDatabaseException(2000, "SDKCommonsDomain", "Raw queries sent is either null or empty.");
        }
        database.executeQueries(queries, true);
    }
    /**
     * <p>
     *     To execute a single raw sql query.
     * </p>
     * @param query The raw query strings.
     * @throws KNYDatabaseException throws KNYDatabaseException if the execution of query is failed
     */
    public void executeQuery(String query) throws KNYDatabaseException {
        if (KNYCommonUtility.isNullOrEmptyString(query)) {
            KNYLoggerUtility.getSharedInstance().logError("Raw query sent is either null or empty.");
            throw new KNYDatabaseException(2000, "SDKCommonsDomain", "Raw query sent is either null or empty.");
        }
        // A single raw query runs without a transaction.
        database.executeQueries(Collections.singletonList(query), false);
    }

    /**
     * <p>
     * To execute a single select prepared statement, this will call the method to run few sqlite operations with
     * prepared statements in order to avoid injection.
     * </p>
     *
     * @param preparedStatements KNYPreparedStatement object.
     * @return List of HashMaps containing the data that was retrived from the DB.
     * @throws KNYDatabaseException If executing the SQL queries is failed.
     */
    public List<HashMap<String, Object>> executeSelectPreparedStatement(KNYPreparedStatement preparedStatements) throws KNYDatabaseException {
        return database.executeSelectPreparedStatements(preparedStatements.getQuery(), preparedStatements.getStringValuesArray());
    }
    /**
     * <p>
     * To execute a single raw query, this will call the method to run few sqlite operations with
     * raw queries.
     * </p>
     *
     * @param query Raw query string.
     * @return List of HashMaps containing the data that was retrived from the DB.
     * @throws KNYDatabaseException If executing the SQL queries is failed.
     */
    public List<HashMap<String, Object>> executeSelectQuery(String query) throws KNYDatabaseException {
        if (KNYCommonUtility.isNullOrEmptyString(query)) {
            KNYLoggerUtility.getSharedInstance().logError("Raw query sent is either null or empty.");
            throw new KNYDatabaseException(2000, "SDKCommonsDomain", "Raw query sent is either null or empty.");
        }
        return database.executeSelectQuery(query);
    }
    /**
     * Executes a single insert prepared statement and returns the result of the insert.
     **/
    public long executeSingleInsertStatement(KNYPreparedStatement statement)throws KNYDatabaseException {
        return database.executeSingleInsertStatement(statement);
    }
}
