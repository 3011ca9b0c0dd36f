package com.wellato.sdkcommons.Logger;

import android.util.Log;

/** The SDK commons' logger: one shared instance writing to the Android log. */
public class KNYLoggerUtility {

    private static final String TAG = "SDKCommons";
    private static final KNYLoggerUtility sharedInstance = new KNYLoggerUtility();

    public static KNYLoggerUtility getSharedInstance() {
        return sharedInstance;
    }

    public void logError(String message) {
        Log.e(TAG, message);
    }

    public void logDebug(String message) {
        Log.d(TAG, message);
    }
}
