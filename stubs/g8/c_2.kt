/*
 * Stand-in for the Mapbox viewport plugin's follow-puck state options (obfuscated name; the SDK is
 * not served): padding a, zoom b, bearing c and pitch d (a null zoom or pitch keeps the camera's).
 */
package g8

import com.mapbox.maps.EdgeInsets

class c_2(
    @JvmField val a: EdgeInsets?,
    @JvmField val b: Double?,
    @JvmField val c: b_2?,
    @JvmField val d: Double?,
) {
    /** A builder that starts from these options. */
    fun a(): a_2 = a_2().also {
        it.a = a
        it.b = b
        it.c = c
        it.d = d
    }

    class a_2 {
        @JvmField var a: EdgeInsets? = null
        @JvmField var b: Double? = 16.35
        @JvmField var c: b_2? = b_2.b_3.a
        @JvmField var d: Double? = 45.0

        fun a(): c_2 = c_2(a, b, c, d)
    }
}
