package com.wellato.logger.exception;

/** An entry could not be formatted for writing; fatal tells whether the whole write must stop. */
public class LogWriteException extends LoggerException {

    private final boolean fatal;

    public LogWriteException(LoggerException cause, boolean fatal) {
        super(cause.getErrorCode(), cause.getMessage(), cause);
        this.fatal = fatal;
    }

    public boolean isFatal() {
        return fatal;
    }
}
