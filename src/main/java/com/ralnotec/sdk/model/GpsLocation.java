package com.ralnotec.sdk.model;

/**
 * The last position the device reported, kept by UserManager.
 */
public class GpsLocation {
    public double latitude;
    public double longitude;

    public GpsLocation() {
    }

    public GpsLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
