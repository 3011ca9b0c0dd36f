/*
 * Logs whether each deeplink dispatch broadcast succeeded, reading the URI, success flag and error
 * message extras that the dispatch library puts on it.
 */
package com.ralnotec.sdk.deeplink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnotec.sdk.utilities.Logger;

/**
 * Told of every deeplink dispatched in the app; failures are logged.
 */
public class DeepLinkReceiver extends BroadcastReceiver {

    private static final String TAG = "DeepLinkReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String uri = intent.getStringExtra("com.airbnb.deeplinkdispatch.EXTRA_URI");
        // A missing success extra counts as a failure.
        if (intent.getBooleanExtra("com.airbnb.deeplinkdispatch.EXTRA_SUCCESSFUL", false)) {
            Logger.log(TAG, "opened " + uri);
        } else {
            // A missing error message is logged as the text null.
            Logger.log(TAG, "could not open " + uri + ": "
                    + intent.getStringExtra("com.airbnb.deeplinkdispatch.EXTRA_ERROR_MESSAGE"));
        }
    }
}
