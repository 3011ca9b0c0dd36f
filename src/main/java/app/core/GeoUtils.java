/*
 * Computes the point reached by travelling a given number of metres from a start point along an
 * initial bearing in degrees, using the spherical great-circle destination formula.
 */
package app.core;

import com.huawei.hms.maps.model.LatLng;

public class GeoUtils {

    public static LatLng destinationPoint(LatLng start, double metres, double bearing) {
        // Angular distance on a sphere with the mean earth radius in metres
        double delta = metres / 6.371009E06;

        double theta = Math.toRadians(bearing);

        double lat1 = Math.toRadians(start.latitude);
        double lng1 = Math.toRadians(start.longitude);

        double cosDelta = Math.cos(delta);
        double sinDelta = Math.sin(delta);
        double sinLat1 = Math.sin(lat1);
        double sinDeltaCosLat1 = sinDelta * Math.cos(lat1);

        double sinLat2 = cosDelta * sinLat1 + Math.cos(theta) * sinDeltaCosLat1;

        // Example: with bearing 0, sin(theta) is 0, so the offset is atan2(0, positive) = 0 and
        // the longitude stays unchanged.
        double lngOffset = Math.atan2(sinDeltaCosLat1 * Math.sin(theta), cosDelta - sinLat1 * sinLat2);

        return new LatLng(Math.toDegrees(Math.asin(sinLat2)), Math.toDegrees(lng1 + lngOffset));
    }

}
