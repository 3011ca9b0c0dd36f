/*
 * A checked exception that carries a numeric errorCode and a domain string along with the message.
 * StatementRunner raises it with code 2001 and domain SDKCommonsDomain, keeping the engine
 * exception as its cause.
 */
package com.wellato.sdkcommons.Exceptions;

/**
 * A database failure: errorCode (2000 bad input, 2001 statement failed, 2006 open failed, 2007
 * SQLCipher missing) in the given domain.
 */
public class KNYDatabaseException extends Exception {

    private final int errorCode;
    private final String domain;

    public KNYDatabaseException(int errorCode, String domain, String message) {
        super(message);
        this.errorCode = errorCode;
        this.domain = domain;
    }

    public KNYDatabaseException(int errorCode, String domain, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.domain = domain;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        // Shows domain, code and message but not the cause, for example
        // KNYDatabaseException{SDKCommonsDomain, 2001, Failed to execute queries}.
        return "KNYDatabaseException{" + domain + ", " + errorCode + ", " + getMessage() + "}";
    }
}
