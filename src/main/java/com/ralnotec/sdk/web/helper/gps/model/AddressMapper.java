/*
 * Flattens an android Address into the string-keyed map the web page reads: one key per field plus
 * all address lines joined into one.
 */
package com.ralnotec.sdk.web.helper.gps.model;

import android.location.Address;

import java.util.HashMap;

/**
 * An address as the web page reads it.
 */
public final class AddressMapper {

    private AddressMapper() {
    }

    public static HashMap<String, Object> toHashMap(Address address) {
        HashMap<String, Object> map = new HashMap<>();
        StringBuilder line = new StringBuilder();
        // getMaxAddressLineIndex is -1 when the address has no lines, so the loop is skipped and
        // addressLine is ""; lines "a", "b", "c" give "a, b, c".
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (line.length() > 0) {
                line.append(", ");
            }
            line.append(address.getAddressLine(i));
        }
        map.put("addressLine", line.toString());
        map.put("featureName", address.getFeatureName());
        map.put("subLocality", address.getSubLocality());
        map.put("locality", address.getLocality());
        map.put("subAdminArea", address.getSubAdminArea());
        map.put("adminArea", address.getAdminArea());
        map.put("postalCode", address.getPostalCode());
        map.put("countryName", address.getCountryName());
        map.put("countryCode", address.getCountryCode());
        // Coordinates go in only when both are set, so the page must treat latitude and longitude
        // as optional keys.
        if (address.hasLatitude() && address.hasLongitude()) {
            map.put("latitude", address.getLatitude());
            map.put("longitude", address.getLongitude());
        }
        return map;
    }
}
