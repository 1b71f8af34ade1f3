/*
 * Defines the Room entity for SensorTable: one row per historyId, with nullable pressure,
 * accelerometer and magnetic values and a required timestamp.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SensorTable(
    @PrimaryKey
    var historyId: Long,
    //hPa
    var pressure: Float?,
    //加速度
    var accelerometerX: Float? = null,
    var accelerometerY: Float? = null,
    var accelerometerZ: Float? = null,
    //地磁気
    var magneticX: Float? = null,
    var magneticY: Float? = null,
    var magneticZ: Float? = null,
    //タイムスタンプ
    var timestamp: Long,
)
