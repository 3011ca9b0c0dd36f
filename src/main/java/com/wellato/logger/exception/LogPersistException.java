package com.wellato.logger.exception;

/** Entries could not be stored or sent; fatal tells whether the whole write must stop. */
public class LogPersistException extends LoggerException {

    private final boolean fatal;

    public LogPersistException(LoggerException cause, boolean fatal) {
        super(cause.getErrorCode(), cause.getMessage(), cause);
        this.fatal = fatal;
    }

    public LogPersistException(int errorCode, String message, Throwable cause, boolean fatal) {
        super(errorCode, message, cause);
        this.fatal = fatal;
    }

    public boolean isFatal() {
        return fatal;
    }
}
