/*
 * Adapts an Android SQLiteStatement to IKonySQLStatement. It rethrows each SQLException as
 * SqlExceptionWrapper, so callers deal with a single exception type. Update and delete either bind
 * args to the compiled statement or, on older API levels, run the raw sql on the database.
 */
package app.core;

import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;
import android.os.Build.VERSION_CODES;

import com.solvavo.android.KonyMain;
import com.solvavo.api.db.IKonySQLDatabase;
import com.solvavo.api.db.IKonySQLStatement;

public class SqliteStatementWrapper
        implements IKonySQLStatement
{
    SQLiteStatement statement=null;

    public SqliteStatementWrapper(SQLiteStatement statement){
        this.statement=statement;
    }

    @Override
    public long executeInsert() {
        try {
            // Returns the row ID of the inserted row, which Android gives as -1 when the insert
            // fails.
            return statement.executeInsert();
        } catch (SQLException e) {
            throw new  SqlExceptionWrapper(e);
        }
    }

    @Override
    public int executeUpdateDelete(IKonySQLDatabase database, String sql, Object[] args) {
        try {
            int changeCount = -1;
            // When deviceApiLevel is at least HONEYCOMB, args are bound to the compiled statement and run with
            // executeUpdateDelete. Otherwise sql runs on the database and the count comes from
            // getLastChangeCount.
            if(KonyMain.deviceApiLevel>= VERSION_CODES.HONEYCOMB) {
                if (args != null) {
                    int argCount = args.length;
                    for (int i = 0; i < argCount; i++) {
                        // Bind positions are 1-based, so args[0] goes to parameter 1.
                        bindObjectToProgram(i + 1, args[i]);
                    }
                }
                changeCount = statement.executeUpdateDelete();
            } else {
                if (args != null)
                    database.execSQL(sql, args);
                else
                    database.execSQL(sql);
                // This path runs sql directly and does not use the compiled statement, so the
                // count is read back from the database afterwards.
                changeCount = database.getLastChangeCount();
            }
            return changeCount;
        } catch (SQLException e) {
            throw new  SqlExceptionWrapper(e);
        }
    }

    @Override
    public void bindObjectToProgram(int index, Object o) {
        // DatabaseUtils chooses the bind call from o's runtime type, e.g. a Long binds as long and
        // null binds as NULL.
        DatabaseUtils.bindObjectToProgram(statement,index,o);

    }
}
