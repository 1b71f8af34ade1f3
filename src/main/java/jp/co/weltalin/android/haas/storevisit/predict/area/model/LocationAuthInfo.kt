/*
 * Bundles three integer location-access values with flags for GPS and network provider
 * availability.
 */
package jp.co.weltalin.android.haas.storevisit.predict.area.model

internal data class LocationAuthInfo(
    val backgroundLocation: Int,
    val coarseLocation: Int,
    val fineLocation: Int,
    val hasGpsProvider: Boolean,
    val hasNetworkProvider: Boolean,
)
