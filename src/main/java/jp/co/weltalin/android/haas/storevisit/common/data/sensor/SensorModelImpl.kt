/*
 * Streams barometric pressure readings to coroutine consumers. registerReceiver makes a new
 * Channel and registers this object for the device's default pressure sensor. Each onSensorChanged
 * callback launches a coroutine in the scope given by setScope, and that coroutine sends a
 * SerializeSensorData built from the pressure value. unregisterReceiver stops the listener and
 * closes the channel. Until setScope is called, callbacks are only logged and nothing is sent.
 */
package jp.co.weltalin.android.haas.storevisit.common.data.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.common.model.SerializeSensorData
import jp.co.weltalin.android.haas.storevisit.common.model.Vector3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

internal class SensorModelImpl(
    context: Context
) : SensorModel,
    SensorEventListener {

    companion object {
        private val TAG = SensorModel::class.java.simpleName
    }

    /**
     * Null when the service is unavailable. All sensor calls are then skipped, so the channel
     * never receives data.
     */
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private var scope: CoroutineScope? = null
    /**
     * Channel() with no capacity is a rendezvous channel: each send suspends until a consumer
     * receives it. Because of this, every sensor event gets its own coroutine instead of blocking
     * the callback.
     */
    private var channel: Channel<SerializeSensorData>? = null

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        SdkLog.debug(TAG, "onAccuracyChanged")
    }

    override fun onSensorChanged(event: SensorEvent?) {
        SdkLog.debug(TAG, "onSensorChanged ${event?.sensor?.type} ${event?.values?.asList()}")

        scope?.launch {
            when (event?.sensor?.type) {
                // 気圧
                Sensor.TYPE_PRESSURE -> {
                    channel?.run {
                        if (isClosedForSend.not()) {
                            // Uses the first value, for example values [1013.2] gives p = 1013.2.
                            // An empty array gives 0f.
                            val p: Float = if (event.values.isNotEmpty()) {
                                event.values[0]
                            } else 0f
                            // Only pressure is measured here, so both vectors are sent as zero.
                            val orientation = Vector3(0f, 0f, 0f)
                            val ga = Vector3(0f, 0f, 0f)
                            val sensorData = SerializeSensorData(p, orientation, ga)

                            send(sensorData)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    // センサーのリスナー受け取りを開始する
    override suspend fun registerReceiver(): ReceiveChannel<SerializeSensorData> {
        // Each call replaces the previous channel reference. A channel from an earlier call that
        // was not closed stays open.
        channel = Channel()

        // SENSOR_DELAY_UI sets the delivery rate. Without a pressure sensor, getDefaultSensor
        // returns null and no listener is registered.
        sensorManager?.apply {
            // 気圧
            getDefaultSensor(Sensor.TYPE_PRESSURE)?.also { pressure ->
                registerListener(this@SensorModelImpl, pressure, SensorManager.SENSOR_DELAY_UI)
            }
        }
        return channel!!
    }

    override fun setScope(scope: CoroutineScope) {
        this.scope = scope
    }

    // センサーのリスナー受け取りを解除する
    override fun unregisterReceiver() {
        SdkLog.debug(TAG, "unregisterReceiver")
        // Removing the listener first stops new events arriving. Closing the channel then lets a
        // consumer's receive loop finish.
        sensorManager?.unregisterListener(this)
        channel?.close()
    }
}
