/*
 * Formats one entry with its time in UTC, written as ISO-8601 with milliseconds, either as a plain
 * line or as a JSON object with time, level, tag and message. A null entry or level, or a JSON
 * failure, becomes a LoggerException with code 304.
 */
package com.wellato.logger.util;

import com.wellato.logger.exception.LoggerException;
import com.wellato.logger.factory.LogEntry;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Turns an entry into text: a line for files and listeners, JSON for the network. */
public class LogFormatter {

    public static StringBuilder format(LogEntry entry, boolean forNetwork) throws LoggerException {
        if (entry == null || entry.level == null) {
            throw new LoggerException(304, "Invalid log entry", null);
        }
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        time.setTimeZone(TimeZone.getTimeZone("UTC"));
        String when = time.format(new Date(entry.timeMillis));
        if (!forNetwork) {
            // Gives the time, the level in brackets, then "tag: message", e.g. "<time> [Warn] Net:
            // timeout"; a null tag or message is written as the text null.
            return new StringBuilder(when).append(" [").append(entry.level).append("] ")
                    .append(entry.tag).append(": ").append(entry.message);
        }
        try {
            JSONObject json = new JSONObject();
            json.put("time", when);
            json.put("level", entry.level.toString());
            json.put("tag", entry.tag);
            json.put("message", entry.message);
            return new StringBuilder(json.toString());
        } catch (JSONException e) {
            throw new LoggerException(304, e.getMessage(), e);
        }
    }
}
