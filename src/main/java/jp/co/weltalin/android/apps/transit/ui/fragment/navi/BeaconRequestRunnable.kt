/*
 * Runs one of two jobs chosen by type. Type 0 calls runDeferredTask on a
 * SearchResultDetailFragment target. Any other type sends a BeaconRequestData target as a GET
 * request: run may append a random r parameter and passes the URL and headers to fetch. fetch
 * reads the status, message, headers and body into HttpResponseData. Errors are logged, not
 * thrown, and a null response or a status other than 200 ends in one warning.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.net.Uri
import android.webkit.URLUtil
import ad.sdk.core.AdLogger
import app.text.StringUtils
import http.BeaconRequestData
import http.HttpRequestData
import ads.network.HttpResponseData
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.security.SecureRandom
import javax.net.ssl.HttpsURLConnection

/**
 * 画面の遅延処理、またはビーコンリクエストの送信を行うRunnableです。
 */
class BeaconRequestRunnable(val target: Any, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val fragment = target as SearchResultDetailFragment
                fragment.runDeferredTask()
            }
            else -> {
                val beacon = target as BeaconRequestData
                AdLogger.logDebug("[ START BEACON REQUEST ]")

                // ビーコンリクエストURL
                var requestUrl = beacon.url

                // キャッシュバスター
                if (beacon.cacheBusterEnabled) {
                    val random = SecureRandom()
                    val uri = Uri.parse(requestUrl)
                    requestUrl = uri.buildUpon().appendQueryParameter("r", random.nextDouble().toString()).build().toString()
                }

                val request: HttpRequestData = HttpRequestData(requestUrl, beacon.header)
                var response: HttpResponseData? = null

                // An empty URL skips the request, so response stays null and the failure warning
                // below is logged.
                if (!StringUtils.isEmpty(requestUrl)) {
                    // リクエスト
                    response = fetch(requestUrl, beacon.header, request)
                }

                // Any non-200 code counts as failure, including -1 for an unreadable status and
                // success codes such as 204.
                if (response == null || response.statusCode != 200) {
                    AdLogger.logWarning("beacon request failed")
                }
            }
        }
    }

    /**
     * Performs a blocking GET. It returns null only when the URL does not parse or no connection
     * object can be created; later errors are logged and show up in the returned fields.
     */
    private fun fetch(requestUrl: String, headers: HashMap<String, String>, request: HttpRequestData): HttpResponseData? {
        val url: URL

        try {
            url = URL(requestUrl)
        } catch (e: MalformedURLException) {
            AdLogger.logError("Invalid request URL : $requestUrl")
            AdLogger.logError(e.toString())
            return null
        }

        val conn: HttpURLConnection

        try {
            conn = if (URLUtil.isHttpsUrl(requestUrl)) {
                url.openConnection() as HttpsURLConnection
            } else {
                url.openConnection() as HttpURLConnection
            }
        } catch (e: IOException) {
            AdLogger.logError("Failed to create connect instance")
            AdLogger.logError(e.toString())
            return null
        }

        AdLogger.logDebug("[ START HTTP REQUEST ]")
        AdLogger.logDebug("Request URL : $requestUrl")
        AdLogger.logDebug("[ HTTP HEADER ]")
        for (key in headers.keys) {
            // Request properties must be set before connect; setting them on a connected
            // HttpURLConnection throws IllegalStateException.
            conn.setRequestProperty(key, headers[key])
            AdLogger.logDebug("$key : ${headers[key]}")
        }

        conn.requestMethod = "GET"
        conn.connectTimeout = 20 * 1000
        conn.readTimeout = 20 * 1000

        try {
            // A connect failure is only logged, because responseCode below connects implicitly,
            // and its IOException becomes status -1.
            conn.connect()
        } catch (e: IOException) {
            AdLogger.logWarning("Failed to connect")
            AdLogger.logWarning(e.toString())
        }

        AdLogger.logDebug("[ HTTP RESPONSE ]")

        // ステータスコード
        var statusCode: Int
        try {
            statusCode = conn.responseCode
        } catch (e: IOException) {
            statusCode = -1
            AdLogger.logWarning("Failed to get status code")
            AdLogger.logWarning(e.toString())
        }
        AdLogger.logDebug("HTTP Response Code : $statusCode")

        // レスポンスメッセージ
        var responseMessage: String? = null
        try {
            responseMessage = conn.responseMessage
        } catch (e: IOException) {
            AdLogger.logWarning("Failed to get message")
            AdLogger.logWarning(e.toString())
        }
        AdLogger.logDebug("HTTP Response Message : $responseMessage")

        val headerFields = HashMap<String, String>()
        // The status line is listed under a null key and is skipped. getHeaderField returns the
        // last value of a repeated header, so duplicates collapse to one entry.
        for (key in conn.headerFields.keys) {
            if (key != null) {
                val value = conn.getHeaderField(key)
                headerFields[key] = value
            }
        }

        // ボディ（読み込みに失敗した場合はnull）
        var responseBody: String? = null
        val sResponseBoby = StringBuilder()
        var reader: BufferedReader? = null
        try {
            // inputStream throws IOException for status 400 and above, leaving responseBody null.
            // readLine strips line breaks, so a body of "a\nb" is stored as "ab".
            reader = BufferedReader(InputStreamReader(conn.inputStream))
            while (true) {
                val line = reader.readLine() ?: break
                sResponseBoby.append(line)
            }
            responseBody = sResponseBoby.toString()
        } catch (e: IOException) {
            AdLogger.logWarning("Invalid Response Body")
            AdLogger.logWarning(e.toString())
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                AdLogger.logWarning("Failed to close reader")
                AdLogger.logWarning(e.toString())
            }
            // Runs in finally, so the connection is released whether or not the body was read.
            conn.disconnect()
        }
        return HttpResponseData(statusCode, responseMessage, headerFields, responseBody)
    }

}
