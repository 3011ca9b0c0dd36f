package app.core;

import com.huawei.hms.maps.model.LatLng;

import java.util.List;

public class GeoPolygonUtils extends ShapeMath {

    // Counts crossings of the polygon edges; an odd count means the point is inside.
    public static boolean containsLocation
        (LatLng p, List<LatLng> polygonpath, boolean geodesic)
    {
        // An empty polygon contains nothing, and returning here keeps the get(size - 1) below from
        // failing.
        final int size = polygonpath.size();
        if (size == 0) {
            return false;
        }

        double lat3 = Math.toRadians(p.latitude);
        double lng3 = Math.toRadians(p.longitude);

        // Starting from the last vertex makes the first edge the closing edge from last to first,
        // so every edge of the ring is tested.
        LatLng prev = polygonpath.get(size - 1);
        double lat1 = Math.toRadians(prev.latitude);
        double lng1 = Math.toRadians(prev.longitude);

        int nIntersect = 0;
        for (LatLng point2 : polygonpath) {
            // Longitudes are taken relative to the edge start lng1 and wrapped into [-PI, PI], so
            // an edge across the 180th meridian stays short.
            double dLng3 = GeoMath.wrap(lng3 - lng1, -Math.PI, Math.PI);

            // Special case: point equal to vertex is inside.
            if (lat3 == lat1 && dLng3 == 0) {
                return true;
            }

            double lat2 = Math.toRadians(point2.latitude);
            double lng2 = Math.toRadians(point2.longitude);

            // Offset longitudes by -lng1.
            if (isInsideSegment(lat1, lat2, GeoMath.wrap(lng2 - lng1, -Math.PI, Math.PI),
                                lat3, dLng3, geodesic)) {
                ++nIntersect;
            }

            lat1 = lat2;
            lng1 = lng2;
        }
        // An odd crossing count means the point is inside.
        return (nIntersect & 1) != 0;

    }

    public static boolean containsLocationWithin
        (LatLng p, List<LatLng> polygonpath, boolean geodesic, double tolerance)
    {
          // Check against the boundary of the polygon.
          return isWithinDistanceOfBoundary
              (p, polygonpath, true, geodesic, tolerance);
    }


	/**
	 * This is a closed-loop boundary test with a fixed tolerance of 0.1 meters, not an interior
	 * test.
	 */
	public static boolean isLocationInPath
        (LatLng p0, List<LatLng> path, boolean geodesic) {
		return containsLocationWithin(p0, path, geodesic, 0.1);
	}

	public static boolean isLocationInPathWithin
        (LatLng p0, List<LatLng> path, boolean geodesic, double tolerance) {
          // Check against the path as an open polyline.
          return isWithinDistanceOfBoundary
              (p0, path, false, geodesic, tolerance);
	}

    public static boolean isLocationNearPath
        (LatLng p0, List<LatLng> path, boolean geodesic) {
		return isLocationInPathWithin(p0, path, geodesic, 0.1);
	}



    private static boolean isWithinDistanceOfBoundary
        (LatLng p0, List<LatLng> polygonPath,
         boolean closedLoop, boolean geodesic, double toleranceEarth)
    {
        final int size = polygonPath.size();
		if (size == 0) {
            return false;
        }
		// Tolerance in meters divided by the earth radius gives an angle.
		double tolerance = toleranceEarth / 6.371009E06;
		double havTolerance = GeoMath.haversine(tolerance);
		double lat3 = Math.toRadians(p0.latitude);
		double lng3 = Math.toRadians(p0.longitude);

		// A closed loop starts at the last point, an open path at the first.
        LatLng prev = polygonPath.get(closedLoop ? size - 1 : 0);
        double lat1 = Math.toRadians(prev.latitude);
        double lng1 = Math.toRadians(prev.longitude);

		if (geodesic) {
			for (LatLng point2 : polygonPath) {
				double lat2 = Math.toRadians(point2.latitude);
				double lng2 = Math.toRadians(point2.longitude);
                if (isOccluded
					(lat1, lng1, lat2, lng2, lat3, lng3, havTolerance)) {
                    return true;
                }
				lng1 = lng2;
                lat1 = lat2;
			}
        }
		else {
			double minAcceptable = lat3 - tolerance;
			double maxAcceptable = lat3 + tolerance;
			double y1 = GeoMath.mercatorY(lat1);
			double y3 = GeoMath.mercatorY(lat3);
            double[] trac = new double[3];
			for (LatLng point2 : polygonPath) {
		        double lat2 = Math.toRadians(point2.latitude);
				double y2 = GeoMath.mercatorY(lat2);
				double lng2 = Math.toRadians(point2.longitude);
				// Segments whose latitude range stays more than the tolerance away from lat3 are
				// skipped before any projection work.
				if (Math.max(lat1, lat2) >= minAcceptable &&
                    Math.min(lat1, lat2) <= maxAcceptable) {
					// Longitudes are offset by -lng1, so lng1 is at 0 and
                    // lng2 and lng3 are relative to it.
					double x2 = GeoMath.wrap(lng2 - lng1, -Math.PI, Math.PI);
					double x3Base = GeoMath.wrap(lng3 - lng1, -Math.PI, Math.PI);

                    // Also try the point shifted by a full turn each way,
                    // to cover segments crossing the 180th meridian.
                    trac[0] = x3Base;
                    trac[1] = x3Base + 2 * Math.PI;
                    trac[2] = x3Base - 2 * Math.PI;
                    for (int ix = 0; ix < 3; ix++ ) {
                        // Compute the distance from lng3 to the line (x2,
                        // y2), where the latitudes have been mapped to y-coords
                        // and the longitudes have been
						// offset by -lng1 (to put lng1 at 0).
						double x3 = trac[ix];
						double dd = x2 * x2 + (y2 - y1) * (y2 -y1);
						// along is the clamped position of the nearest point on the segment in the
						// Mercator plane, where 0 is the start and 1 is the end. A zero-length
						// segment uses its start point.
						double along = dd <= 0 ? 0 :
							GeoMath.clamp( ( x2 * x3 + (y2 - y1) * (y3 - y1) ) / dd,
								   0, 1);
						double projX = x3 - along * x2;
						double projY = y1 + along * (y2 -y1);
					    double dist = GeoMath.haversineDistance
                            (lat3,
							 GeoMath.inverseMercatorLat(projY), projX);
                        if (dist < havTolerance) {
							return true;
                        }
					}
				}
                lat1 = lat2;
				lng1 = lng2;
				// y1 must move on together with lat1 and lng1, or the next segment would start
				// from a stale y.
				y1 = y2;
			}
		}
		return false;
	}
}
