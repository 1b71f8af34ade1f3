package jp.co.weltalin.android.haas.storevisit.common.model

import android.net.wifi.ScanResult
import com.google.android.gms.location.LocationResult

/**
 * One measurement of the surroundings: the Wi-Fi scan, the location fix that goes with it, the
 * sensor readings and the time of the measurement (ms).
 */
data class PointData(
    val wifi: List<ScanResult>?,
    val gps: LocationResult?,
    val sensorData: SerializeSensorData?,
    val createTime: Long
)

/**
 * The newest time (ms) an access point of [scanResults] was seen; null for no results.
 */
fun getMaxUnixTime(scanResults: List<ScanResult>): Long? = scanResults.maxOfOrNull { it.getUnixTime() }
