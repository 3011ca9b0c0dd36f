/*
 * Stand-in for Huawei Mobile Services (HMS Core SDK, served only from Huawei's own repository, not
 * Maven Central). Only the members the runtime calls. HMS is never available here
 * (com.huawei.hms.api.HuaweiApiAvailability answers SERVICE_MISSING, so isHuaweiAvailable() is
 * false): these paths do not run; tasks fail with "HMS not available".
 */
package com.huawei.hms.location;

import android.app.PendingIntent;
import android.location.Location;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;

public class FusedLocationProviderClient {
    public Task<Location> getLastLocation() {
        return new Task<>();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent intent) {
        return new Task<>();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        return new Task<>();
    }

    public Task<Void> removeLocationUpdates(PendingIntent intent) {
        return new Task<>();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return new Task<>();
    }
}
