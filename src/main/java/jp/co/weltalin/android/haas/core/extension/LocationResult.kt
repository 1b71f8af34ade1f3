/*
 * Accepts a location result only if it holds at least one location and none contains NaN.
 */
package jp.co.weltalin.android.haas.core.extension

import com.google.android.gms.location.LocationResult

internal fun LocationResult.hasValidLocation(): Boolean {
    if (locations.isEmpty()) {
        return false
    }

    return locations.none { it.hasNaN() }
}
