package com.ralnotec.otpreader.util;

import android.util.Log;

/**
 * logger will log the message passed as per the logic described in log methods of this class
 */
public class Logger {

    private static final String DELIMITER = "-";
    private static final String PREFIX_TAG = "Application";
    private final Logger.Helper helper;


    public Logger() {
        this.helper = new Logger.Helper();
    }

    public Logger(Logger.Helper helper) {
        this.helper = helper;
    }

    /**
     * log the passed message object
     *
     * @param object message to be logged
     */

    public void log(Object object) {
        log(PREFIX_TAG, object);
    }

    /**
     * log the message with tag and message to be passed
     * <b>current implementation does not log anything</b>
     *
     * @param tag tag of the log
     * @param msg error details
     */
    public void log(String tag, Object msg) {
    }

    /**
     * log the message with tag and message to be passed with some exception thrown from system
     * calls or unknown exception
     *
     * <b>current implementation does not log anything</b>
     * @param tag tag of the log
     * @param msg error details
     * @param t   exception to be logged(if any)
     */
    public void log(String tag, String msg, Throwable t) {
    }

    /**
     * helper object to log the given details to android studio log console
     */
    public static class Helper {

        void logDebug(String TAG, Object message) {
            String tag = PREFIX_TAG + DELIMITER + TAG;
            Log.d(tag, "" + message);
        }

        void logDebug(String TAG, String message, Throwable t) {
            String tag = PREFIX_TAG + DELIMITER + TAG;
            Log.d(tag, message, t);
        }
    }
}
