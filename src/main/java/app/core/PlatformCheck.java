package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Tells whether Google Play services can serve the location, geofence and map APIs. Looked up by
 * reflection, like HuaweiLocationManager.isHuaweiAvailable, so the check also works when the
 * Google libraries are not bundled; only a status of 0 (SUCCESS) counts as available.
 */
public class PlatformCheck {
    private static final String logTag = "KonyPlatformCheck";

    public static boolean isAvailable() {
        try {
            Class<?> c = Class.forName("com.google.android.gms.common.GoogleApiAvailability");
            Object availability = c.getMethod("getInstance").invoke(null);
            Method check = c.getMethod("isGooglePlayServicesAvailable", Context.class);
            Object status = check.invoke(availability, KonyMain.getAppContext());
            KonyApplication.getLogger().log(0, logTag, "isGooglePlayServicesAvailable(): (0 for SUCCESS) status = " + status);
            return status instanceof Integer && ((Integer) status).intValue() == 0;
        } catch (Exception ex) {
            KonyApplication.getLogger().log(0, logTag, "GoogleApiAvailability Class Not Available");
            return false;
        }
    }
}
