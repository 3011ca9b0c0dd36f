package app.core;

import android.content.Intent;
import android.location.Location;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

/**
 * Base of the location managers behind kony.location: a single-fix request, watches keyed by watch
 * id and the location-settings check. getInstance picks the implementation once: Huawei location
 * services where only they are there, else the platform's location service
 * (PlatformLocationManager). Results reach the script callbacks, on the VM thread, through the
 * notify methods.
 */
public abstract class LocationManager2 {
    private static final String logTag = "KonyLocationManager";
    private static LocationManager2 instance;
    private static long lastWatchId = 0;

    /** Status of the last permission or settings step (0 when none failed). */
    public static byte statusCode = 0;

    /** Defaults for watches that give no minimumTime / minimumDistance. */
    protected long defaultMinimumTimeMs = 1000;
    protected long defaultMinimumDistanceM = 0;

    public static synchronized LocationManager2 getInstance() {
        if (instance == null) {
            if (!PlatformCheck.isAvailable() && HuaweiLocationManager.isHuaweiAvailable()) {
                instance = new HuaweiLocationManager();
            } else {
                instance = new PlatformLocationManager();
            }
        }
        return instance;
    }

    /** Watch ids start at 1 and are never reused. */
    public static synchronized long nextWatchId() {
        return ++lastWatchId;
    }

    public abstract void getCurrentPosition(Object success, Object failure, LuaTable options);

    public abstract long watchPosition(Object success, Object failure, LuaTable options, long watchId);

    public abstract boolean isWatching(long watchId);

    public abstract void clearWatch(long watchId);

    public abstract void checkLocationSettings(Object success, Object failure, LuaTable options);

    /** The activity came back: requests that were paused start again. */
    public abstract void resumeAll();

    /** The activity went away: requests without background access stop. */
    public abstract void pauseAll(boolean activityDestroyed);

    /** A broadcast of the background-updates PendingIntent. */
    public abstract void onIntentReceived(Intent intent, String action);

    public void handleIntent(Intent intent, String action) {
        onIntentReceived(intent, action);
    }

    public void notifyFailure(Object failure, int code, String message) {
        notifyError(failure, code, message);
    }

    /**
     * Calls the success callback with {coords: {latitude, longitude, altitude, accuracy, heading,
     * speed}, timestamp}.
     */
    protected void notifyLocation(Object success, Location location) {
        LuaTable coords = new LuaTable();
        coords.setTable("latitude", Double.valueOf(location.getLatitude()));
        coords.setTable("longitude", Double.valueOf(location.getLongitude()));
        coords.setTable("altitude", Double.valueOf(location.getAltitude()));
        coords.setTable("accuracy", Double.valueOf(location.getAccuracy()));
        coords.setTable("heading", Double.valueOf(location.getBearing()));
        coords.setTable("speed", Double.valueOf(location.getSpeed()));
        LuaTable position = new LuaTable();
        position.setTable("coords", coords);
        position.setTable("timestamp", Double.valueOf(location.getTime()));
        call(success, position);
    }

    /** Calls the error callback with {code, message}. */
    protected void notifyError(Object failure, int code, String message) {
        LuaTable error = new LuaTable();
        error.setTable("code", Double.valueOf(code));
        error.setTable("message", message);
        call(failure, error);
    }

    protected void notifySettingsSuccess(Object success) {
        LuaTable result = new LuaTable();
        result.setTable("code", Double.valueOf(0));
        call(success, result);
    }

    protected void notifySettingsError(Object failure, int code) {
        LuaTable error = new LuaTable();
        error.setTable("code", Double.valueOf(code));
        call(failure, error);
    }

    private static void call(final Object callback, final Object arg) {
        if (!(callback instanceof Function)) {
            return;
        }
        KonyMain.getJsMessageRouter().post(new Runnable() {
            public void run() {
                try {
                    ((Function) callback).execute(new Object[]{arg});
                } catch (Exception e) {
                    KonyApplication.getLogger().log(2, logTag, "location callback failed: " + e);
                }
            }
        });
    }
}
