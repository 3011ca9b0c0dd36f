package com.wellato.logger.destination;

import com.wellato.logger.exception.LogPersistException;
import com.wellato.logger.exception.LogWriteException;
import com.wellato.logger.util.LogUtils;

/** Shared handling of entries that fail: a fatal failure stops the write, others are logged. */
public abstract class BaseLogDestination implements LogDestination {

    protected void handleWriteException(LogWriteException e) throws LogWriteException {
        LogUtils.logException(e);
        if (e.isFatal()) {
            throw e;
        }
    }

    protected void handlePersistException(LogPersistException e) throws LogPersistException {
        LogUtils.logException(e);
        if (e.isFatal()) {
            throw e;
        }
    }
}
