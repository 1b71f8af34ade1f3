package jp.co.weltalin.storevisit.encipher.entity

import kotlinx.serialization.Serializable

/**
 * The sensors of one point: Wi-Fi and BLE scans, air pressure, GPS and the activity (4: unknown).
 */
@Serializable
data class SensorEntity(
    val wifi: List<WifiEntity> = emptyList(),
    val ble: List<BleEntity> = emptyList(),
    val pressure: Double = 0.0,
    val gps: GpsEntity? = null,
    val activity: Int = 4,
)
