/*
 * Builds local database rows from Wi-Fi scans, locations and sensor readings, each tied to its
 * history record by the historyId passed in. It then turns a stored LocalPointData into a Point
 * and a Point into a TrackingDataEntity. Data moves from raw reading to table row, then through
 * LocalPointData and Point to the entity.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.util

import android.location.Location
import android.net.wifi.ScanResult

import jp.co.weltalin.android.haas.core.api.statelog.AppState
import jp.co.weltalin.android.haas.core.util.BuildWrapper
import jp.co.weltalin.android.haas.core.util.roundLatLng
import jp.co.weltalin.android.haas.storevisit.common.model.SerializeSensorData
import jp.co.weltalin.android.haas.storevisit.common.model.getUnixTime
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.GpsTable
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.SensorTable
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.WifiTable
import jp.co.weltalin.android.haas.storevisit.predict.logging.model.LocalPointData
import jp.co.weltalin.storevisit.encipher.entity.DeviceEntity
import jp.co.weltalin.storevisit.encipher.entity.GpsEntity
import jp.co.weltalin.storevisit.encipher.entity.SensorEntity
import jp.co.weltalin.storevisit.encipher.entity.TrackingDataEntity
import jp.co.weltalin.storevisit.encipher.entity.WifiEntity
import jp.co.weltalin.storevisit.moment.common.entity.Gps
import jp.co.weltalin.storevisit.moment.common.entity.Point
import jp.co.weltalin.storevisit.moment.common.entity.Wifi

fun ScanResult.toWifiTable(historyId: Long): WifiTable {
    return WifiTable(
        historyId = historyId,
        ssid = SSID,
        bssid = BSSID,
        rssi = level,
        frequency = frequency,
        timestamp = getUnixTime()
    )
}

/**
 * Latitude and longitude pass through roundLatLng, while the other values are stored unchanged.
 */
fun Location.toGpsTable(historyId: Long, appState: AppState): GpsTable {
    // Accuracy is stored twice, as horizontal and vertical value
    return GpsTable(
        historyId,
        roundLatLng(latitude),
        roundLatLng(longitude),
        altitude,
        bearing,
        speed,
        accuracy,
        accuracy,
        time,
        appState
    )
}

/**
 * The timestamp is the current clock at conversion, not the time of the reading.
 */
fun SerializeSensorData.toSensorTable(historyId: Long): SensorTable {
    return SensorTable(
        pressure = press,
        accelerometerX = accelerometer.x,
        accelerometerY = accelerometer.y,
        accelerometerZ = accelerometer.z,
        magneticX = magnetic.x,
        magneticY = magnetic.y,
        magneticZ = magnetic.z,
        historyId = historyId,
        timestamp = System.currentTimeMillis()
    )
}

/**
 * When there are no sensor rows, pressure becomes 0.0. When there are no GPS rows, gps is null.
 */
fun LocalPointData.toPoint(): Point {
    return Point(
        history.uuid,
        history.createTime,
        "",
        sensor.firstOrNull()?.pressure?.toDouble() ?: 0.0,
        gps.firstOrNull()?.let { Gps(it.lat, it.lng, it.accuracy, it.altitude) },
        wifi.map {
            Wifi(
                ssid = it.ssid,
                bssid = it.bssid,
                rssi = it.rssi,
                frequency = it.frequency
            )
        },
        emptyList()
    )
}

/**
 * ts turns the time from milliseconds into seconds by dividing by 1000. An activity that does not
 * parse as an integer, such as an empty string, becomes 4.
 */
fun Point.toTrackingDataEntity(option: Map<String, String>): TrackingDataEntity {
    return TrackingDataEntity(
        uuid = uuid,
        ts = time / 1000,
        device = DeviceEntity(
            name = BuildWrapper.model,
            version = BuildWrapper.versionSDKInt
        ),
        option = option,
        sensor = SensorEntity(
            activity = activity.toIntOrNull() ?: 4,
            wifi = wifi.map { WifiEntity(it.bssid, it.ssid, it.frequency, it.rssi) },
            pressure = pressure,
            gps = gps?.let { GpsEntity(it.lat, it.lon, it.accuracy.toDouble(), it.altitude) }
        )
    )
}
