/*
 * Turns a RouteData into Mapbox GeoJSON FeatureCollections: buildFeatureCollection makes straight
 * route lines plus point markers for landmarks, transfers, start, goal and vias, while
 * buildRouteCollection makes only the route lines, smoothed. Each marker icon is registered into
 * the given Style by addStyleIcon under a name built from its drawable resource id, and the marker
 * names it in its icon property, so the icon only resolves in that same Style. Smoothing replaces
 * a line with a quadratic Bézier curve from its first to its last point through a control point
 * set beside the chord.
 */
package qualavio

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.Style
import geo.GeoUtils
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.walk.navi.entity.RouteData
import jp.co.weltalin.android.walk.navi.entity.RouteLine
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.sqrt

object RouteFeatureBuilder {

    /**
     * Registers a drawable as a style image at most once per name: an image already under iconName
     * is kept, and a null drawable is skipped without error, leaving any feature that names it
     * without an image.
     */
    fun addStyleIcon(context: Context, style: Style, iconName: String, drawableResId: Int) {
        if (style.getStyleImage(iconName) != null) {
            return
        }
        val drawable = ContextCompat.getDrawable(context, drawableResId) ?: return
        val bitmap = drawable.toBitmap()
        style.addImage(iconName, bitmap)
    }

    /**
     * Builds one LineString feature for a route line; gives null when the line has fewer than two
     * points or, when smoothing, its ends coincide.
     */
    fun buildRouteFeature(
        line: RouteLine,
        smooth: Boolean,
    ): Feature? {
        // points are stored as latitude, longitude pairs
        var points = (0..line.points.size - 1 step 2).map {
            // Indices step by two, so line.points must have an even length, as an odd count puts
            // the last it + 1 out of range; an empty list yields no points and returns null below.
            Point.fromLngLat(line.points[it + 1], line.points[it])
        }
        if (points.size < 2) {
            return null
        }
        // Smoothing keeps only the first and last points and rebuilds everything between them, so
        // intermediate points of the line are dropped.
        if (smooth) {
            val initialIndex = PointInterpolator.initialIndex
            // The reference point for the curve side is the section point's next coordinate,
            // falling back to its previous one; with neither, the angle below is 0.
            val coord1 = line.sectionPoint?.next ?: line.sectionPoint?.before
            val index = points.size - 1
            // Coincident ends give no chord direction, so the line is dropped rather than curved.
            if (index < 1 || points[0] == points[index]) {
                return null
            }
            // density is both the number of curve points between the ends and the step count of
            // each interpolation: the end-to-end distance in whole meters, capped at 256; ends
            // 50.7 m apart give 50 interior points, and under 1 m gives 0, leaving a straight
            // first-to-last line.
            val density = GeoUtils.distance(points[0], points[index], "meters").toInt()
                .coerceAtMost(256)
            val coord0 = points[0]
            val coord2 = points[index]
            val dx = coord2.longitude() - coord0.longitude()
            val dy = coord2.latitude() - coord0.latitude()
            // Chord direction from first to last point, in radians, measured on raw longitude and
            // latitude degrees.
            val angle23 = atan2(dy, dx)
            // angle at coord1 between coord0 and coord2, in degrees
            val coordAngle2 = if (coord1 == null) {
                0.0
            } else {
                val x1 = coord0.longitude() - coord1.longitude
                val y1 = coord0.latitude() - coord1.latitude
                val x2 = coord2.longitude() - coord1.longitude
                val y2 = coord2.latitude() - coord1.latitude
                // Cosine of the angle between the vectors from coord1 to each end, clamped to [-1,
                // 1] so rounding cannot push acos out of its domain; if coord1 equals an end, the
                // zero length makes it NaN, which passes the clamps unchanged and leaves
                // coordAngle2 NaN.
                var cosVal = (x1 * x2 + y1 * y2) / sqrt((x2 * x2 + y2 * y2) * (x1 * x1 + y1 * y1))
                if (cosVal < -1.0) {
                    cosVal = -1.0
                } else if (cosVal > 1.0) {
                    cosVal = 1.0
                }
                var deg = Math.toDegrees(acos(cosVal))
                // A negative cross product means coord2 lies clockwise from coord0 as seen from
                // coord1, so the angle is reflected into the 180 to 360 range.
                if ((x1 * y2) - (x2 * y1) < 0.0) {
                    deg = 360.0 - deg
                }
                deg
            }
            // Angles in [0, 180), including the 0 used when coord1 is null, put the control point
            // on the right of the chord going from first to last point in longitude and latitude
            // axes; 180 and above, or NaN, swap both offsets and put it on the left.
            val shouldOffsetTurn = coordAngle2 >= 0.0 && coordAngle2 < 180.0
            val deltaAngle = if (shouldOffsetTurn) {
                angle23 - PointInterpolator.arrowAngle
            } else {
                angle23 + PointInterpolator.arrowAngle
            }
            val deltaAngle2 = if (shouldOffsetTurn) {
                angle23 + PointInterpolator.arrowAngle
            } else {
                angle23 - PointInterpolator.arrowAngle
            }
            // control point: intersection of the rays leaving coord0 and coord2 at the two angles
            val cosA = Math.cos(deltaAngle)
            val cosB = -Math.cos(deltaAngle2)
            val sinA = Math.sin(deltaAngle)
            val sinB = -Math.sin(deltaAngle2)
            val crossA = cosB * sinA
            val crossB = sinB * cosA
            // Cramer's rule on coord0 + distA·(cosA, sinA) = coord2 + s·(cosB, sinB), where (cosB,
            // sinB) is the second ray reversed; distB comes out as -s, so both formulas below
            // reach the same point. Example: ends (0,0) and (2,0) with the right-side offset give
            // distA ≈ 1.155 and a control point (1, -0.577), the apex of an isosceles triangle
            // with 30-degree base angles.
            val distA = (cosB * dy - sinB * dx) / (crossA - crossB)
            val distB = (cosA * dy - sinA * dx) / (crossB - crossA)
            val interpolatedX = coord0.longitude() + (Math.cos(deltaAngle) * distA)
            val interpolatedY = coord0.latitude() + (Math.sin(deltaAngle) * distA)
            val interpolatedX2 = coord2.longitude() + (Math.cos(deltaAngle2) * distB)
            val interpolatedY2 = coord2.latitude() + (Math.sin(deltaAngle2) * distB)
            // The two intersection results are accepted only when they agree within 0.01 degrees
            // on both axes; otherwise there is no control point and the result is a straight
            // first-to-last line.
            val controlPoint = if (Math.abs(interpolatedX - interpolatedX2) < 0.01 && Math.abs(interpolatedY - interpolatedY2) < 0.01) {
                Point.fromLngLat(interpolatedX, interpolatedY)
            } else {
                null
            }
            // Two legs of density points each, first to control and control to last, both at
            // fractions (i + 1)/(density + 1).
            val subPoints = if (controlPoint != null) {
                arrayOf(
                    PointInterpolator.smoothedPoints(points[0], controlPoint, density),
                    PointInterpolator.smoothedPoints(controlPoint, points[index], density),
                ).toList()
            } else {
                null
            }
            // Inside buildList, points still names the original list, since the new value is
            // assigned only after the builder returns, so points[0] and points[index] are the
            // original ends.
            points = buildList {
                add(points[0])
                if (subPoints != null) {
                    for (i in 0 until density) {
                        // Any exception ends the curve early; the points added so far are kept and
                        // the last point is still appended after the loop.
                        try {
                            // For step i the row holds the i-th point of each leg, and
                            // interpolating between them at the same fraction t = (i + 1)/(density
                            // + 1) is de Casteljau's construction of the quadratic Bézier point;
                            // example: ends (0,0), (2,0), control (1,-0.577) and density 1 give
                            // leg points (0.5,-0.289) and (1.5,-0.289) and the curve point
                            // (1,-0.289).
                            var row = subPoints.map { it[i] }
                            while (row.size > 1) {
                                row = buildList {
                                    for (j in 0 until row.size - 1) {
                                        // The row starts with two points, so the while loop runs
                                        // once per i; each call builds all density points only to
                                        // keep index i, so a 256-point curve does about 256 × 256
                                        // interpolations here.
                                        add(PointInterpolator.smoothedPoints(row[0], row[j + 1], density)[i])
                                    }
                                }
                            }
                            add(row[0])
                        } catch (e: Exception) {
                            e.message
                            break
                        }
                    }
                }
                add(points[index])
            }
            if (points.isEmpty()) {
                return null
            }
        }
        // The line type is stored as its enum ordinal next to the line index, and floor_id is left
        // out for lines without a floor.
        return Feature.fromGeometry(LineString.fromLngLats(points)).apply {
            addNumberProperty("line-type", line.type.ordinal)
            addNumberProperty("index", line.index)
            line.floor?.let { addNumberProperty("floor_id", it) }
        }
    }

    /**
     * Adds features in a fixed order: unsmoothed route lines, landmarks, transfer markers, start
     * point, goal point, then via points, registering each marker icon into style as it goes;
     * lines that buildRouteFeature rejects are skipped.
     */
    fun buildFeatureCollection(
        context: Context,
        routeData: RouteData,
        style: Style,
        highlightVia: Boolean,
    ): FeatureCollection {
        val features = mutableListOf<Feature>()
        for (routeLine in routeData.routes) {
            buildRouteFeature(routeLine, false)?.let(features::add)
        }
        for (landmark in routeData.landmarks) {
            val feature = Feature.fromGeometry(Point.fromLngLat(landmark.lng, landmark.lat))
            // A landmark whose icon is 0 gets no icon property and no image is registered for it.
            if (landmark.icon != 0) {
                // Icon names are built from the drawable resource id, so markers sharing a
                // drawable share one style image, which addStyleIcon registers only once.
                val iconId = "walk-navi-sdk-${landmark.icon}"
                addStyleIcon(context, style, iconId, landmark.icon)
                feature.addStringProperty("icon", iconId)
            }
            if (!landmark.name.isNullOrEmpty()) {
                feature.addStringProperty("name", landmark.name)
            }
            feature.addNumberProperty("zoom", 16)
            features.add(feature)
        }
        for (transferMarker in routeData.transferMarkers) {
            val feature = Feature.fromGeometry(Point.fromLngLat(transferMarker.lng, transferMarker.lat))
            val iconId = "walk-navi-sdk-${transferMarker.icon}"
            addStyleIcon(context, style, iconId, transferMarker.icon)
            feature.addStringProperty("icon", iconId)
            features.add(feature)
        }
        val startPoint = Feature.fromGeometry(Point.fromLngLat(routeData.departureLng, routeData.departureLat))
        val startIcon = R.drawable.yw_icon_point_multi_32
        val startIconId = "walk-navi-sdk-$startIcon"
        addStyleIcon(context, style, startIconId, startIcon)
        startPoint.addStringProperty("icon", startIconId)
        features.add(startPoint)

        val endPoint = Feature.fromGeometry(Point.fromLngLat(routeData.destinationLng, routeData.destinationLat))
        val endIcon = R.drawable.yw_icon_point_goal_multi_32
        val endIconId = "walk-navi-sdk-$endIcon"
        addStyleIcon(context, style, endIconId, endIcon)
        endPoint.addStringProperty("icon", endIconId)
        features.add(endPoint)
        for (viaInfo in routeData.viaInfoList) {
            val feature = Feature.fromGeometry(Point.fromLngLat(viaInfo.lng, viaInfo.lat))
            // The via index is 1-based: indices 1 to 5 pick the matching numbered drawable, from
            // the highlight set when highlightVia is true and the plain set otherwise; index 3
            // maps to case 2, the via03 drawable.
            val iconId: Int? = if (highlightVia) {
                when (viaInfo.index - 1) {
                    0 -> R.drawable.yw_ic_highlight_via01_multi_32
                    1 -> R.drawable.yw_ic_highlight_via02_multi_32
                    2 -> R.drawable.yw_ic_highlight_via03_multi_32
                    3 -> R.drawable.yw_ic_highlight_via04_multi_32
                    4 -> R.drawable.yw_ic_highlight_via05_multi_32
                    else -> (null)
                }
            } else {
                when (viaInfo.index - 1) {
                    0 -> R.drawable.yw_icon_point_via01_multi_32
                    1 -> R.drawable.yw_icon_point_via02_multi_32
                    2 -> R.drawable.yw_icon_point_via03_multi_32
                    3 -> R.drawable.yw_icon_point_via04_multi_32
                    4 -> R.drawable.yw_icon_point_via05_multi_32
                    else -> (null)
                }
            }
            // For an index outside 1 to 5 iconId is null, so the name becomes walk-navi-sdk-null;
            // the feature still gets that icon property but no image is registered under it.
            val iconName = "walk-navi-sdk-$iconId"
            if (iconId != null) {
                addStyleIcon(context, style, iconName, iconId)
            }
            feature.addStringProperty("icon", iconName)
            features.add(feature)
        }
        return FeatureCollection.fromFeatures(features)
    }

    /**
     * Builds the same route lines as buildFeatureCollection, but smoothed into curves and with no
     * markers or style access; lines whose smoothing gives null, from too few points or coincident
     * ends, are left out.
     */
    fun buildRouteCollection(routeData: RouteData): FeatureCollection {
        val features = mutableListOf<Feature>()
        for (routeLine in routeData.routes) {
            buildRouteFeature(routeLine, true)?.let(features::add)
        }
        return FeatureCollection.fromFeatures(features)
    }
}
