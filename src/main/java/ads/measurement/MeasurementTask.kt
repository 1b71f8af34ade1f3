/*
 * Runs one background job chosen by kind. Kind 0 casts the payload to ClientMeasurementRequestData
 * and POSTs its body as JSON over HttpURLConnection, logging each stage. Failures are logged
 * rather than thrown, and only a blank or malformed URL or a failed connection setup ends the run
 * early. Any other kind casts the payload to a TextView and passes it to
 * YWNaviView.makeNotificationVisible.
 */
package ads.measurement

import ad.sdk.core.AdLogger
import android.webkit.URLUtil
import android.widget.TextView
import app.provider.LogHelper
import jp.co.weltalin.android.walk.navi.view.YWNaviView
import java.io.IOException
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/**
 * payload is untyped, and the class it must have depends on kind. A mismatch fails with
 * ClassCastException inside run.
 */
class MeasurementTask(
    @JvmField val payload: Any,
    @JvmField val kind: Int,
) : java.lang.Runnable {
    override fun run() {
        when (this.kind) {
            MEASUREMENT_TASK_TYPE_TRACKING -> {
                val data = this.payload as ClientMeasurementRequestData

                AdLogger.logDebug("[ START CLIENT MEASUREMENT REQUEST ]");

                // Request Headers
                val headers: HashMap<String, String> = HashMap()
                headers["Content-Type"] = "application/json"
                val requestData = HttpRequestData(data.url, data.body, headers)
                // A blank URL ends the run without an error log.
                if (requestData.url.isBlank()) {
                    return
                }

                var url: URL
                try {
                    url = URL(requestData.url)
                } catch (e: MalformedURLException) {
                    AdLogger.logError("Invalid request URL : ${requestData.url}")
                    AdLogger.logError(e.toString())
                    return
                }

                var conn: HttpURLConnection
                try {
                    // URLUtil chooses the cast by the https scheme. The cast only narrows the
                    // type; it is the same connection object either way.
                    conn = if (URLUtil.isHttpsUrl(requestData.url)) {
                        (url.openConnection() as HttpsURLConnection)
                    } else {
                        (url.openConnection() as HttpURLConnection)
                    }
                } catch (e: IOException) {
                    AdLogger.logError("Failed to create connect instance")
                    AdLogger.logError(e.toString())
                    return
                }

                AdLogger.logDebug("[ START HTTP REQUEST ]")
                AdLogger.logDebug("Request URL : " + requestData.url)

                val headerList = headers.entries
                AdLogger.logDebug("[ HTTP HEADER ]")
                for (entry in headerList) {
                    conn.setRequestProperty(entry.key, entry.value)
                    AdLogger.logDebug(entry.key + " : " + entry.value)
                }

                // Request Method.
                conn.requestMethod = "POST"

                // Data output possible
                conn.doOutput = true

                // Timeout.
                conn.connectTimeout = 20000

                // Timeout.
                conn.readTimeout = 20000

                // Request body.
                try {
                    // Getting the output stream opens the connection, so the body is sent here,
                    // and the later connect() has no further effect when this step succeeded. A
                    // write failure is logged and the run continues.
                    val outStream: OutputStream = conn.outputStream
                    val writer = OutputStreamWriter(outStream)
                    writer.write(requestData.body)
                    writer.flush()
                    writer.close()
                } catch (e: IOException) {
                    LogHelper.logError("Failed to set request body")
                }

                // Connect to the server.
                try {
                    conn.connect()
                } catch (e: IOException) {
                    AdLogger.logWarning("Failed to connect")
                    AdLogger.logWarning(e.toString())
                }

                AdLogger.logDebug("[ HTTP RESPONSE ]")

                // Status Code.
                var responseCode = -1
                try {
                    // Reading responseCode waits for the server's reply. It stays -1 if that
                    // fails.
                    responseCode = conn.responseCode
                } catch (e: IOException) {
                    AdLogger.logWarning("Failed to get status code")
                    AdLogger.logWarning(e.toString())
                }
                AdLogger.logDebug("HTTP Response Code : $responseCode")

                // Response Message.
                var responseMessage: String? = null
                try {
                    responseMessage = conn.responseMessage
                } catch (e: IOException) {
                    AdLogger.logWarning("Failed to get message")
                    AdLogger.logWarning(e.toString())
                }
                AdLogger.logDebug("HTTP Response Message : $responseMessage")
                // Releases the connection once the status line has been logged. The response body
                // is never read.
                conn.disconnect()
            }
            else -> {
                // Every kind other than 0 lands here, so for those kinds the payload must be a
                // TextView.
                val textView = this.payload as TextView
                YWNaviView.makeNotificationVisible(textView);
            }
        }
    }

    companion object {

        /**
         * The only kind named here. It selects the HTTP POST branch in run.
         */
        const val MEASUREMENT_TASK_TYPE_TRACKING = 0
    }
}
