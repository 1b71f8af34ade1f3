/*
 * Bundles a railway's header, train positions and stations into one value.
 */
package jp.co.weltalin.android.apps.transit.api.data.location

data class Location(
    val header: Header,
    val railway: Railway,
    val positions: List<Position>,
    val stations: List<Station>
)
