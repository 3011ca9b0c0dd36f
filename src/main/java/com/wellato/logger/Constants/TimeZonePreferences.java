package com.wellato.logger.Constants;

/** The time zone that log entry times are written in. */
public enum TimeZonePreferences {
    UTC,
    LocalTime,
    CustomTimeZone
}
