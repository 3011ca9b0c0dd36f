/*
 * Stand-in for Huawei Mobile Services (HMS Core SDK, served only from Huawei's own repository, not
 * Maven Central). Only the members the runtime calls. HMS is never available here
 * (com.huawei.hms.api.HuaweiApiAvailability answers SERVICE_MISSING, so isHuaweiAvailable() is
 * false): these paths do not run; tasks fail with "HMS not available".
 */
package com.huawei.hms.location;

import android.app.PendingIntent;

import com.huawei.hmf.tasks.Task;

import java.util.List;

public class GeofenceService {
    public Task<Void> createGeofenceList(GeofenceRequest request, PendingIntent intent) {
        return new Task<>();
    }

    public Task<Void> deleteGeofenceList(List<String> ids) {
        return new Task<>();
    }
}
