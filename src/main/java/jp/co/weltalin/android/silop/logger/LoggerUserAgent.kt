/*
 * Reads the user agent from the CustomLogger singleton once, at construction, and keeps it
 * unchanged.
 */
package jp.co.weltalin.android.silop.logger

import jp.co.weltalin.android.customlog.CustomLogger

internal class LoggerUserAgent {
    val userAgent: String

    init {
        val customLogger: CustomLogger = CustomLogger.getInstance()
        userAgent = customLogger.getUserAgent()
    }

    companion object {
        private val TAG: String = "LoggerUserAgent"
    }
}
