package com.ralnotec.notificationcenter;

import android.util.Log;

/**
 * Log of the notification centre, under the "NotificationCenter" tag prefix.
 */
public final class Logger {

    private static final String PREFIX = "NotificationCenter-";

    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(PREFIX + tag, String.valueOf(message));
    }

    public static void log(String tag, String message, Throwable throwable) {
        Log.e(PREFIX + tag, message, throwable);
    }
}
