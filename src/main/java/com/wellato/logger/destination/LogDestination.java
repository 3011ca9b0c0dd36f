package com.wellato.logger.destination;

import com.wellato.logger.exception.LoggerException;
import com.wellato.logger.factory.LogEntry;

import java.util.List;

/** Where log entries end up: file, database, network, a listener or a script callback. */
public interface LogDestination {
    void writeEntry(LogEntry entry) throws LoggerException;

    void writeEntries(List<LogEntry> entries) throws LoggerException;
}
