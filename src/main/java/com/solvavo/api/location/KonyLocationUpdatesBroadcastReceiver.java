package com.solvavo.api.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the background location updates of the watch PendingIntents and hands those with the
 * PROCESS_UPDATES action to KonyLocationUpdatesJobIntentService.
 */
public class KonyLocationUpdatesBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_PROCESS_UPDATES =
            "com.solvavo.api.location.konylocationupdatespendingintent.action.PROCESS_UPDATES";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_PROCESS_UPDATES.equals(intent.getAction())) {
            KonyLocationUpdatesJobIntentService.startUpdatesWork(context, intent);
        }
    }
}
