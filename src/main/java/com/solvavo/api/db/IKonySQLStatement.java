package com.solvavo.api.db;

/**
 * A compiled statement of the runtime's database API.
 */
public interface IKonySQLStatement {
    long executeInsert();

    int executeUpdateDelete(IKonySQLDatabase database, String sql, Object[] args);

    void bindObjectToProgram(int index, Object o);
}
