/*
 * Holds the angle offset and the linear interpolation that RouteFeatureBuilder uses to build
 * curved route lines.
 */
package qualavio

import com.mapbox.geojson.Point

object PointInterpolator {

    val initialIndex: Int = 0

    /**
     * Offset of 30 degrees, in radians, that RouteFeatureBuilder adds to and subtracts from the
     * chord direction to place a curve's control point.
     */
    val arrowAngle: Double = Math.toRadians(30.0)

    // Returns [density] points evenly spaced strictly between pointA and pointB.
    fun smoothedPoints(
        pointA: Point,
        pointB: Point,
        density: Int,
    ): ArrayList<Point> = ArrayList<Point>().apply {
        var i: Int = 0
        val aX: Double = pointA.longitude()
        val aY: Double = pointA.latitude()
        val bX: Double = pointB.longitude()
        val bY: Double = pointB.latitude()
        while (i < density) {
            // Step i sits at fraction (i + 1)/(density + 1) on each axis, linear in degrees, so
            // both ends are excluded and density 0 or less yields an empty list; example: (0,0) to
            // (2,4) with density 1 gives the midpoint (1,2).
            add(
                Point.fromLngLat(
                    aX + (bX - aX) / (density + 1).toDouble() * (i + 1).toDouble(),
                    aY + (bY - aY) / (density + 1).toDouble() * (i + 1).toDouble(),
                )
            )
            i++
        }
    }
}
