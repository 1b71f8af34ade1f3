package jp.co.weltalin.android.haas.core.data.sensor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Sensor model.
 *
 * @param <T> result value type.
 */
internal interface BaseSensorModel<out T> {
    /**
     * Configure coroutine scope.
     */
    fun setScope(scope: CoroutineScope)

    /**
     * Regist receiver.
     *
     * @return channel
     */
    suspend fun registerReceiver(): ReceiveChannel<T>

    /**
     * Unregister receiver.
     */
    fun unregisterReceiver()
}
