/*
 * Runs a timed check-in loop and reports each step as a broadcast through the context. It
 * broadcasts a start, then reads surrounding data from the repository on every 15-second tick and,
 * when requested, sends it to the server. Each attempt is broadcast as a success or a failure. The
 * loop ends after ten successes or nine minutes, whichever comes first, and a finished broadcast
 * follows in both cases.
 */
package jp.co.weltalin.android.haas.storevisit.checkin.domain

import android.content.Context
import android.content.Intent
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.model.sensor.toStringList
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.checkin.data.repository.CheckInRepository
import jp.co.weltalin.android.haas.storevisit.common.model.toStringList
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import java.util.ArrayList
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.withTimeoutOrNull

internal class CheckInUseCase(
    private val context: Context,
    state: HaasSdkSvState
) : UseCase<CheckInUseCaseParameter, Unit>() {
    /**
     * Built from the same context and state passed to this use case.
     */
    private val checkInRepository: CheckInRepository = CheckInRepository(context, state)

    /**
     * チェックインを実行する
     *
     * @param parameter チェックイン時に必要なデータ
     */
    @Suppress("LongMethod")
    override suspend fun execute(parameter: CheckInUseCaseParameter) {
        SdkLog.debug(TAG, "execute")
        notifyStarted()
        var successCount = 0
        // Returns null instead of throwing after 540,000 ms, so notifyFinished runs whether or not
        // ten successes were reached.
        withTimeoutOrNull(TIMEOUT_MSEC) {
            // Initial delay 0 makes the first reading immediate; FIXED_DELAY measures 15 s from
            // when each tick is taken, so time spent in getData or addData stretches the cycle,
            // and ten successes need at least 135 s.
            val tickerChannel = ticker(SENSOR_INTERVAL_MSEC, 0, mode = TickerMode.FIXED_DELAY)
            // Stops the ticker's producer when the timeout or the loop ends this block; without it
            // the ticker would keep running.
            coroutineContext[Job]?.invokeOnCompletion { tickerChannel.cancel() }
            do {
                SdkLog.debug(TAG, "waiting...")
                tickerChannel.receive()
                SdkLog.debug(TAG, "get surrounding point data...")
                val sensorData = checkInRepository.getData()
                if (sensorData != null) {
                    // With sendToServer false no request is made and a random UUID is produced, so
                    // every non-null reading counts as a success.
                    val uuid = if (parameter.sendToServer) {
                        checkInRepository.addData(
                            gid = parameter.gid,
                            accessToken = parameter.accessToken,
                            floor = parameter.floor,
                            position = parameter.position,
                            surroundingPointData = sensorData,
                            cassette = parameter.cassette
                        )
                    } else {
                        UUID.randomUUID()
                    }
                    // A null UUID from addData is reported as a network error; failures do not
                    // raise successCount, so the loop keeps going until timeout.
                    if (uuid != null) {
                        successCount++
                        notifySuccess(
                            uuid = uuid,
                            wifiData = sensorData.wifi?.toStringList(),
                            gpsData = sensorData.gps?.toStringList(),
                            sensorData = sensorData.sensorData?.toStringList()
                        )
                        SdkLog.debug(TAG, "success. uuid=$uuid")
                    } else {
                        // Error code 1 marks a failed send, while 2 below marks a failed read.
                        notifyFailure(ERROR_CODE_NETWORK)
                        SdkLog.warn(TAG, "request failed.")
                    }
                } else {
                    notifyFailure(ERROR_CODE_SCAN)
                    SdkLog.warn(TAG, "request failed.")
                }
            } while (successCount < REQUIRED_DATA_SIZE)
        }
        // Reached both after ten successes and after the timeout.
        notifyFinished()
        SdkLog.debug(TAG, "finished")
    }

    private fun notifyStarted() {
        Intent().apply {
            action = ACTION_CHECKIN_STARTED
        }.also { context.sendBroadcast(it) }
    }

    private fun notifyFinished() {
        Intent().apply {
            action = ACTION_CHECKIN_FINISHED
        }.also { context.sendBroadcast(it) }
    }

    private fun notifySuccess(
        uuid: UUID,
        wifiData: ArrayList<String>?,
        gpsData: ArrayList<String>?,
        sensorData: ArrayList<String>?
    ) {
        Intent().apply {
            action = ACTION_CHECKIN_SUCCEEDED
            // UUID is Serializable, so it is stored as a serializable extra.
            putExtra(EXTRA_UUID, uuid)
            // A null list becomes an empty list, so receivers always find all three list extras.
            putStringArrayListExtra(EXTRA_WIFI_DATA, wifiData ?: ArrayList())
            putStringArrayListExtra(EXTRA_GPS_DATA, gpsData ?: ArrayList())
            putStringArrayListExtra(EXTRA_SENSOR_DATA, sensorData ?: ArrayList())
        }.also { context.sendBroadcast(it) }
    }

    private fun notifyFailure(errorCode: Int) {
        Intent().apply {
            action = ACTION_CHECKIN_FAILED
            putExtra(EXTRA_ERROR_CODE, errorCode)
        }.also { context.sendBroadcast(it) }
    }

    companion object {
        /**
         * Nine minutes, long enough for about 36 ticks at 15 s if each read and send is instant.
         */
        private const val TIMEOUT_MSEC = 1000L * 60 * 9
        private const val REQUIRED_DATA_SIZE = 10
        private const val SENSOR_INTERVAL_MSEC = 1000L * 15
        private val TAG = CheckInUseCase::class.java.simpleName
        const val ACTION_CHECKIN_STARTED = "checkin_started"
        const val ACTION_CHECKIN_FINISHED = "checkin_finished"
        const val ACTION_CHECKIN_SUCCEEDED = "checkin_succeeded"
        const val ACTION_CHECKIN_FAILED = "checkin_failed"
        const val ERROR_CODE_NETWORK = 1
        const val ERROR_CODE_SCAN = 2
        const val EXTRA_ERROR_CODE = "error_code"
        const val EXTRA_UUID = "uuid"
        const val EXTRA_BLE_DATA = "ble_data"
        const val EXTRA_WIFI_DATA = "wifi_data"
        const val EXTRA_GPS_DATA = "gps_data"
        const val EXTRA_SENSOR_DATA = "sensor_data"
    }
}
