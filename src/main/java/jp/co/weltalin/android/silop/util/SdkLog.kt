/*
 * Logging facade for the SDK. The error, info and warn methods forward to android.util.Log with a
 * tag built from LOG_FORMAT, and the LOG_ constants are shared message texts for callers.
 */
package jp.co.weltalin.android.silop.util

import android.util.Log

object SdkLog {
    const val LOG_REFLECTION_ERROR = "reflection error."
    const val LOG_LAUNCH_FAILED = "launch failed."
    const val LOG_ENCODER_ERROR = "encoder error."
    const val LOG_DB_ERROR = "db error."
    const val LOG_SCHEDULE_ERROR = "schedule error."
    const val LOG_SENSOR_ERROR = "sensor error."
    const val LOG_DELETE_DB_FAILED = "deleted database failed."
    const val LOG_REQUEST_FAILED = "request failed."
    const val LOG_CANCELLATION = "cancellation."
    const val LOG_CLOSED_SEND_CHANNEL = "closed send channel."

    /**
     * The first %s receives isCurrent() and the second receives the caller's tag, so tag Net gives
     * {SILOP}, then isCurrent(), then [Net].
     */
    private const val LOG_FORMAT = "{SILOP}%s[%s]"

    fun debug(tag: String, msg: String, tr: Throwable? = null) {
        // Debug output is disabled.
    }

    fun error(tag: String, msg: String, tr: Throwable? = null) {
        // tr may be null, and Log then writes the message without a stack trace.
        Log.e(String.format(LOG_FORMAT, isCurrent(), tag), msg, tr)
    }

    fun info(tag: String, msg: String, tr: Throwable? = null) {
        Log.i(String.format(LOG_FORMAT, isCurrent(), tag), msg, tr)
    }

    fun warn(tag: String, msg: String, tr: Throwable? = null) {
        Log.w(String.format(LOG_FORMAT, isCurrent(), tag), msg, tr)
    }

    private fun isCurrent(): String {
        return ""
    }
}
