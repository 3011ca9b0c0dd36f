package com.ralnotec.sdk.utilities;

import android.util.Log;

/**
 * The SDK's log: messages go to logcat under "Nuclei" plus the caller's tag; exceptions are
 * logged with their stack trace.
 */
public final class Logger {

    private static final String PREFIX_TAG = "Nuclei";
    private static final String DELIMITER = "-";

    private Logger() {
    }

    public static void log(Object message) {
        log(PREFIX_TAG, message);
    }

    public static void log(String tag, Object message) {
        Log.d(tag(tag), String.valueOf(message));
    }

    public static void log(String tag, String message, Throwable throwable) {
        Log.d(tag(tag), message, throwable);
    }

    public static void logException(Throwable throwable) {
        logException(PREFIX_TAG, throwable);
    }

    public static void logException(String tag, Throwable throwable) {
        Log.e(tag(tag), String.valueOf(throwable), throwable);
    }

    public static void logException(String tag, String message) {
        Log.e(tag(tag), message);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        Log.e(tag(tag), message, throwable);
    }

    private static String tag(String tag) {
        return PREFIX_TAG + DELIMITER + tag;
    }
}
