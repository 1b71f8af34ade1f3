/*
 * Turns accelerometer and magnetometer readings into a compass heading in degrees for a
 * NaviLocationProvider. onSensorChanged keeps the latest gravity and geomagnetic vectors, builds a
 * rotation matrix, remaps it for the display rotation and takes the azimuth. Updates are throttled
 * to at most one every 500 ms and are dropped when the heading moves less than 0.1 degrees. The
 * heading and accuracy changes go out only while NaviLocationProvider.anyListenerEnabled is false.
 */
package app.navi2

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.view.Surface
import app.indoor.map.NaviLocationProvider
import qualavio.FloorSensorOrButtonProvider
import kotlin.math.abs

class SensorOrientationListener(context: Context, private val listener: NaviLocationProvider) :
    SensorEventListener {
    private val sensorManagerLazy = lazy {
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    val listenerLazy = lazy {
        FloorSensorOrButtonProvider(this, 1)() as Sensor?
    }
    val defaultSensorLazy = lazy {
        // Returns null on devices without a magnetometer.
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    }
    private val displayRotationLazy = lazy {
        // The rotation is read once. Below API 30 it is always 0, and later screen rotations are
        // never seen.
        if (Build.VERSION.SDK_INT >= 30) (context.display?.rotation ?: 0) else 0
    }
    private var lastAzimuth: Double = 0.0
    fun getBearing(): Double = lastAzimuth
    private val rotationMatrix = FloatArray(9)
    private val remappedMatrix = FloatArray(9)
    private val orientation = FloatArray(3)
    private var gravity: FloatArray = FloatArray(3)
    private var geomagnetic: FloatArray = FloatArray(3)

    /**
     * Starting at construction time means events in the first 500 ms are ignored.
     */
    private var lastUpdateMillis: Long = System.currentTimeMillis()

    val sensorManager: SensorManager get() {
        return sensorManagerLazy.value
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) return
        val now = System.currentTimeMillis()
        // This only advances when the heading actually changes, so events arrive every time once a
        // steady heading has waited 500 ms.
        if (now - lastUpdateMillis < 500) return

        // Events of other types skip storage but still recompute from the stored vectors.
        when (event.sensor.type) {
            Sensor.TYPE_MAGNETIC_FIELD -> {
                geomagnetic = event.values
            }

            Sensor.TYPE_ACCELEROMETER -> {
                gravity = event.values
            }
        }

        SensorManager.getRotationMatrix(
            rotationMatrix,
            null,
            gravity,
            geomagnetic,
        )

        // 画面の回転に合わせて座標系を変換する
        when (displayRotationLazy.value) {
            // Each rotation maps device axes into remappedMatrix. Any other value leaves the
            // previous event's matrix there.
            Surface.ROTATION_0 -> SensorManager.remapCoordinateSystem(
                rotationMatrix,
                SensorManager.AXIS_Z,
                SensorManager.AXIS_Y,
                remappedMatrix,
            )

            Surface.ROTATION_90 -> SensorManager.remapCoordinateSystem(
                rotationMatrix,
                SensorManager.AXIS_Y,
                SensorManager.AXIS_MINUS_Z,
                remappedMatrix,
            )

            Surface.ROTATION_180 -> SensorManager.remapCoordinateSystem(
                rotationMatrix,
                SensorManager.AXIS_MINUS_Z,
                SensorManager.AXIS_MINUS_Y,
                remappedMatrix,
            )

            Surface.ROTATION_270 -> SensorManager.remapCoordinateSystem(
                rotationMatrix,
                SensorManager.AXIS_MINUS_Y,
                SensorManager.AXIS_Z,
                remappedMatrix,
            )
        }

        // orientation[0] is the azimuth in radians, in -π to π.
        SensorManager.getOrientation(remappedMatrix, orientation)

        val azimuth = Math.toDegrees(orientation[0].toDouble())
        // Negative angles wrap into 0–360. For example, -90° becomes 270°.
        val azimuthFinal = if (azimuth >= 0) azimuth else 360 + azimuth
        // 0.1度以上の変化なら更新
        if (abs(lastAzimuth - azimuthFinal) < 0.1) return
        lastAzimuth = azimuthFinal
        lastUpdateMillis = now
        if (!NaviLocationProvider.anyListenerEnabled) {
            listener.applyHeading(azimuthFinal)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // The accuracy value is passed on unchanged as onFloorChanged's argument.
        when (sensor?.type) {
            Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD -> {
                if (!NaviLocationProvider.anyListenerEnabled) {
                    listener.mapBaseView.let {
                        it.listener?.onFloorChanged(accuracy)
                    }
                }
            }
        }
    }
}
