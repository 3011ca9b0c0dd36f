/*
 * Schedules location update intents as background jobs and passes each one, on the worker thread,
 * to the LocationManager2 singleton together with a fixed process-updates action string.
 */
package com.solvavo.api.location;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.core.LocationManager2;

public class KonyLocationUpdatesJobIntentService extends JobIntentService {

    private static int updatesServiceIdHash = -1;

    /** *
     * Start work for KonyLocationUpdatesJobIntentService
     * @param context Context
     * @param intent Intent
     */
    public static void startUpdatesWork(Context context, Intent intent){
        if (updatesServiceIdHash == -1){
            String pkg = context.getApplicationContext().getPackageName();
            // Deriving the ID from the package name keeps it identical on every call, which
            // enqueueWork needs for one service class; if the hash were -1 it would simply be
            // recomputed each time.
            updatesServiceIdHash = (pkg+"KonyLocationUpdatesIntentService").hashCode();
        }
        enqueueWork(context, KonyLocationUpdatesJobIntentService.class, updatesServiceIdHash, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if(intent != null){
            // Null intents are dropped; every other intent goes to LocationManager2 with the
            // process-updates action string.
            LocationManager2.getInstance().handleIntent(intent,"com.solvavo.api.location.konylocationupdatespendingintent.action.PROCESS_UPDATES");
        }
    }
}
