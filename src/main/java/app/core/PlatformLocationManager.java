/*
 * Serves position requests from the platform location service: getCurrentPosition keeps at most
 * one pending single-fix Request, and watchPosition keeps one Request per watch id. Each Request
 * picks a provider, may answer at once from the last known fix, then listens for updates on the
 * main looper and can schedule itself as a timeout runnable. Single-fix requests end after a fix,
 * a timeout or finding no provider; watches end on clearWatch or no provider. pauseAll and
 * resumeAll stop and restart listening, leaving requests that asked for background access running
 * until the activity is destroyed.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;

/**
 * Location manager on the platform's location service (GPS and network providers). Same rules as
 * HuaweiLocationManager: one single-fix request at a time, watches keyed by watch id, timeout
 * reported as code 3, no provider as code 2, cached fixes accepted within maximumAge.
 */
public class PlatformLocationManager extends LocationManager2 {
    private static final String logTag = "KonyPlatformLocationManager";
    /**
     * The one outstanding single-fix request, set to null by Request.end when it finishes.
     */
    private Request pendingRequest;
    private final Hashtable<Long, Request> watchRequests = new Hashtable<>();

    private static LocationManager service() {
        return (LocationManager) KonyMain.getAppContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void getCurrentPosition(Object success, Object failure, LuaTable options) {
        // A new single-fix request replaces the old one; unregistering first stops its listener
        // and sets its stopped flag so a late fix or timeout is dropped.
        if (pendingRequest != null) {
            pendingRequest.unregister();
        }
        pendingRequest = new Request(success, failure, options, true, 0);
        pendingRequest.register();
    }

    @Override
    public long watchPosition(Object success, Object failure, LuaTable options, long watchId) {
        Request r = new Request(success, failure, options, false, watchId);
        watchRequests.put(watchId, r);
        r.register();
        return watchId;
    }

    @Override
    public boolean isWatching(long watchId) {
        return watchRequests.containsKey(watchId);
    }

    @Override
    public void clearWatch(long watchId) {
        Request r = watchRequests.remove(watchId);
        if (r != null) {
            r.unregister();
        }
    }

    /**
     * Succeeds when a location provider is enabled, else fails with 1111 (settings off).
     */
    @Override
    public void checkLocationSettings(Object success, Object failure, LuaTable options) {
        LocationManager lm = service();
        if (lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
            notifySettingsSuccess(success);
        } else {
            notifySettingsError(failure, 1111);
        }
    }

    @Override
    public void resumeAll() {
        // Requests with background access were left running by pauseAll unless the activity was
        // destroyed, so they are not registered again here.
        if (pendingRequest != null && !pendingRequest.backgroundAccess) {
            pendingRequest.register();
        }
        // Iterates over a copy because register can call end, which removes the watch from the
        // table when no provider is enabled.
        for (Request r : watchRequests.values().toArray(new Request[0])) {
            if (!r.backgroundAccess) {
                r.register();
            }
        }
    }

    @Override
    public void pauseAll(boolean activityDestroyed) {
        // Background-access requests keep listening while paused and stop only when the activity
        // is destroyed.
        if (pendingRequest != null && (!pendingRequest.backgroundAccess || activityDestroyed)) {
            pendingRequest.unregister();
        }
        for (Request r : watchRequests.values()) {
            if (!r.backgroundAccess || activityDestroyed) {
                r.unregister();
            }
        }
    }

    @Override
    public void onIntentReceived(Intent intent, String action) {
        // Updates come to the listeners directly; no PendingIntent is registered.
    }

    private class Request implements LocationListener, Runnable {
        final Object success;
        final Object failure;
        final boolean oneShot;
        final long watchId;
        /**
         * Numeric options arrive as Double and are truncated; the defaults mean no timeout (0),
         * only fresh cached fixes (maximumAge 0), and -1 for the inherited default interval and
         * distance.
         */
        long timeoutMs = 0;
        long maximumAgeMs = 0;
        long minimumTimeMs = -1;
        long minimumDistanceM = -1;
        boolean highAccuracy = false;
        boolean backgroundAccess = false;
        boolean stopped = false;

        Request(Object success, Object failure, LuaTable options, boolean oneShot, long watchId) {
            this.success = success;
            this.failure = failure;
            this.oneShot = oneShot;
            this.watchId = watchId;
            if (options != null) {
                Object val = options.getTable("enableHighAccuracy");
                if (val instanceof Boolean) {
                    highAccuracy = (Boolean) val;
                }
                timeoutMs = longOption(options, "timeout", 0);
                maximumAgeMs = longOption(options, "maximumAge", 0);
                minimumTimeMs = longOption(options, "minimumTime", -1);
                minimumDistanceM = longOption(options, "minimumDistance", -1);
                val = options.getTable("requireBackgroundAccess");
                if (val instanceof Boolean) {
                    backgroundAccess = (Boolean) val;
                }
            }
        }

        private long longOption(LuaTable options, String key, long def) {
            Object val = options.getTable(key);
            return val instanceof Double ? ((Double) val).longValue() : def;
        }

        void register() {
            stopped = false;
            LocationManager lm = service();
            String provider = provider(lm);
            if (provider == null) {
                onPositionUnavailable();
                return;
            }
            try {
                Location last = lm.getLastKnownLocation(provider);
                // A cached fix counts when it is no older than maximumAge; with maximumAge 60000 a
                // fix taken 30 s ago is delivered at once, and with the default 0 only a fix
                // stamped at or after now qualifies.
                if (last != null && last.getTime() >= System.currentTimeMillis() - maximumAgeMs) {
                    onLocationChanged(last);
                    // For a single fix onLocationChanged has already ended the request, so no
                    // updates are requested.
                    if (oneShot) {
                        return;
                    }
                }
                long interval = minimumTimeMs > -1 ? minimumTimeMs : defaultMinimumTimeMs;
                long distance = minimumDistanceM > -1 ? minimumDistanceM : defaultMinimumDistanceM;
                lm.requestLocationUpdates(provider, interval, distance, this, Looper.getMainLooper());
                if (timeoutMs > 0) {
                    // The request itself is the timeout runnable; run reports code 3 unless the
                    // request has been stopped by then.
                    KonyMain.scheduleOnMainThread(this, timeoutMs);
                }
            } catch (SecurityException e) {
                KonyApplication.getLogger().log(2, logTag, "no location permission: " + e);
                notifyError(failure, 1, "PERMISSION_DENIED");
            }
        }

        private String provider(LocationManager lm) {
            if (lm == null) {
                return null;
            }
            // GPS is used when enabled and either high accuracy was asked for or the network
            // provider is off; with both on and highAccuracy false the network provider is chosen.
            // Null means no provider and is reported as code 2.
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    && (highAccuracy || !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                return LocationManager.GPS_PROVIDER;
            }
            if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return LocationManager.NETWORK_PROVIDER;
            }
            return null;
        }

        void unregister() {
            // Setting stopped first makes any timeout or fix already queued return without calling
            // back.
            stopped = true;
            KonyMain.scheduleOnMainThread(this, null);
            LocationManager lm = service();
            if (lm != null) {
                lm.removeUpdates(this);
            }
        }

        private void onPositionUnavailable() {
            notifyError(failure, 2, "POSITION_UNAVAILABLE");
            end();
        }

        /**
         * Drops the request from whichever slot holds it; the pendingRequest check keeps an older
         * single-fix request from clearing a newer one.
         */
        private void end() {
            unregister();
            if (oneShot) {
                if (pendingRequest == this) {
                    pendingRequest = null;
                }
            } else {
                watchRequests.remove(watchId);
            }
        }

        /** The timeout passed without a fix. */
        @Override
        public void run() {
            if (stopped) {
                return;
            }
            notifyError(failure, 3, "TIMEOUT");
            // A watch only reports the timeout and keeps listening for fixes.
            if (oneShot) {
                end();
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            if (stopped || location == null) {
                return;
            }
            notifyLocation(success, location);
            if (oneShot) {
                end();
            } else if (timeoutMs > 0) {
                KonyMain.scheduleOnMainThread(this, timeoutMs);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
