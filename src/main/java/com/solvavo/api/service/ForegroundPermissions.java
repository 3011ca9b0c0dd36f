/*
 * Checks and requests the runtime permissions a foreground service relies on: notifications,
 * foreground location and background location. checkAndRequest runs the location check
 * synchronously and, only when it passes, requests background location, reporting the outcome
 * through a PermissionCallback with a type code and a reason. Every check goes through
 * RuntimePermissions and treats a result of 50002 as granted. LuaErrors thrown by those calls are
 * logged and read as not granted.
 */
package com.solvavo.api.service;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;

import app.core.LocationManager2;
import app.core.RuntimePermissions;
import app.core.RuntimePermissions2;

public class ForegroundPermissions {
    /**
     * The literal types 4, 5 and 6 passed to onDenied below carry these same values, and type 5's
     * reason equals BACKGROUND_PERMISSION_DENIED_REASON.
     */
    public static byte BACKGROUND_MISSING_TYPE = 4;
    public static byte BACKGROUND_DENIED_TYPE = 5;
    public static byte BACKGROUND_DENIED_FOREVER_TYPE = 6;
    public static String BACKGROUND_PERMISSION_DENIED_REASON ="BACKGROUND_PERMISSION_DENIED";
    public static Boolean hasNotificationPermission(){
        try {
            int result = RuntimePermissions.ensurePermission(8192, "Permission Denied for notifications");
            if(result == 50002)
                return true;
        }catch (LuaError error){
            KonyApplication.getLogger().log(0,"KonyForegroundServicePermissions", error.getMessage());
        }
        return false;
    }

    public static void checkAndRequest(ForegroundPermissions.PermissionCallback callback) {
        // Without location permission the method returns without calling either callback method,
        // so the caller gets no answer at all.
        if (!hasLocationPermission()) {
            return;
        }

        requestBackgroundPermission(callback);
    }
    private static boolean hasLocationPermission() {
        int code;

        try
        {
            // Fine location is preferred when both are declared in the manifest; code 64 or 128 is
            // then checked and requested through ensurePermission, and an app declaring neither
            // gets false without any prompt.
            if (RuntimePermissions.loadDeclaredPermissions().contains("android.permission.ACCESS_FINE_LOCATION")) {
                code = 64; // fine
            } else if (RuntimePermissions.loadDeclaredPermissions().contains("android.permission.ACCESS_COARSE_LOCATION")) {
                code = 128; // coarse
            } else {
                return false;
            }
            int result = RuntimePermissions.ensurePermission(code, "Permission Denied for foreground service");
            return result == 50002;
        } catch (LuaError error) {
            KonyApplication.getLogger().log(0,"KonyForegroundServicePermissions", error.getMessage());
        }
        return false;

    }

    private static void requestBackgroundPermission(final ForegroundPermissions.PermissionCallback callback) {
        // From target SDK 29 background location must be declared in the manifest; without it no
        // request is made and the caller gets type 4 at once.
        if (KonyMain.targetSdkVersion >= 29 && !RuntimePermissions.loadDeclaredPermissions().contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            byte ignoredStatus = LocationManager2.statusCode;
            callback.onDenied(4, "Missing android.permission.ACCESS_BACKGROUND_LOCATION permission in AndroidManifest.xml");
            return;
        }
        // The outcome arrives asynchronously in onResult: 50002 grants, 50004 maps to type 6 and
        // any other value to type 5.
        RuntimePermissions.requestPermission(4096, new RuntimePermissions2.PermissionRequest() {
            @Override
            public void onResult(int values) {
                if (values == 50002) {
                    callback.onGranted();
                } else if (values == 50004) { // denied with don't ask again
                    callback.onDenied(6, "Permission Denied for ACCESS_BACKGROUND_LOCATION with Don't Ask Again");
                } else {
                    callback.onDenied(5, "BACKGROUND_PERMISSION_DENIED");
                }
            }

            @Override
            public void onPermissionResults(String[] permissionArray, int[] grantResults) {
                super.onPermissionResults(permissionArray, grantResults);
            }
        });
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied(int type, String reason);
    }
}
