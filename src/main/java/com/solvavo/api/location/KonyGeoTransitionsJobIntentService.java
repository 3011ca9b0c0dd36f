/*
 * Schedules geofence transition intents as background jobs and passes each one, on the worker
 * thread, to the GeofenceManager singleton; startGeoWork queues the work and onHandleWork consumes
 * it.
 */
package com.solvavo.api.location;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.core.GeofenceManager;

public class KonyGeoTransitionsJobIntentService extends JobIntentService {

    /**
     * Cached job ID for this service class; -1 means it has not been computed yet.
     */
    private static int geoServiceIdHash = -1;

    /** *
     * Start work for KonyGeoTransitionsJobIntentService
     *
     * @param context Context
     * @param intent Intent
     */
    public static void startGeoWork(Context context,Intent intent){
        if (geoServiceIdHash == -1){
            String pkg = context.getApplicationContext().getPackageName();
            // The ID comes from the package name, so every call in one app yields the same value,
            // which enqueueWork needs for a given service class; a hash that itself equals -1 is
            // just recomputed to the same value.
            geoServiceIdHash = (pkg+"KonyGeoTxIntentService").hashCode();
        }
        enqueueWork(context, KonyGeoTransitionsJobIntentService.class, geoServiceIdHash, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if(intent != null){
            GeofenceManager.getInstance().handleIntent(intent);
        }
    }
}
