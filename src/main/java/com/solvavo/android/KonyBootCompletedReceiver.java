package com.solvavo.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.GeofenceManager;

/**
 * This class receives the boot complete event for stopping the geofence monitoring 
 *
 */
public class KonyBootCompletedReceiver extends BroadcastReceiver{
	public static boolean isBootCompleted;

	@Override
	public void onReceive(Context context, Intent intent){
		if (intent.getAction().matches("android.intent.action.BOOT_COMPLETED")) {
			KonyApplication.getLogger().log(4, "KonyBootCompletedReceiver", "Boot Completed");
			// Set once and never cleared in this class, so it stays true for the rest of the
			// process after a boot broadcast.
			isBootCompleted = true;
			try {
				GeofenceManager.getInstance().stop();
			} catch (NoClassDefFoundError e) {
				// geofence support is not packaged with the app
			}
		}
	}
}
