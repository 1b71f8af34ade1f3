/*
 * Reads the shared logger's user agent once, when the instance is built.
 */
package jp.co.weltalin.android.haas.core.logger

import jp.co.weltalin.android.customlog.CustomLogger

class LoggerUserAgent {
    val userAgent: String = CustomLogger.getInstance().userAgent
}
