/*
 * Stand-in for Huawei Mobile Services (HMS Core SDK, served only from Huawei's own repository, not
 * Maven Central). Only the members the runtime calls. HMS is never available here
 * (com.huawei.hms.api.HuaweiApiAvailability answers SERVICE_MISSING, so isHuaweiAvailable() is
 * false): these paths do not run; tasks fail with "HMS not available".
 */
package com.huawei.hms.location;

import android.content.Intent;
import android.location.Location;

import java.util.Collections;
import java.util.List;

public class LocationResult {
    public static LocationResult extractResult(Intent intent) {
        return null;
    }

    public List<Location> getLocations() {
        return Collections.emptyList();
    }

    public Location getLastLocation() {
        return null;
    }
}
