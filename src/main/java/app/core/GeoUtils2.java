/*
 * Returns the point reached by travelling a distance along an initial bearing in degrees from a
 * start point, treating the Earth as a sphere. The distance must be in metres, the unit of the
 * radius below.
 */
package app.core;

import com.google.android.gms.maps.model.LatLng;

public class GeoUtils2 {
	
	public static LatLng destination(LatLng src, double distance, double bearing){
		double EARTH_RADIUS = 6371009D;
		 // angular distance in radians
		 double angularDistance = distance / EARTH_RADIUS;
		 bearing = Math.toRadians(bearing);

		 double latitude = Math.toRadians(src.latitude);
		 double longitude = Math.toRadians(src.longitude);

		 double cosDistance = Math.cos(angularDistance);
		 double sinDistance = Math.sin(angularDistance);
		 double sinLatitude = Math.sin(latitude);
		 double scaledDistance = sinDistance * Math.cos(latitude);
		 // This is the spherical law of cosines for the end latitude. For example, bearing 0
		 // reduces it to sin(latitude + angularDistance), a move due north.
		 double sinEndLatitude = cosDistance * sinLatitude + Math.cos(bearing) * scaledDistance;
		 // atan2 keeps the longitude change in the correct quadrant when the bearing points west
		 // or south.
		 double deltaLongitude = Math.atan2(scaledDistance * Math.sin(bearing),
		     cosDistance - sinLatitude * sinEndLatitude);

		 return new LatLng(Math.toDegrees(Math.asin(sinEndLatitude)), Math.toDegrees(longitude + deltaLongitude));
	}
}
