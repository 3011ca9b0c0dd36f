package com.wellato.logger.exception;

/** A logger failure with its error code (200 config, 205 persistor type, 303 write, ...). */
public class LoggerException extends Exception {

    private final int errorCode;

    public LoggerException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "LoggerException{" + errorCode + ", " + getMessage() + "}";
    }
}
