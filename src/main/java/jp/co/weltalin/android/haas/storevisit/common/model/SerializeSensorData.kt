package jp.co.weltalin.android.haas.storevisit.common.model

/**
 * One sensor reading as stored with a measurement point: pressure (hPa), magnetic field and
 * acceleration.
 */
data class SerializeSensorData(
    val press: Float,
    val magnetic: Vector3,
    val accelerometer: Vector3
)

data class Vector3(
    val x: Float,
    val y: Float,
    val z: Float
)
