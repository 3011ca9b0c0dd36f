/*
 * Stand-in for com.google.android.wearable.intent.RemoteIntent of the Wear OS support library
 * (com.google.android.support:wearable, not served here). It opens an intent on a paired watch;
 * no watch is ever paired here, so every request reports RESULT_FAILED to the receiver.
 */
package com.google.android.wearable.intent;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

public final class RemoteIntent {
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;

    private RemoteIntent() {
    }

    public static void startRemoteActivity(Context context, Intent intent, ResultReceiver receiver, String nodeId) {
        if (receiver != null) {
            receiver.send(RESULT_FAILED, null);
        }
    }
}
