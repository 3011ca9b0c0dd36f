/*
 * Holds a static debug flag and reports whether the device currently has a connected active
 * network.
 */
package com.ralnotec.websdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Helpers of the web SDK.
 */
public final class Utils {

    /** Set by WebSDKActivity.setDebuggable. */
    public static boolean DEBUGGABLE = false;

    private Utils() {
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network leaves info null, so the check
        // returns false instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
