/*
 * Stand-in for Huawei Mobile Services (HMS Core SDK, served only from Huawei's own repository, not
 * Maven Central). Only the members the runtime calls. HMS is never available here
 * (com.huawei.hms.api.HuaweiApiAvailability answers SERVICE_MISSING, so isHuaweiAvailable() is
 * false): no map is ever handed out and these paths do not run; tasks fail with "HMS not available".
 */
package com.huawei.hms.maps.model;

/** A shape on a map; only HuaweiMap makes one, and without HMS no map exists. */
public final class Polyline {
    Polyline() {
    }

    public void remove() {
    }

    public void setZIndex(float zIndex) {
    }
}
