/*
 * Stand-in for the Mapbox viewport plugin's overview state options (obfuscated name; the SDK is
 * not served): the geometry a to fit, padding b, bearing e and the animation duration g (ms).
 */
package g8

import com.mapbox.geojson.Geometry
import com.mapbox.maps.EdgeInsets

class d(
    @JvmField val a: Geometry?,
    @JvmField val b: EdgeInsets?,
    @JvmField val e: Double?,
    @JvmField val g: Long,
) {
    /** A builder that starts from these options. */
    fun a(): a_2 = a_2().also {
        it.a = a
        it.b = b
        it.e = e
        it.g = g
    }

    class a_2 {
        @JvmField var a: Geometry? = null
        @JvmField var b: EdgeInsets? = null
        @JvmField var e: Double? = 0.0
        @JvmField var g: Long = 1000L

        fun a(): d = d(a, b, e, g)
    }
}
