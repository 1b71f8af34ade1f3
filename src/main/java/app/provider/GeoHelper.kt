/*
 * Pairs a mode-selected value provider with stateless geometry helpers and a user-agent builder
 * that reads the shared mutable tag. adjustForDateLine shifts a start point by 360 so it lies on
 * the same side of the date line as the end point. normalizeLongitude wraps a single point back
 * toward -180 to 180.
 */
package app.provider

import android.text.TextUtils
import app.ad.size.DataProvider
import com.google.android.gms.internal.measurement.cd_2
import com.google.android.gms.internal.measurement.ob_2
import com.mapbox.geojson.Point
import com.mapbox.maps.MercatorCoordinate
import com.mapbox.maps.ScreenCoordinate

class GeoHelper(
    @JvmField val mode: Int,
) : DataProvider {

    companion object {
        @JvmField
        val first = GeoHelper(mode = 1)

        @JvmField
        val second = GeoHelper(mode = 2)

        @JvmField
        var tag: String = ""

        @JvmStatic
        fun checkState(expression: Boolean, format: String, vararg args: Any?) {
            if (!expression) {
                throw IllegalStateException(String.format(format, *args))
            }
        }

        @JvmStatic
        fun minusMercator(mercator: MercatorCoordinate, mercator2: MercatorCoordinate): ScreenCoordinate {
            // Subtracts component by component and puts the Mercator difference into a
            // ScreenCoordinate without converting units.
            return ScreenCoordinate(mercator.x - mercator2.x, mercator.y - mercator2.y)
        }

        @JvmStatic
        fun minusScreen(coords: ScreenCoordinate, screen2: ScreenCoordinate): ScreenCoordinate {
            return ScreenCoordinate(coords.x - screen2.x, coords.y - screen2.y)
        }

        @JvmStatic
        fun adjustForDateLine(initial: Point, final: Point): Point {
            var result = initial
            val diff = Math.abs(final.longitude() - initial.longitude())
            // Acts only when the gap is above 180 and below 360. A start of 170 and an end of -170
            // give a gap of 340, so the start becomes -190, which is 20 degrees from the end.
            if (!(diff <= 180.0) && !(diff >= 360.0)) {
                var newLongitude = initial.longitude()
                val sign = Math.signum(initial.longitude())
                if (sign > 0 && final.longitude() < 0) {
                    // Crossing the date line eastwards
                    newLongitude -= 360.0
                } else if (sign < 0 && final.longitude() > 0) {
                    // Crossing the date line westwards
                    newLongitude += 360.0
                }
                result = Point.fromLngLat(newLongitude, initial.latitude())
            }
            return result
        }

        @JvmStatic
        fun normalizeLongitude(point: Point): Point {
            var lng = point.longitude()
            val offsetFromMax = lng - LNG_THRESHOLD
            // A value within EPSILON of 180 becomes -180, so both ends of the date line map to one
            // value.
            if (Math.abs(offsetFromMax) < EPSILON) {
                lng = -LNG_THRESHOLD
            } else {
                val offsetFromMin = lng - -LNG_THRESHOLD
                // Wraps longitudes outside (-180, 180) back into that range
                if (!(offsetFromMin > EPSILON) && !(Math.abs(offsetFromMin) < EPSILON) ||
                    !(offsetFromMax < -EPSILON)
                ) {
                    // For 190, (370 % 360) - 180 gives -170. For -190, -10 % 360 keeps its sign
                    // and gives -190, so 360 is added to reach 170.
                    val wrapped = offsetFromMin % 360.0 + -LNG_THRESHOLD
                    lng = if (lng < -LNG_THRESHOLD) wrapped + 360.0 else wrapped
                }
            }
            // A NaN longitude passes the wrap test and stays NaN, so the original longitude is
            // returned unchanged.
            return if (lng.isNaN()) {
                Point.fromLngLat(point.longitude(), point.latitude())
            } else {
                Point.fromLngLat(lng, point.latitude())
            }
        }

        // -- Longitude threshold (180)
        private const val LNG_THRESHOLD: Double = 180.0

        // -- Epsilon threshold
        private const val EPSILON: Double = 1e-6

        /** userAgent under the name VastParser calls. */
        @JvmStatic
        fun buildUserAgent(version: String?, appVersion: String?): String? = userAgent(version, appVersion)

        @JvmStatic
        @Synchronized
        fun userAgent(version: String?, appVersion: String?): String? {
            // Synchronized along with every read of tag. appVersion is not checked, so a null
            // value appears as the text null. For example, tag X, appVersion 2, and version 1 give
            // "X 2/1".
            if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(version)) {
                return null
            }

            return tag + " " + appVersion + "/" + version
        }
    }

    override fun get(): Any? {
        return when (mode) {
            1 -> ob_2.b.get().O().toInt()
            else -> cd_2.b.get().zze()
        }
    }
}
