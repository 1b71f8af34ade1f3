package jp.co.weltalin.android.haas.storevisit.predict.common.domain

import com.google.android.gms.location.LocationResult

/**
 * Input to the location save: an optional token and location result, plus their source.
 */
internal data class SaveLocationUseCaseParameter(
    val accessToken: String?,
    val gpsModelData: LocationResult?,
    val locationSource: LocationSource
)
