package com.wellato.logger.Constants;

/** Log levels, lowest first; the number is the one a config gives. */
public enum LogLevel {
    None(0), Trace(1), Debug(2), Info(3), Warn(4), Error(5), Fatal(6), All(7);

    public final int value;

    LogLevel(int value) {
        this.value = value;
    }
}
