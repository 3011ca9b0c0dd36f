/*
 * Turns a batch of entries into parameterized INSERT statements and runs them in one call. On
 * every write it reopens the database and creates the logs table if it is absent. writeEntry wraps
 * a single entry in a one-element list, so both methods share writeEntries. A formatting error
 * from LogFormatter is thrown before anything reaches the database, while a database failure
 * becomes a non-fatal persist error with code 304.
 */
package com.wellato.logger.destination;

import com.solvavo.android.KonyMain;
import com.wellato.logger.UserHelperClasses.IPersistor;
import com.wellato.logger.exception.LogPersistException;
import com.wellato.logger.exception.LoggerException;
import com.wellato.logger.factory.LogEntry;
import com.wellato.logger.util.LogFormatter;
import com.wellato.sdkcommons.Database.KNYDatabaseAPI;
import com.wellato.sdkcommons.Database.KNYPreparedStatement;
import com.wellato.sdkcommons.Exceptions.KNYDatabaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Writes entries as rows of the logs table in the app's logger database. */
public class DatabaseLogDestination extends BaseLogDestination {

    protected static IPersistor persistor;

    public static void setPersistor(IPersistor persistor) {
        DatabaseLogDestination.persistor = persistor;
    }

    private KNYDatabaseAPI database() throws KNYDatabaseException {
        // Opening and creating the table on each call means a deleted database file is simply
        // recreated on the next write.
        KNYDatabaseAPI db = KNYDatabaseAPI.initializeDatabase(KonyMain.getAppContext(), "konylogger.db", new HashMap<String, Object>());
        ArrayList<String> create = new ArrayList<>();
        create.add("CREATE TABLE IF NOT EXISTS logs (id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, level TEXT, entry TEXT)");
        db.executeQueries(create);
        return db;
    }

    @Override
    public void writeEntry(LogEntry entry) throws LoggerException {
        List<LogEntry> one = new ArrayList<>();
        one.add(entry);
        writeEntries(one);
    }

    @Override
    public void writeEntries(List<LogEntry> entries) throws LoggerException {
        ArrayList<KNYPreparedStatement> rows = new ArrayList<>();
        for (LogEntry entry : entries) {
            // The time is stored as the millisecond count in text, e.g. 1500 becomes "1500"; the
            // entry column holds the plain line form, not JSON.
            rows.add(new KNYPreparedStatement("INSERT INTO logs (time, level, entry) VALUES (?, ?, ?)",
                    String.valueOf(entry.timeMillis), entry.level.toString(), LogFormatter.format(entry, false).toString()));
        }
        try {
            database().executePreparedStatements(rows, true, 5000);
        } catch (KNYDatabaseException e) {
            // fatal is false, so handlePersistException would log this error instead of rethrowing
            // it.
            throw new LogPersistException(304, e.getMessage(), e, false);
        }
    }
}
