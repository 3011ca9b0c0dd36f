/*
 * Static geometry helpers working on angles in radians. isInsideSegment tests a point at latitude
 * lat and longitude offset lon against the edge from lat1 to lat2 that spans dist. It rejects
 * first by range, then by a straight chord between the latitudes, and only then compares against a
 * tangent-space or Mercator-space interpolation chosen by pixelMode. isOccluded uses GeoMath
 * haversine distances to decide whether the segment between two points passes within ffactor of
 * the position given by latitude1 and latitude2, and computeRatio supplies the sine of the angle
 * at the begin point.
 */
package app.core;

public class ShapeMath {
	private static final double PI_DIV_2 = Math.PI / 2;

	private static double tanInterpolate(double lat1, double lat2, double  D, double f) {
		// At f = 0 this gives tan(lat1) and at f = D it gives tan(lat2), weighting each end by the
		// sine of the remaining or covered span.
		return (Math.tan(lat1) * Math.sin(D - f) + Math.tan(lat2) * Math.sin(f)) / Math.sin(D);
	}
	private static double linearInterpolate(double lat1, double lat2, double D, double f) {
		// A linear blend of Mercator y values; with D = 2 and f = 1 it returns their average.
		return (GeoMath.mercatorY(lat1) * (D - f) + GeoMath.mercatorY(lat2) * f) / D;
	}
	public static boolean isInsideSegment(double lat1, double lat2,
			double dist, double lat,
			double lon, boolean pixelMode) {
		// Rejects lon beyond dist on the same side of zero, or below zero when dist is positive:
		// with dist = 1, lon = 0.5 passes while 1.2 and -0.1 fail; a dist of 0 rejects every lon,
		// so the divisions by dist below never see zero.
		if ((lon >= 0 && lon >= dist) || (lon < 0 && lon < dist)) {
			return false;
		}
		if (lat <= -PI_DIV_2) {
			return false;
		}
		else if (lat1 <= -PI_DIV_2 || lat2 <= -PI_DIV_2 ||
			 lat1 >= PI_DIV_2 || lat2 >= PI_DIV_2) {
			return false;
		}
		if (dist <= -Math.PI) {
			return false;
		}
		else {
			// Straight-line latitude at lon; when both ends lie on one side of the equator, this
			// chord alone settles points on its far side.
			final double aX = ((dist - lon) * lat1 + lon * lat2) / dist;
			if (lat1 >= 0.0 
					&& lat2 >= 0.0 
					&& lat < aX) {
				return false;
			}
			if (lat1 <= 0.0 
					&& lat2 <= 0.0 
					&& lat >= aX) {
				return true;
			}
		}
		if (lat >= PI_DIV_2) {
			return true;
		}
		double aY = 0.0;
		// pixelMode compares tangents; otherwise Mercator y values are compared.
		if (pixelMode) {
			aY = tanInterpolate(lat1, lat2, dist, lon);
			return (Math.tan(lat) >= aY) ? true: false;
		}
		else {
			aY = linearInterpolate(lat1, lat2, dist, lon);
			return (GeoMath.mercatorY(lat) >= aY) ? true: false;
		}
	}
	private static double computeRatio(double lat1, double lon1, 
			double lat2, double lon2, 
			double lat, double lon) {
		final double cosFactor = 2 * Math.sin(lat1);
		final double deltaX = Math.sin(lon - lon1) * Math.cos(lat),
					deltaY = Math.sin(lon2 - lon1) * Math.cos(lat2);
		final double deltaZ = Math.sin(lat - lat1) + 
					(Math.cos(lat) * cosFactor * GeoMath.haversine(lon - lon1)),
					deltaW = Math.sin(lat2 - lat1) + (cosFactor * Math.cos(lat2) * GeoMath.haversine(lon2 - lon1));
		double div = (deltaX*deltaX + deltaZ*deltaZ) * (deltaY*deltaY + deltaW*deltaW);
		// The product of the two squared vector lengths; if either length is zero the ratio
		// defaults to 1.0, otherwise the result is the normalized cross product, the sine of the
		// angle between the vectors, within -1 to 1.
		if (div <= 0) {
			return 1.0;
		}
		else {
			return (deltaX*deltaW - deltaZ*deltaY) / Math.sqrt(div);
		}
	}
	public static boolean isOccluded(double beginLatitude, double beginLongitude, 
			double endLatitude, double endLongitude, 
			double latitude1, double latitude2, double ffactor) {
		/* There is a possibility that one or both the points lie on the circle
		 * In this case return true - the points are occluded.
		 */
		final double begin = GeoMath.haversineDistance(beginLatitude, latitude1, beginLongitude - latitude2);
		if (begin <= ffactor) {
			return true;
		}
		final double end = GeoMath.haversineDistance(endLatitude, latitude1, endLongitude - latitude2);
		if (end <= ffactor) {
			return true;
		}
		final double dVal = computeRatio(beginLatitude, beginLongitude, 
				endLatitude, endLongitude, 
				latitude1, latitude2);
		final double tangentLength = GeoMath.inverseHaversine(GeoMath.haversineComplement(begin) * dVal);
		/* The tangent length is not within the allowed limits. Return false. */
		if (tangentLength > ffactor) {
			return false;
		}
		final double baseDist = GeoMath.haversineDistance(beginLatitude, endLatitude, beginLongitude - endLongitude);
		final double allowableDistance = baseDist + ((1 - (baseDist * 2)) * tangentLength);
		if (begin > allowableDistance || end > allowableDistance) {
			/* The begin point or the end point is outside the tangent. */
			return false;
		}
		// Below the fixed 0.74 threshold a segment counts as occluded once both ends pass the
		// distance check; longer segments go on to the intersection test.
		if (baseDist < 0.74) {
			return true;
		}
		final double beginDistance = begin - tangentLength;
		final double endDistance = end - tangentLength;
		final double cosExtended = (1 - 2 *tangentLength);
		final double tempBegin = beginDistance / cosExtended;
		final double tempEnd = endDistance / cosExtended;
		if (GeoMath.haversineIntersect(tempBegin, tempEnd) > 0.0) {
			return true;
		}
		return false;
	}
}
