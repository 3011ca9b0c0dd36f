/*
 * Stand-in for Huawei Mobile Services (HMS Core SDK, served only from Huawei's own repository, not
 * Maven Central). Only the members the runtime calls. HMS is never available here
 * (com.huawei.hms.api.HuaweiApiAvailability answers SERVICE_MISSING, so isHuaweiAvailable() is
 * false): these paths do not run; tasks fail with "HMS not available".
 */
package com.huawei.hms.location;

public class Geofence {
    public static final int ENTER_GEOFENCE_CONVERSION = 1;
    public static final int EXIT_GEOFENCE_CONVERSION = 2;
    private String uniqueId;

    public String getUniqueId() {
        return uniqueId;
    }

    public static class Builder {
        private final Geofence geofence = new Geofence();

        public Builder setUniqueId(String id) {
            geofence.uniqueId = id;
            return this;
        }

        public Builder setRoundArea(double latitude, double longitude, float radius) {
            return this;
        }

        public Builder setValidContinueTime(long ms) {
            return this;
        }

        public Builder setConversions(int conversions) {
            return this;
        }

        public Geofence build() {
            return geofence;
        }
    }
}
