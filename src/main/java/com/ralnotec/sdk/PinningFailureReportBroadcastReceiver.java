/*
 * Logs each pinning failure report it receives under one fixed tag.
 */
package com.ralnotec.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnotec.sdk.utilities.Logger;

/**
 * Receives TrustKit's certificate pinning failure reports and logs them.
 */
public class PinningFailureReportBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = "PinningFailureReport";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logs the extras when there are any, otherwise the intent itself.
        Logger.log(TAG, "pinning validation failed: " + (intent.getExtras() != null ? intent.getExtras().toString() : intent.toString()));
    }
}
