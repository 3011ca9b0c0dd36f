/*
 * Tests whether a point lies inside a polygon or near a polygon or polyline, using the inherited
 * ShapeMath helpers and GeoMath on LatLng values in radians. isInsidePolygon counts ray crossings
 * edge by edge, with longitudes taken relative to each edge's start vertex; the tolerance overload
 * falls back to the edge-distance test. All on-path tests go through isOnPath. isOnPath walks
 * consecutive vertex pairs and checks each edge against a tolerance in meters, using a
 * great-circle test when geodesic or a closest-point search in Mercator coordinates otherwise; 0.1
 * m is the default tolerance.
 */
package app.core;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class GeoPolygonUtil extends ShapeMath{

  /**
   * Counts how many edges of the polygon a ray from the point crosses; an odd count
   * means the point is inside. A point lying on a vertex counts as inside.
   */
  public static boolean isInsidePolygon(LatLng point, List<LatLng> shape, boolean geodesic) {
    // An empty polygon contains nothing; any non-empty list is treated as a closed ring.
    if (shape.size() == 0)
      return false;

    int crossings = 0;
    final double point_lat = Math.toRadians(point.latitude);
    final double point_lng = Math.toRadians( point.longitude);
    // Starting from the last vertex makes the first edge run last to first, which closes the ring
    // without a repeated vertex.
    LatLng test = shape.get(shape.size()-1);
    double prev_lat = Math.toRadians(test.latitude);
    double prev_lng = Math.toRadians(test.longitude);

    for (LatLng ll : shape) {
      // Wrapping the longitude difference into [-π, π) keeps edges across the antimeridian short.
      // A previous vertex at 179° and a point at -179° give -358°, which wraps to +2° (in
      // radians).
      double relPt_lng = GeoMath.normalizeRange((point_lng - prev_lng), -Math.PI, Math.PI);

      if (point_lat == prev_lat && relPt_lng == 0) {
        return true;
      }
      double curr_lat = Math.toRadians(ll.latitude);
      double curr_lng = Math.toRadians(ll.longitude);
      double relTest_lng = GeoMath.normalizeRange((curr_lng - prev_lng), -Math.PI, Math.PI);
      // Each edge runs from prev to curr, with longitudes relative to prev; the inherited
      // isInsideSegment decides whether the edge counts as a crossing.
      if (isInsideSegment(prev_lat, curr_lat, relTest_lng, point_lat, relPt_lng, geodesic)) {
        crossings += 1;
      }

      prev_lat = curr_lat;
      prev_lng = curr_lng;
    }

    // An odd crossing count means inside; for example 3 crossings gives 3 & 1 = 1.
    return (crossings & 1) != 0;
  }


  /** Inside the polygon or, failing that, within tolerance meters of its edge. */
  public static boolean isInsidePolygon(LatLng point, List<LatLng> shape, boolean geodesic, double tolerance) {
    return isInsidePolygon(point, shape, geodesic)
        || isOnPolygonTolerance(point, shape, geodesic, tolerance);
  }

  public static boolean isLocationOnPath(LatLng point, List<LatLng> polyLine, boolean geodesic) {
    return isOnPolyline(point, polyLine, geodesic);
  }

  public static boolean isOnPolygonTolerance(LatLng point, List<LatLng> polygon, boolean geodesic, double tolerance) {
    return isOnPath(point, polygon, true, geodesic, tolerance);

  }
  public static boolean isOnPolygon(LatLng point, List<LatLng> polygon, boolean geodesic) {
    return isOnPolygonTolerance(point, polygon,geodesic, 0.1);
  }
  public static boolean isOnPolylineTolerance(LatLng point, List<LatLng> polyLine, boolean geodesic, double tolerance) {

    return isOnPath(point, polyLine, false, geodesic, tolerance);
  }
  public static boolean isOnPolyline(LatLng point, List<LatLng> polyLine, boolean geodesic) {
    return isOnPolylineTolerance(point, polyLine, geodesic, 0.1);
  }
  private static boolean isOnPath(LatLng point, List<LatLng> path, boolean isClosedPath, boolean geodesic, double tolerance) {

    int shapeSize = path.size();
    if (shapeSize == 0)
      return false;
    // Tolerance in meters as an angle on a sphere of mean Earth radius.
    double  radius = tolerance / 6.371009E06;
    // Distances are compared as haversines rather than as angles. A 100 m tolerance is about
    // 1.57e-5 rad, and its haversine becomes the threshold halfRad.
    double halfRad = GeoMath.haversine(radius);
    final double point_lat = Math.toRadians(point.latitude);
    final double point_lng = Math.toRadians( point.longitude);
    // An open polyline starts from its first vertex, so the first iteration sees a zero-length
    // edge from that vertex to itself.
    LatLng test = path.get(isClosedPath ? (shapeSize - 1) : 0);
    double prev_lat = Math.toRadians(test.latitude);
    double prev_lng = Math.toRadians(test.longitude);

    if (geodesic) {

      for (LatLng ll : path) {

        double curr_lat = Math.toRadians(ll.latitude);
        double curr_lng = Math.toRadians(ll.longitude);

        // isOccluded receives both edge endpoints, the point and the haversine threshold; the
        // first edge it accepts ends the walk with true.
        if (isOccluded(prev_lat, prev_lng, curr_lat, curr_lng, point_lat, point_lng, halfRad)) {

          return true;
        }

        prev_lat = curr_lat;
        prev_lng = curr_lng;
      }
    }
    else  {
      // Use rhumb line (loxodrome) calculations.
      double minNorth = point_lat - radius;
      // Edges whose latitude span does not come within radius of the point's latitude are skipped
      // before any projection work.
      double maxNorth = point_lat + radius;
      double prevNorth = GeoMath.mercatorY(prev_lat);
      double pointNorth = GeoMath.mercatorY(point_lat);

      for (LatLng ll : path) {
        double currLat = Math.toRadians(ll.latitude);
        double currNorth = GeoMath.mercatorY(currLat);
        double currLng = Math.toRadians(ll.longitude);

        if (Math.max(prev_lat, currLat) >= minNorth && Math.min(currLat, prev_lat) <= maxNorth) {

          double alignedCurrLng = GeoMath.normalizeRange((currLng - prev_lng),
              -Math.PI, Math.PI);
          double alignedPtLng = GeoMath.normalizeRange((point_lng - prev_lng),
              -Math.PI, Math.PI);

          // Also testing the point's longitude shifted by ±2π catches a segment whose nearest part
          // lies across the antimeridian from the point.
          double[] aligned = new double[]{
            alignedPtLng,
            alignedPtLng + (2.0 * Math.PI),
            alignedPtLng - (2.0 * Math.PI)
          };
          for (int i=0; i < aligned.length; i++) {

            double ptLng = aligned[i];
            double ptLat, sTest;

            // Squared edge length in the Mercator plane, using northing from mercatorY and
            // longitude relative to prev. Zero means both endpoints coincide, so prev itself is
            // the closest point.
            double stepSquare = (currNorth - prevNorth) * (currNorth - prevNorth)
              + alignedCurrLng * alignedCurrLng;

            if (stepSquare <= 0.0D) {
              ptLat = prevNorth;
              sTest = ptLng;
            } else {

              // u is the point's projection onto the edge as a fraction of its length. It is
              // clamped to [0, 1] so the closest point stays on the segment: u = -0.3 becomes 0
              // (prev) and 1.4 becomes 1 (curr).
              double u = (pointNorth - prevNorth) * (currNorth - prevNorth) + ptLng * alignedCurrLng;
              u /= stepSquare;
              u = GeoMath.clamp(u, 0, 1);
              ptLat = prevNorth + u * (currNorth - prevNorth);
              sTest = ptLng - u * alignedCurrLng;
            }
            // The closest point's northing is turned back into a latitude, and sTest is its
            // longitude offset from the point; the haversine of that separation is compared with
            // halfRad.
            double rhumbDistance = GeoMath.haversineDistance(point_lat, GeoMath.inverseMercatorLat(ptLat), sTest );
            if (rhumbDistance < halfRad) {
              return true;
            }
          }

        }
        prev_lat = currLat;
        prev_lng = currLng;
        // Carrying the northing forward means mercatorY runs once per vertex, not twice per edge.
        prevNorth = currNorth;

      }
    }
    return false;
  }



  }
