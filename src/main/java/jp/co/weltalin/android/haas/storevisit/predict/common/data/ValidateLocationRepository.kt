/*
 * Marks a new location as a duplicate when its timestamp equals that of the previously stored GPS
 * record.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data

import android.location.Location
import jp.co.weltalin.android.haas.storevisit.predict.common.model.GpsData

class ValidateLocationRepository {
    fun validate(
        location: Location,
        lastLocation: GpsData?,
    ): ValidateResult = if (lastLocation != null && location.time == lastLocation.time) {
        ValidateResult.Duplicate
    } else {
        ValidateResult.Available
    }

    enum class ValidateResult { Available, Duplicate }
}
