package com.solvavo.api.db;

/**
 * A database error as the runtime's database API throws it (unchecked).
 */
public class IKonySQLException extends RuntimeException {
    public IKonySQLException() {
        super();
    }

    public IKonySQLException(String message) {
        super(message);
    }
}
