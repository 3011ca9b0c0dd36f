/*
 * Hands each batch of log entries, formatted as strings, to a LogListener supplied by the host
 * code. writeEntries formats every entry first and then makes one listen call with the whole list.
 * With no listener set, the batch is dropped after formatting.
 */
package com.wellato.logger.destination;

import com.wellato.logger.UserHelperClasses.LogListener;
import com.wellato.logger.util.LogFormatter;
import com.wellato.logger.util.LogUtils;
import com.wellato.logger.exception.LogWriteException;
import com.wellato.logger.exception.LoggerException;
import com.wellato.logger.factory.LogEntry;

import java.util.ArrayList;
import java.util.List;

public final class ListenerLogDestination extends BaseLogDestination{
    @Override
    public void writeEntry(LogEntry entry) throws LoggerException {
    }

    /**
     * Overwritten by each registration through the factory, so every caller shares the listener
     * that was assigned last.
     */
    LogListener listener;

    public void setListener(LogListener listener) {
        this.listener = listener;
    }

    @Override
    public void writeEntries(List<LogEntry> entries) throws LoggerException {
        List<String> data = new ArrayList<>();
        for(LogEntry entry : entries) {
            data.add(formatEntry(entry).toString());
        }

        if (listener != null){

            try {
                listener.listen(data);
            } catch (Exception e){
                // Listener exceptions are logged and swallowed, so a throwing listener cannot
                // break the logging call.
                LogUtils.logError("Exception occured while executing native callback " + e.toString());
            }
        }
    }

    public StringBuilder formatEntry(LogEntry entry) throws LogWriteException {
        try {
            return LogFormatter.format(entry, false);
        } catch (LoggerException e) {
            throw new LogWriteException(e, false);
        }

    }
}
