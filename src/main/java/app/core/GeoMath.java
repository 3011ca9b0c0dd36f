package app.core;

import static java.lang.Math.PI;
import static java.lang.Math.atan;
import static java.lang.Math.cos;
import static java.lang.Math.exp;
import static java.lang.Math.log;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.tan;

/**
 * All angles here are in radians.
 */
class GeoMath {
  /** Wraps value into the range [start, end). */
  static double wrap(double value, double start, double end) {
    return normalizeRange(value, start, end);
  }

  static double normalizeRange(double value, double start, double end) {
    // Compute the effective period over which to wrap.
    double period = end - start;
    // In-range values are returned untouched. With the range (-π, π), 3π/2 wraps to -π/2.
    return value >= start && value < end ? value : (wrapModulo(value - start, period) + start);
  }

  /** Computes the Mercator projection of a given latitude */
  static double mercatorY(double latitude) {
    // Diverges as latitude approaches ±π/2.
    return log(tan(latitude * 0.5 + PI / 4));
  }

  /** Computes the inverse of the Mercator projection */
  static double inverseMercatorLat(double mercator_y) {
    return 2.0 * atan(exp(mercator_y)) - (PI / 2);
  }

  /**
   * A haversine function
   */
  static double haversine(double val) {
    double sinHalf = sin(val * 0.5);
    return sinHalf * sinHalf;
  }

  /**
   * Returns the sine of the angle whose haversine is given.
   */
  static double haversineComplement(double x) {
    // Expects x in [0, 1].
    return 2.0 * sqrt(x * (1.0 - x));
  }

  /**
   * Returns the haversine of the angle whose sine is given.
   */
  static double inverseHaversine(double x) {
    double sqr = x * x;
    // Equals (1 - sqrt(1 - x²)) / 2, rearranged to avoid cancellation for small x. Requires |x| ≤
    // 1.
    return sqr / (sqrt(1.0 - sqr) + 1.0) * 0.5;
  }

  /**
   * Returns the sine of the sum of two angles, each given by its haversine.
   */
  static double sinOfSumFromHaversines(double x, double y) {
    double sqrtX = sqrt((1.0 - x) * x);
    double sqrtY = sqrt((1.0 - y) * y);
    return (sqrtX + sqrtY - (sqrtX * y + sqrtY * x) * 2.0) * 2.0;
  }

  static double haversineIntersect(double x, double y) {
    return sinOfSumFromHaversines(x, y);
  }

  /**
   * Returns the haversine of the angular distance between two points, given
   * their latitudes and the difference of their longitudes, all in radians.
   */
  static double haversineDistance(double lat1, double lat2, double dLng) {
    return haversine(lat1 - lat2) + haversine(dLng) * cos(lat1) * cos(lat2);
  }

  /**
   * Returns n modulo max, never negative for a positive max.
   */
  static double wrapModulo(double n, double max) {
    // Java's % keeps the dividend's sign, so adding max once fixes negatives: -1 with 360 gives
    // 359.
    return ((n % max) + max) % max;
  }

  static double clamp(double x, double min, double max) {
    return x < min ? min : (x > max ? max : x);
  }
}
