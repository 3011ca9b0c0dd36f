/*
 * Opens the system location-settings screen through the application context held by KonyMain. The
 * action comes from the Settings constant on API 23 and above, or from the literal action string
 * below it. If no context is available, nothing happens.
 */
package com.wellato.location;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.solvavo.android.KonyMain;

/**
 * Opens the device location settings.
 */
public class StartLocationSettings {

    public static void startLocationActivity() {
        /* API 23 and above */
        if (Build.VERSION.SDK_INT >= 23) {
            Intent i = new Intent(
                    android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // NEW_TASK is required because startActivity is called on a non-Activity context;
            // CLEAR_TOP only applies on the API 23+ path.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Context context = KonyMain.getAppContext();
            if (context != null) {
                context.startActivity(i);
            }

        } else {
            /* below API 23 */
            Intent intent = new Intent(
                    "android.settings.LOCATION_SOURCE_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context context = KonyMain.getAppContext();
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }

}
