package com.wellato.logger.factory;

import com.wellato.logger.Constants.LogLevel;

/** One log statement: when, how severe, from where and what. */
public class LogEntry {

    public final long timeMillis;
    public final LogLevel level;
    public final String tag;
    public final String message;

    public LogEntry(long timeMillis, LogLevel level, String tag, String message) {
        this.timeMillis = timeMillis;
        this.level = level;
        this.tag = tag;
        this.message = message;
    }
}
