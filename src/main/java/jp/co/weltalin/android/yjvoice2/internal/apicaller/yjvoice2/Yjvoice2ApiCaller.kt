/*
 * Holds an HTTP transport and an endpoint. Its companion maps caught exceptions onto
 * NetworkException subtypes, so callers handle a single exception family.
 */
package jp.co.weltalin.android.yjvoice2.internal.apicaller.yjvoice2

import app.http2.OkHttpTransport
import app.model2.IndexHolder
import jp.co.weltalin.android.yjvoice2.internal.apicaller.HttpException
import jp.co.weltalin.android.yjvoice2.internal.apicaller.NetworkException
import org.json.JSONObject

/**
 * yjvoice2 API Caller のルートとなるクラス
 */
internal class Yjvoice2ApiCaller(val api: OkHttpTransport, val endpoint: String) {
    /**
     *  voice data の ContentType
     */
    enum class ContentType(val value: String) {
        Json("application/json"),
        OctetStream("application/octet-stream")
    }

    companion object {
        /**
         * network の例外を、それが意味する HTTP ステータスと紐づける Exception に変換する
         */
        fun toNetworkException(e: Exception): NetworkException {
            if (e is HttpException) {
                val body = e.body
                // An HttpException with a body is parsed as JSON with status, errorCode and
                // message; a malformed body makes JSONObject or a getter throw JSONException here.
                if (body != null) {
                    val errorJSON = JSONObject(body)
                    val status = errorJSON.getInt("status")
                    val errorCode = errorJSON.getInt("errorCode")
                    val message = errorJSON.getString("message")
                    val yjvoice2ApiError = IndexHolder(status, message)
                    return Yjvoice2ApiException(yjvoice2ApiError, e)
                } else {
                    // Without a body, the HttpException is returned unchanged, since it is already
                    // a NetworkException.
                    return e
                }
            } else {
                // Any other exception is wrapped, which leaves statusCode null.
                return NetworkException(cause = e)
            }
        }
    }
}
