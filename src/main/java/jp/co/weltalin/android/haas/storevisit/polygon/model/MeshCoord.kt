/*
 * Holds a lat and lng pair, both kept as strings, not numbers.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.model

data class MeshCoord(
    val lat: String,
    val lng: String
)
