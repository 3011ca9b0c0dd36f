package com.solvavo.api.db;

/**
 * A query result as the runtime's database API reads it, row by row and column by column.
 */
public interface IKonySQLCursor {
    void close();

    boolean moveToFirst();

    boolean moveToNext();

    int getColumnCount();

    int getCount();

    String getColumnName(int index);

    boolean isString(int index);

    String getString(int index);

    boolean isFloat(int index);

    Object getFloat(int index);

    boolean isLong(int index);

    Object getLong(int index);

    boolean isBlob(int index);

    Object getBlob(int index);

    boolean isNull(int index);

    int getColumnIndex(String key);

    boolean isInstanceOfAbstractWindowedCursor();
}
