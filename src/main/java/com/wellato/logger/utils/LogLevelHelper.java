package com.wellato.logger.utils;

import com.wellato.logger.Constants.LogLevel;
import com.wellato.logger.exception.LoggerException;

/** The log level for a config number 0-7 (error 206 for anything else). */
public class LogLevelHelper {

    public static LogLevel toLogLevel(Integer value) throws LoggerException {
        if (value != null) {
            for (LogLevel level : LogLevel.values()) {
                if (level.value == value) {
                    return level;
                }
            }
        }
        throw new LoggerException(206, "Invalid log level " + value, null);
    }
}
