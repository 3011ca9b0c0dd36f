/*
 * Stand-in for Huawei Mobile Services (HMS Core SDK, served only from Huawei's own repository, not
 * Maven Central). Only the members the runtime calls. HMS is never available here
 * (com.huawei.hms.api.HuaweiApiAvailability answers SERVICE_MISSING, so isHuaweiAvailable() is
 * false): these paths do not run; tasks fail with "HMS not available".
 */
package com.huawei.hms.location;

import java.util.List;

public class GeofenceRequest {
    public static final int ENTER_INIT_CONVERSION = 1;

    public static class Builder {
        public Builder setInitConversions(int conversions) {
            return this;
        }

        public Builder createGeofenceList(List<Geofence> list) {
            return this;
        }

        public GeofenceRequest build() {
            return new GeofenceRequest();
        }
    }
}
