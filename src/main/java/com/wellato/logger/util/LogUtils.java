package com.wellato.logger.util;

import android.util.Log;

import com.solvavo.android.KonyMain;
import com.wellato.logger.exception.LoggerException;

import java.io.File;

/** The logger's own diagnostics and the place of its log files. */
public class LogUtils {

    private static final String TAG = "KonyLogger";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logException(Exception e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void throwError(int errorCode, String message) throws LoggerException {
        logError(message);
        throw new LoggerException(errorCode, message, null);
    }

    /** The folder of the log files in the app's files directory (error 301 without an app). */
    public static String getLogDirectory() throws LoggerException {
        if (KonyMain.getAppContext() == null) {
            throw new LoggerException(301, "No application context for the log directory", null);
        }
        File dir = new File(KonyMain.getAppContext().getFilesDir(), "KonyLogger");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new LoggerException(302, "Cannot create log directory " + dir, null);
        }
        return dir.getAbsolutePath();
    }
}
