/*
 * Holds a mesh coordinate as lat and lng strings.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

data class MeshCoord(
    val lat: String,
    val lng: String,
)
