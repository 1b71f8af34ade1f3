/*
 * Outcome of an area prediction for one stored location. Success carries a geoHash and an optional
 * japanMesh, while FailedPredict carries only the shared id and time.
 */
package jp.co.weltalin.android.haas.storevisit.predict.area.model

sealed class AreaLog {
    abstract val locationId: Int
    abstract val time: Long

    /**
     * Here japanMesh may be null even though geoHash is always present.
     */
    data class Success(
        override val locationId: Int,
        override val time: Long,
        val geoHash: String,
        val japanMesh: String?
    ) : AreaLog()

    data class FailedPredict(
        override val locationId: Int,
        override val time: Long,
    ) : AreaLog()
}
