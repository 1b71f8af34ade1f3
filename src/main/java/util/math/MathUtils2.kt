package util.math

import kotlin.math.roundToInt

/** Rounding the ad views call. */
object MathUtils2 {
    fun roundToInt(value: Double): Int = value.roundToInt()
}
