/*
 * Suspending callback for one area log entry; geoHash and jpMesh are nullable.
 */
package jp.co.weltalin.android.haas.core.api.statelog

interface HaasSdkAreaListener {
    suspend fun onLog(
        locationId: Int,
        logTypeId: Int,
        time: Long,
        geoHash: String?,
        jpMesh: String?
    )
}
