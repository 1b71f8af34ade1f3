package com.google.android.gms.internal.ads

import java.util.Locale

/**
 * The walking navigation's distance and traffic texts, under the name its callers import: metres
 * below 1 km, kilometres from 1 km.
 */
object jp0 {
    private val trafficNames = linkedMapOf(
        1 to "train", 2 to "airplane", 4 to "shuttle_bus", 8 to "ship", 16 to "walk", 32 to "bus",
        64 to "fast_bus", 128 to "landmark", 256 to "midnight_bus", 0x200 to "walking",
        0x800 to "car", 0x1000 to "car_toll"
    )

    /** The distance with its unit, e.g. 850.0 gives "850m" and 1234.0 gives "1.2km". */
    @JvmStatic
    fun a(meters: Double): String {
        val (value, unit) = b(meters.toInt(), meters >= 10000)
        return value + unit
    }

    /**
     * The distance value and its unit apart. From 1 km the value is in kilometres with one decimal,
     * or whole kilometres when wholeKm is set, e.g. (12345, true) gives ("12", "km").
     */
    @JvmStatic
    fun b(meters: Int, wholeKm: Boolean): Pair<String, String> = when {
        meters < 1000 -> Pair(meters.toString(), "m")
        wholeKm -> Pair((meters / 1000).toString(), "km")
        else -> Pair(String.format(Locale.US, "%.1f", meters / 1000.0), "km")
    }

    /** The names of the traffic bits that are set, joined by "|", for the route logs. */
    @JvmStatic
    fun c(trafficBit: Int): String =
        trafficNames.filterKeys { trafficBit and it != 0 }.values.joinToString("|")
}
