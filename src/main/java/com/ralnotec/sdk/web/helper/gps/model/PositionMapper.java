/*
 * Copies a Location into the map the web page reads; a null location gives an empty map rather
 * than null.
 */
package com.ralnotec.sdk.web.helper.gps.model;

import android.location.Location;

import java.util.HashMap;

/**
 * A position as the web page reads it.
 */
public final class PositionMapper {

    private PositionMapper() {
    }

    public static HashMap<String, Object> toHashMap(Location location) {
        HashMap<String, Object> position = new HashMap<>();
        if (location == null) {
            return position;
        }
        position.put("latitude", location.getLatitude());
        position.put("longitude", location.getLongitude());
        position.put("timestamp", location.getTime());
        // Float fields are widened to double, so every numeric value except the long timestamp
        // reaches the page as a Double.
        position.put("accuracy", (double) location.getAccuracy());
        position.put("altitude", location.getAltitude());
        position.put("speed", (double) location.getSpeed());
        position.put("heading", (double) location.getBearing());
        return position;
    }
}
