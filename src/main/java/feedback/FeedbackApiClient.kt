/*
 * Posts block and enquete feedback and fetches their status over HTTP, reporting each outcome to a
 * listener. Each public method reads its URL from feedbackData and, when the URL is null or blank,
 * calls the listener's onFailure without opening any connection. Otherwise it builds an optional
 * JSON body and passes it to sendRequest, wrapped in an adapter for its listener. sendRequest runs
 * the whole exchange synchronously on the calling thread, and each of its paths ends in one
 * ApiCallback call. The adapters turn that call into listener calls: the two posts succeed only on
 * 204, while the status request needs 200 and parses the body into StatusResponseData.
 */
package feedback

import ad.sdk.core.AdLogger
import android.content.Context
import android.webkit.URLUtil
import androidx.annotation.WorkerThread
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import jp.co.weltalin.android.ads.acookie.YJACookieLibrary
import jp.co.weltalin.android.ads.data.FeedbackData
import org.json.JSONException
import org.json.JSONObject

/**
 * フィードバックAPI のクライアントクラス。
 * ・ブロックフィードバックのポスト[.sendBlockFeedback]
 * ・アンケートフィードバックのポスト [.sendEnqueteFeedback]
 * ・ブロックフィードバック、アンケートフィードバックの状態を取得 [.requestStatus]
 * のメソッドを提供する。
 *
 * @property feedbackData フィードバック情報を保持するデータクラスのインスタンス
 */
internal class FeedbackApiClient(context: Context, val feedbackData: FeedbackData) {

    /**
     * ブロックフィードバックをサーバーにポストする。
     *
     * @param listener 通信結果を受け取るコールバックリスナー
     */
    @WorkerThread
    fun sendBlockFeedback(listener: BlockFeedbackListener) {
        // The body sent here carries m and o but no e. If createRequestBody throws, the body is
        // null and sendRequest posts with no body at all.
        val url = feedbackData.blockApiUrl
        // A null or blank URL ends here through onFailure, so onTimeout can never follow. A
        // non-blank but malformed URL instead reaches sendRequest, fails there through onError,
        // and the adapter also maps that to onFailure.
        if (url.isNullOrBlank()) {
            // ブロックフィードバックAPIのURLがnullか空白の時
            AdLogger.logWarning("Invalid feedback block URL: ${feedbackData.blockApiUrl}")
            listener.onFailure()
            return
        }

        // サーバーへのリクエストボディを作成する。
        val body = FeedbackApiClient.createRequestBody(
                feedbackData.paramsM, // m パラメータ
                feedbackData.paramsO, // o パラメータ
                null) // e パラメータ なし

        // HTTP リクエストのポストを実行する。
        FeedbackApiClient.sendRequest(url, body, BlockCallbackAdapter(listener))
    }

    /**
     * アンケートフィードバックをサーバーにポストする。
     *
     * @param entity 送信するアンケートフィードバックのデータ
     * @param listener 通信結果を受け取るコールバックリスナー
     */
    @WorkerThread
    fun sendEnqueteFeedback(entity: EnqueteRequestData, listener: EnqueteFeedbackListener) {
        // Same flow as sendBlockFeedback, except that entity.enquete fills the e parameter, so the
        // body can hold three fields.
        val url = feedbackData.enqueteApiUrl
        if (url.isNullOrBlank()) {
            // アンケートフィードバックAPIのURLがnullか空白の時
            AdLogger.logWarning("Invalid feedback enquete URL: ${feedbackData.enqueteApiUrl}")
            listener.onFailure()
            return
        }

        // サーバーへのリクエストボディを作成する。
        val body = FeedbackApiClient.createRequestBody(
                feedbackData.paramsM, // m パラメータ
                feedbackData.paramsO, // o パラメータ
                entity.enquete) // e パラメータ

        // HTTP リクエストのポストを実行する。
        FeedbackApiClient.sendRequest(url, body, EnqueteCallbackAdapter(listener))
    }

    /**
     * ブロックフィードバック、アンケートフィードバックの状態を取得する。
     *
     * @param listener 通信結果を受け取るコールバックリスナー
     */
    @WorkerThread
    fun requestStatus(listener: StatusFeedbackListener) {
        // The status request sends no body, yet sendRequest still uses POST. Success needs a 200
        // reply, which StatusCallbackAdapter parses.
        val url = feedbackData.statusApiUrl
        if (url.isNullOrBlank()) {
            // ステータスAPIのURLがnullか空白の時
            AdLogger.logWarning("Invalid feedback status URL: ${feedbackData.statusApiUrl}")
            listener.onFailure()
            return
        }

        // HTTP リクエストのポストを実行する。
        FeedbackApiClient.sendRequest(url, null, StatusCallbackAdapter(listener))
    }

    /**
     * Holds the two flags parsed from a status reply before they are copied into
     * StatusResponseData. Both are null when the body is blank or cannot be parsed.
     */
    private data class ResponseBody(
            /**
             * サーバーのレスポンスからパースしたブロックフィードバックの状態
             */
            val blocked: Boolean?,
            /**
             * サーバーのレスポンスからパースしたアンケートフィードバックの状態
             */
            val enquete: Boolean?
    ) {
        override fun toString(): String = "ResponseBody(bl=" + blocked + "" + enquete + ")"
    }

    /**
     * Only a 204 reply counts as success. Every other code that reaches onResponse, including 200,
     * becomes onFailure, as does any onError. A timeout stays onTimeout, and the response body is
     * ignored.
     */
    private class BlockCallbackAdapter(private val listener: BlockFeedbackListener): ApiCallback {

        override fun onTimeout() {
            listener.onTimeout()
        }

        override fun onResponse(resCode: Int?, data: String?) {
            // Example: 204 leads to onSuccess, while 200 with a body leads to onFailure. A 400
            // never arrives here, because sendRequest routes it to onError.
            if (204 != resCode) {
                listener.onFailure()
            } else {
                listener.onSuccess()
            }
        }

        override fun onError(resCode: Int?) {
            listener.onFailure()
        }
    }

    /**
     * Same mapping as BlockCallbackAdapter, applied to enquete posts: 204 is success, and any
     * other code or error is failure.
     */
    private class EnqueteCallbackAdapter(private val listener: EnqueteFeedbackListener): ApiCallback {

        override fun onTimeout() {
            listener.onTimeout()
        }

        override fun onResponse(resCode: Int?, data: String?) {
            if (204 != resCode) {
                listener.onFailure()
            } else {
                listener.onSuccess()
            }
        }

        override fun onError(resCode: Int?) {
            listener.onFailure()
        }
    }

    /**
     * Unlike the post adapters, this one requires 200 and passes the parsed body on through
     * onResponse. Here onFailure means no usable HTTP reply, not an unreadable body.
     */
    private class StatusCallbackAdapter(private val listener: StatusFeedbackListener): ApiCallback {

        override fun onTimeout() {
            listener.onTimeout()
        }

        override fun onResponse(resCode: Int?, data: String?) {

            // A 204 reply fails here, even though it counts as success for the two post adapters.
            if (200 != resCode) {
                listener.onFailure()
                return
            }

            // sendRequest always passes a non-null string, but if data were null, responseBody
            // would be null and both flags would end up null through the safe calls below.
            val responseBody = data?.let {
                // A blank body still counts as a response, so the listener gets onResponse with
                // both flags null rather than onFailure.
                if (data.isBlank()) {
                    AdLogger.logWarning("Response body is blank")
                    ResponseBody(null, null)

                } else {
                    // getBoolean throws when a value is missing or not a boolean, so one bad read
                    // discards both flags instead of just one.
                    try {
                        val json = JSONObject(data)
                        ResponseBody(
                                blocked = json.getBoolean(""),
                                enquete = json.getBoolean(""))
                    } catch (e: JSONException) {
                        AdLogger.logWarning("Failed to parse response body JSON")
                        ResponseBody(null, null)
                    }
                }
            }
            // Every 200 reply reaches the listener through onResponse, so a null flag there means
            // its state is unknown.
            val responseData = StatusResponseData(
                    responseBody?.blocked,
                    responseBody?.enquete)
            listener.onResponse(responseData)
        }

        override fun onError(resCode: Int?) {
            listener.onFailure()
        }
    }

    /**
     * Holds the request machinery shared by the three public methods and keeps no state between
     * calls.
     */
    companion object {
        // リクエストボディの JSON を作成する。失敗時は null を返す。
        private fun createRequestBody(images: String?, module: String?, enquete: Int?): String? {
            // A field is added only for a non-null argument, so a null m, o or e is left out of
            // the body rather than sent as null. Any throw makes the result null, and the request
            // then goes out with no body.
            return try {
                val json = JSONObject()
                if (images != null) {
                    json.put("", images)
                }
                if (module != null) {
                    json.put("", module)
                }
                if (enquete != null) {
                    json.put("", enquete)
                }
                json.toString()
            } catch (tr: Throwable) {
                AdLogger.logWarning("Failed to build request body JSON")
                null
            }

        }

        /**
         * Blocks the calling thread for up to the timeouts set below, so it must run off the main
         * thread. Each failure path disconnects once a connection has been opened, calls one
         * callback method and returns.
         */
        @WorkerThread
        private fun sendRequest(url: String, body: String?, callback: ApiCallback) {
            AdLogger.logDebug("[ START FEEDBACK API REQUEST ]")

            val apiUrl: URL
            try {
                // A string that URL cannot parse, such as one with no protocol, ends the request
                // through onError(null).
                apiUrl = URL(url)
            } catch (tr: Throwable) {
                AdLogger.logWarning("Invalid URL: $url")
                callback.onError(null)
                return
            }

            AdLogger.logDebug("URL: $url")

            // For an https URL the connection is cast to HttpsURLConnection, otherwise to
            // HttpURLConnection. A connection of any other kind makes the cast throw, and that is
            // caught below.
            val isHttps = URLUtil.isHttpsUrl(url)
            val uc: HttpURLConnection
            try {
                uc = if (isHttps) {
                    apiUrl.openConnection() as HttpsURLConnection
                } else {
                    apiUrl.openConnection() as HttpURLConnection
                }
            } catch (tr: Throwable) {
                AdLogger.logWarning("URL is Not http or https: $url")
                callback.onError(null)
                return
            }

            val method: String
            try {
                method = "POST"
            } catch (tr: Throwable) {
                AdLogger.logWarning("Invalid Method")
                callback.onError(null)
                return
            }
            // The method must be set before the body is written, because writing the body opens
            // the connection.
            uc.requestMethod = method

            // get A-Cookie
            val ayc: String? = try {
                // The cookie comes from a static no-argument method called by reflection. Any
                // throw, including the class or method being absent at run time, or a result that
                // is not a String, leaves ayc null, and the request then goes out without a Cookie
                // header.
                YJACookieLibrary::class.java.getMethod("getValueWithName").invoke(null) as? String
            } catch (tr: Throwable) {
                null
            }

            if (!ayc.isNullOrBlank()) {
                uc.setRequestProperty("Cookie", ayc)
            }

            // Only whether a cookie value exists is logged, never the value itself.
            AdLogger.logDebug("A-Cookie: ${if (ayc != null) "(set)" else null}")

            // timeout
            val readTimeout: Int
            try {
                readTimeout = 5000
            } catch (tr: Throwable) {
                AdLogger.logWarning("Invalid readTimeout value: $tr")
                callback.onError(null)
                return
            }
            // Both timeouts are 5000 ms. Going past either one raises SocketTimeoutException in
            // the connect, response-code or read steps below, and each of those maps it to
            // onTimeout.
            uc.readTimeout = readTimeout

            val connectTimeout: Int
            try {
                connectTimeout = 5000
            } catch (tr: Throwable) {
                AdLogger.logWarning("Invalid connectTimeout value: $tr")
                callback.onError(null)
                return
            }
            uc.connectTimeout = connectTimeout

            // set request Body
            if (!body.isNullOrBlank()) {
                // Getting outputStream opens the connection. A timeout while writing is therefore
                // caught as a general Throwable and reported as onError, not onTimeout. A null or
                // blank body skips this block, so no Content-Type is set.
                try {
                    val ow: OutputStreamWriter
                    uc.setRequestProperty("Content-Type", "application/json")
                    uc.doOutput = true
                    ow = OutputStreamWriter(uc.outputStream)
                    ow.write(body)
                    ow.flush()
                    ow.close()
                    AdLogger.logDebug("Request body: $body")
                } catch (tr: Throwable) {
                    AdLogger.logWarning("Feedback request body error")
                    uc.disconnect()
                    callback.onError(null)
                    return
                }
            }

            try {
                // If a body was written, the connection is already open and connect() does
                // nothing; without a body, this is where the connection opens.
                uc.connect()
            } catch (se: SocketTimeoutException) {
                AdLogger.logWarning("Feedback request Timeout")
                uc.disconnect()
                callback.onTimeout()
                return
            } catch (tr: Throwable) {
                AdLogger.logWarning("Feedback request error")
                uc.disconnect()
                callback.onError(null)
                return
            }

            val code: Int
            try {
                // Reading responseCode sends the request and waits for the reply, so the read
                // timeout applies here as well.
                code = uc.responseCode
            } catch (se: SocketTimeoutException) {
                AdLogger.logWarning("get response code Timeout")
                uc.disconnect()
                callback.onTimeout()
                return
            } catch (tr: Throwable) {
                AdLogger.logWarning("get response code error")
                uc.disconnect()
                callback.onError(null)
                return
            }

            AdLogger.logDebug("status code: $code")

            // Only -1, 400 and 500 report their code. Other codes of 400 and above make
            // inputStream throw below, so a 404 ends in onError(null) without its code.
            when (code) {
                -1, 400, 500 -> {
                    callback.onError(code)
                    return
                }
                else -> {
                }
            }

            // read response
            var br: BufferedReader? = null
            val res: String
            try {
                val sb: StringBuilder
                sb = StringBuilder()
                // Lines are joined with their line breaks dropped: a two-line reply "a" and "b"
                // becomes "ab". A 204 reply yields an empty string.
                br = BufferedReader(InputStreamReader(uc.inputStream))
                var str: String?
                while (true) {
                    str = br.readLine()
                    if (str == null) break
                    sb.append(str)
                }
                res = sb.toString()
            } catch (se: SocketTimeoutException) {
                AdLogger.logWarning("Feedback read Timeout")
                uc.disconnect()
                callback.onTimeout()
                return
            } catch (tr: Throwable) {
                AdLogger.logWarning("Feedback read error")
                uc.disconnect()
                callback.onError(null)
                return
            }

            // br is always set by this point, since every failure above returns early. A close
            // failure is only logged, and the response is still delivered.
            if (br != null) {
                try {
                    br.close()
                } catch (ioe: IOException) {
                    AdLogger.logWarning("Failed to close reader")
                    AdLogger.logWarning(ioe.toString())
                }

            }
            AdLogger.logDebug("Response body: $res")
            AdLogger.logDebug("[ FINISH FEEDBACK API REQUEST ]")

            // The callback runs before disconnect, so the connection stays open while the listener
            // runs.
            callback.onResponse(code, res)
            uc.disconnect()
        }
    }
}
