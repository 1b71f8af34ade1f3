/*
 * Rounds any Number to the given decimal places, e.g. 3.14159, 2 → 3.14.
 */
package jp.co.weltalin.android.silop.extension

import kotlin.math.pow
import kotlin.math.round

internal fun Number.roundDecimal(digits: Int): Double {
    val delimiter = 10.toDouble().pow(digits)
    return round(toDouble() * delimiter) / delimiter
}
