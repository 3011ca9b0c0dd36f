package com.ralnotec.gpsprovider;

import android.location.Location;

/**
 * Hears how a GPSProvider location request ends.
 */
public interface LocationQueryCallback {
    void onLocationReceived(Location location);

    void retryingLocation();

    void locationError(Throwable error);

    /**
     * @param timeoutType 1 when no fix came within the provider's time-out
     */
    void timeoutOccurred(int timeoutType);

    void onLocationPermissionBlocked();

    void onLocationPermissionDenied();

    void locationEnablingDeniedByUser();
}
