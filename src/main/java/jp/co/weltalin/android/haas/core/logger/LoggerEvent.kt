/*
 * Sends custom log events once the shared CustomLogger has started, tagging each event's parameter
 * map with a service key. The SV path first adds kind, measurement time, SDK version and source
 * type, then joins the same send path as the HAAS path. Both paths write into the caller's map, so
 * the map is changed after the call. A send returns false if the logger never started within the
 * polling window.
 */
package jp.co.weltalin.android.haas.core.logger

import android.content.Context

import java.util.HashMap
import java.util.concurrent.TimeUnit

import jp.co.weltalin.android.customlog.CustomLogSender
import jp.co.weltalin.android.customlog.CustomLogger

import kotlinx.coroutines.delay

class LoggerEvent(
    private val context: Context
) {
    private suspend fun doLogEvent(
        eventName: String,
        serviceKey: ServiceKey,
        params: HashMap<String, String>
    ): Boolean {
        // Gives up without sending when the logger did not start in time.
        val customLogSender = getSender()
        if (customLogSender == null) {
            return false
        }
        // Written last, so the service key replaces any "service" entry the caller supplied.
        params[KEY_SERVICE] = serviceKey.value
        customLogSender.logEvent(eventName, params)

        return true;
    }

    /**
     * Checks whether the logger has started up to WAIT_COUNT times, with WAIT_INTERVAL between
     * checks. It skips the pause after the final check, so 5 checks take about 4 seconds at most.
     */
    private suspend fun getSender(): CustomLogSender? {
        for (index in 0 until WAIT_COUNT) {
            if (CustomLogger.getInstance().isStarted) {
                return CustomLogSender(context.applicationContext)
            }
            if (index < WAIT_COUNT - 1) {
                delay(WAIT_INTERVAL)
            }
        }
        return null
    }

    suspend fun doLogEventHAAS(eventName: String, params: HashMap<String, String>) =
        doLogEvent(eventName, ServiceKey.HAAS, params)

    suspend fun doLogEventSV(
        kind: String,
        measurementAt: Long,
        srcType: String,
        params: HashMap<String, String>
    ): Boolean {
        // These keys replace any same-named entries already in params.
        params[KEY_KIND] = kind
        params[KEY_MEASUREMENT_AT] = measurementAt.toString()
        params[KEY_SDK_VERSION] = "3.1.0"
        params[KEY_SOURCE_TYPE] = srcType

        return doLogEvent(KEY_EVENT_NAME_SV, ServiceKey.SV, params)
    }

    companion object {
        private const val KEY_EVENT_NAME_SV = "action_storevisit"
        private const val KEY_KIND = "log_kind"
        private const val KEY_MEASUREMENT_AT = "meas_ts"
        private const val KEY_SDK_VERSION = "sdk_ver"
        private const val KEY_SERVICE = "service"
        private const val KEY_SOURCE_TYPE = "src_type"

        private const val WAIT_COUNT = 5
        private val WAIT_INTERVAL = TimeUnit.SECONDS.toMillis(1)
    }
}
