/*
 * Delivers each batch of log entries to a script-side function. Every entry is formatted to a
 * string and the strings are gathered into one Vector. That Vector is passed as the only argument
 * to the callback set through setCallback.
 */
package com.wellato.logger.destination;

import com.wellato.logger.util.LogFormatter;
import com.wellato.logger.util.LogUtils;
import com.wellato.logger.exception.LogWriteException;
import com.wellato.logger.exception.LoggerException;
import com.wellato.logger.factory.LogEntry;
import com.solvavo.vm.Function;

import java.util.List;
import java.util.Vector;

public class CallbackLogDestination extends BaseLogDestination {

    @Override
    public void writeEntry(LogEntry entry) throws LoggerException {

    }

    /**
     * Held as a plain Object and cast to Function only when a batch is delivered. While it is
     * null, batches are still formatted and then dropped.
     */
    Object callback;

    public void setCallback(Object callback){
        this.callback = callback;
    }


    @Override
    public void writeEntries(List<LogEntry> entries) throws LoggerException {
        Vector<String> data = new Vector<>();
        for(LogEntry entry : entries) {
            // A formatting failure surfaces as LogWriteException and ends the whole batch before
            // the callback runs.
            data.add(formatEntry(entry).toString());
        }

        if (callback != null){

            try {
                Object[] arguments = new Object[1];
                arguments[0] = data;
                ((Function)callback).execute(arguments);
            } catch (Exception e){
                // Any failure in the callback is logged and swallowed, so it never reaches the
                // caller of writeEntries. This includes a callback that is not a Function.
                LogUtils.logError("Exception occured while executing js callback " + e.toString());
            }
        }
    }

    /**
     * Passes false as the formatter's second argument and rewraps formatter failures as
     * LogWriteException.
     */
    public StringBuilder formatEntry(LogEntry entry) throws LogWriteException {
        try {
            return LogFormatter.format(entry, false);
        } catch (LoggerException e) {
            throw new LogWriteException(e, false);
        }

    }
}
