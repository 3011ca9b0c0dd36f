package com.solvavo.api.db;

/**
 * An open database as the runtime's statements use it.
 */
public interface IKonySQLDatabase {
    void execSQL(String sql);

    void execSQL(String sql, Object[] args);

    /** Rows changed by the last statement run on this database. */
    int getLastChangeCount();
}
