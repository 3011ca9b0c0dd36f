/*
 * Adapts an Android SQLException to IKonySQLException. When built from an exception, toString,
 * getMessage and printStackTrace forward to it; when built from a message string, they use the
 * superclass behaviour.
 */
package app.core;

import android.database.SQLException;

import com.solvavo.api.db.IKonySQLException;

public class SqlExceptionWrapper extends IKonySQLException {
    /**
     * Null when the message constructor is used, which selects the superclass path in each
     * override.
     */
    SQLException cause = null;

    public SqlExceptionWrapper(SQLException e) {
        this.cause = e;
    }

    public SqlExceptionWrapper(String msg) {
        super(msg);
    }

    @Override
    public String toString() {
        SQLException sqlException = this.cause;
        return sqlException != null ? sqlException.toString() : super.toString();
    }

    @Override
    public String getMessage() {
        SQLException sqlException = this.cause;
        return sqlException != null ? sqlException.getMessage() : super.getMessage();
    }

    @Override
    public void printStackTrace() {
        SQLException sqlException = this.cause;
        if (sqlException != null) {
            sqlException.printStackTrace();
        } else {
            super.printStackTrace();
        }
    }
}
