package com.ralnotec.gpsprovider.config;

/**
 * How precise a location request must be.
 */
public final class LocationParams {

    /** any provider that answers: GPS when on, else the network */
    public static final LocationParams BEST_EFFORT = new LocationParams(false);

    public final boolean gpsOnly;

    private LocationParams(boolean gpsOnly) {
        this.gpsOnly = gpsOnly;
    }
}
