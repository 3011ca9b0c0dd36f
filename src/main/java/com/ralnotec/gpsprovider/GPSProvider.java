/*
 * Asks the platform for one location fix and reports the outcome through a LocationQueryCallback.
 * requestUserLocation checks the fine-location permission, picks GPS or, when allowed, the network
 * provider, or else sends the user to the location settings. onActivityResults resumes the pending
 * request when the user returns with a provider turned on. requestFrom registers a single-update
 * listener and a timer together; whichever fires first calls stop, and a timer that fires retries
 * until retryCount is used up. The pending params, listener, timer and attempt count are shared
 * fields, so a new request replaces any running one.
 */
package com.ralnotec.gpsprovider;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralnotec.gpsprovider.config.LocationParams;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Gets the user's current location once from the platform's LocationManager. Without the
 * location permission it asks for it (or reports it blocked); a request with no fix within the
 * time-out is retried retryCount times, then reported as a time-out.
 */
public class GPSProvider {

    /**
     * Request codes for the permission dialog and for the location-settings screen;
     * onActivityResults handles only REQUEST_ENABLE_LOCATION.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 4101;
    public static final int REQUEST_ENABLE_LOCATION = 4102;
    /**
     * Argument of timeoutOccurred once every attempt has run out of time.
     */
    public static final int TIMEOUT_NO_FIX = 1;

    public final Activity activity;
    public final LocationQueryCallback callback;
    /**
     * Owned by the caller; each timer is added to it, so disposing it from outside also cancels
     * pending time-outs.
     */
    public final CompositeDisposable disposables;
    public final int retryCount;
    public final int timeoutInSeconds;
    public LocationParams pendingParams;
    public LocationListener listener;
    public Disposable timeout;
    /**
     * Time-outs so far in the current request; requestUserLocation resets it, retries do not.
     */
    public int attempts;

    GPSProvider(Builder builder) {
        activity = builder.activity;
        callback = builder.callback;
        disposables = builder.disposables;
        retryCount = builder.retryCount;
        timeoutInSeconds = builder.timeoutInSeconds;
    }

    public void requestUserLocation(LocationParams params) {
        // Kept so the request can be replayed after the settings screen returns.
        pendingParams = params;
        attempts = 0;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // When the platform would show a rationale, onLocationPermissionDenied is called,
            // otherwise onLocationPermissionBlocked. Either way the permission dialog is still
            // requested and this call ends, so nothing here resumes the request once permission is
            // granted.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                callback.onLocationPermissionDenied();
            } else {
                callback.onLocationPermissionBlocked();
            }
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            return;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
        // Null means no usable provider is on (or there is no LocationManager), which opens the
        // settings screen instead of failing.
        String provider = pickProvider(manager, params);
        if (provider == null) {
            activity.startActivityForResult(
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_ENABLE_LOCATION);
            return;
        }
        requestFrom(manager, provider);
    }

    /**
     * Called with the activity's results; a request to turn location on after which a provider is
     * enabled starts the pending request again.
     */
    public void onActivityResults(int requestCode, int resultCode, Intent data) {
        // The result code is not checked: what counts is whether a provider is enabled when the
        // user comes back.
        if (requestCode == REQUEST_ENABLE_LOCATION) {
            LocationManager manager = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
            if (pendingParams != null && pickProvider(manager, pendingParams) != null) {
                requestUserLocation(pendingParams);
            } else {
                // Also reached when no request was pending.
                callback.locationEnablingDeniedByUser();
            }
        }
    }

    /**
     * GPS wins whenever it is enabled, and the network provider is accepted only when
     * params.gpsOnly is false. Example: with GPS off and network on, BEST_EFFORT gives the network
     * provider, while a gpsOnly request gives null.
     */
    public final String pickProvider(LocationManager manager, LocationParams params) {
        if (manager == null) {
            return null;
        }
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if (!params.gpsOnly && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return null;
    }

    @SuppressWarnings("MissingPermission")
    public final void requestFrom(LocationManager manager, String provider) {
        // Drops any listener and timer left from an earlier attempt, so only one of each is live.
        stop(manager);
        try {
            listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // A fix also disposes the timer, so no retry or time-out follows it.
                    stop(manager);
                    callback.onLocationReceived(location);
                }

                @Override
                public void onStatusChanged(String p, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String p) {
                }

                @Override
                public void onProviderDisabled(String p) {
                }
            };
            // Updates arrive on the main looper, the same thread the timer reports on, so the
            // listener and timer callbacks don't race over the shared fields.
            manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            timeout = Observable.timer(timeoutInSeconds, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ignored -> {
                        stop(manager);
                        // Post-increment: with retryCount 2, the first two time-outs retry
                        // (attempts 0 and 1 pass) and the third reports TIMEOUT_NO_FIX, for
                        // retryCount + 1 requests in all. With the default of 0, the first
                        // time-out ends the request.
                        if (attempts++ < retryCount) {
                            callback.retryingLocation();
                            // Re-enters with the same provider; its opening stop call does nothing
                            // for the listener, which is already gone.
                            requestFrom(manager, provider);
                        } else {
                            callback.timeoutOccurred(TIMEOUT_NO_FIX);
                        }
                    }, callback::locationError);
            disposables.add(timeout);
        } catch (RuntimeException e) {
            // A throw while registering, such as a SecurityException when the permission was
            // revoked, is reported as a location error instead of escaping.
            callback.locationError(e);
        }
    }

    public final void stop(LocationManager manager) {
        if (listener != null) {
            // The listener is cleared after unregistering, so a second stop skips it; the timer
            // field is kept, and disposing it again has no effect.
            manager.removeUpdates(listener);
            listener = null;
        }
        if (timeout != null) {
            timeout.dispose();
        }
    }

    public static class Builder {
        public final Activity activity;
        public final LocationQueryCallback callback;
        public final CompositeDisposable disposables;
        public int retryCount;
        /**
         * Defaults: no retries and a 10-second wait per attempt.
         */
        public int timeoutInSeconds = 10;

        public Builder(Activity activity, LocationQueryCallback callback, CompositeDisposable disposables) {
            this.activity = activity;
            this.callback = callback;
            this.disposables = disposables;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setTimeoutInSeconds(int timeoutInSeconds) {
            this.timeoutInSeconds = timeoutInSeconds;
            return this;
        }

        public GPSProvider build() {
            return new GPSProvider(this);
        }
    }
}
