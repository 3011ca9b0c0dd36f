package com.wellato.cms.common;

/** A failure of a cloud service call (metrics and others), with its error code. */
public class KonyCMSException extends Exception {

    private final int errorCode;

    public KonyCMSException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
