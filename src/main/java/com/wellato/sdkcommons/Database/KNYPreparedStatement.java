package com.wellato.sdkcommons.Database;

/** An SQL statement with ? placeholders and the values bound to them, in order. */
public class KNYPreparedStatement {

    private final String query;
    private final String[] values;

    public KNYPreparedStatement(String query, String... values) {
        this.query = query;
        this.values = values == null ? new String[0] : values;
    }

    public String getQuery() {
        return query;
    }

    public String[] getStringValuesArray() {
        return values;
    }
}
