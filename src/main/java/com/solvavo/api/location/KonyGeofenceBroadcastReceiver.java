package com.solvavo.api.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the geofence transitions of GeofenceManager's PendingIntent and hands them to
 * KonyGeoTransitionsJobIntentService, which handles them off the main thread.
 */
public class KonyGeofenceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            KonyGeoTransitionsJobIntentService.startGeoWork(context, intent);
        }
    }
}
