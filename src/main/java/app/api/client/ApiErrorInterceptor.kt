/*
 * Checks API responses and turns failures into an IOException whose cause names the failure, which
 * CallbackWrapper later hands to the callback in place of the IOException. With
 * refreshOnAuthFailure set, requests carry the stored bearer token, and a token rejection in the
 * www-authenticate header leads to one refresh and one resend. The body is then read once and
 * checked against the HTTP status, then against the resultInfo.status inside the JSON.
 */
package app.api.client

import app.api.client.ApiHelper.addAuthHeader
import app.api.client.ApiHelper.proceedRequest
import app.api.client.ApiHelper.refreshAuthToken
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.data.ResponseData
import jp.co.weltalin.android.apps.transit.exception.ApiFailException
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException
import jp.co.weltalin.cybevio.YJLoginManager
import jp.co.weltalin.cybevio.sso.YJLoginException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONException
import okhttp3.internal.http.RealInterceptorChain
import java.io.IOException
import java.net.HttpURLConnection
import java.util.HashMap
import java.util.regex.Pattern

/**
 * serviceName only labels the Crashlytics log of an unparsable body.
 */
internal class ApiErrorInterceptor(
    private val serviceName: String,
    private val sendAppId: Boolean,
    private val refreshOnAuthFailure: Boolean
) :
    Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The cast lets the chain go to ApiHelper.proceedRequest; any other chain type fails here
        // with a ClassCastException.
        chain as RealInterceptorChain
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()
        builder.method(originalRequest.method, originalRequest.body)
        if (sendAppId) {
            builder.header("User-Agent", "Yahoo AppID:YOUR_APP_ID")
        }
        var response: Response
        if (refreshOnAuthFailure) {
            // retry caps the loop at one refresh and resend per call.
            var retry = 0
            addAuthHeader(builder)
            response = proceedRequest(chain, builder)
            loop@while(true) {
                val wwwauth = response.header("www-authenticate") ?: break
                val errors =
                    HashMap<String, String?>()
                // For example, Bearer error="invalid_token", error_description="expired" yields
                // error to invalid_token and error_description to expired.
                val paramPattern = Pattern.compile(
                    "\\w+=\"[^\"]*\""
                )
                val mat = paramPattern.matcher(wwwauth)
                while (mat.find()) {
                    val param = mat.group()
                    val content =
                        param.replace("\"", "").split("=").toTypedArray()
                    // A value that holds '=' splits into more than two parts and is skipped; an
                    // empty value is kept as an empty string.
                    if (content.size == 2) {
                        errors[content[0].trim { it <= ' ' }] = content[1].trim { it <= ' ' }
                    }
                }
                val error = errors["error"] ?: break
                val loginManager = YJLoginManager.getInstance()
                when {
                    // A resend happens for invalid_token, or for another error once the stored
                    // access token has expired; otherwise the response goes on unchanged.
                    error != "invalid_token" && !loginManager.isAccessTokenExpired(TransitApplication.ApplicationHolder.get()) -> {
                        break@loop
                    }
                    retry < 1 -> {
                        try {
                            // A failed refresh, such as the YJDNAuthException thrown when a new
                            // login is needed, ends the call as an IOException.
                            refreshAuthToken()
                        } catch (e: YJLoginException) {
                            throw IOException(e)
                        } catch (e: Exception) {
                            throw IOException(e)
                        }
                        addAuthHeader(builder)
                        // The first response is closed before the chain proceeds again, releasing
                        // its body and connection.
                        response.close()
                        response = proceedRequest(chain, builder)
                        retry++
                    }
                    else -> {
                        break@loop
                    }
                }
            }
        } else {
            response = proceedRequest(chain, builder)
        }

        val responseBody = response.body
        // The body stream can be read only once, so it is kept as a string and returned in a new
        // body at the end; a missing body reads as empty.
        val body = responseBody?.string() ?: ""

        var apiFailure: ApiFailException? = null
        val isSuccessful = response.isSuccessful
        val statusMessage = response.message
        val statusCode = response.code

        if (!isSuccessful) {
            if (HttpURLConnection.HTTP_UNAUTHORIZED == statusCode) {
                throw IOException(
                    YJDNAuthException(
                        statusCode,
                        statusMessage,
                        body
                    )
                )
            }

            // For other HTTP errors, resultInfo.userMessage from a parsable body becomes the
            // exception's message; otherwise it stays null.
            var message: String? = null
            if (body.isNotEmpty()) {
                try {
                    val responseData: ResponseData =
                        Gson().fromJson(
                            body,
                            ResponseData::class.java
                        )
                    val resultInfo: ResponseData.ResultInfo? = responseData.resultInfo
                    if (resultInfo != null) {
                        message = resultInfo.userMessage
                    }
                } catch (e: Exception) {
                    // do nothing.
                }
            }
            throw IOException(
                ApiFailException(
                    statusCode,
                    statusMessage,
                    body,
                    message
                )
            )
        }

        // Even under a 2xx HTTP status, a resultInfo.status of 401 is an auth failure; an
        // unparsable body passes on to the next check.
        if (refreshOnAuthFailure) {
            val responseData: ResponseData? = try {
                Gson().fromJson(
                    body,
                    ResponseData::class.java
                )
            } catch (e: Exception) {
                // ここでは無視
                null
            }
            val resultInfo: ResponseData.ResultInfo? = responseData?.resultInfo
            if (resultInfo != null) {
                val status: Int? = resultInfo.status
                if (status != null && HttpURLConnection.HTTP_UNAUTHORIZED == status.toInt()) {
                    throw IOException(
                        YJDNAuthException(
                            body
                        )
                    )
                }
            }
        }
        // Gson yields null for an empty body, which ApiHelper.isSuccess counts as success.
        try {
            val responseData =
                Gson().fromJson(
                    body,
                    ResponseData::class.java
                )
            // A resultInfo.status such as 500 becomes an ApiFailException carrying that status and
            // resultInfo.message.
            if (!ApiHelper.isSuccess(responseData)) {
                apiFailure =
                    ApiFailException(
                        responseData.resultInfo!!.status!!,
                        responseData.resultInfo.message,
                        body
                    )
            }
        } catch (e: JsonSyntaxException) {
            // Invalid JSON is logged with the service name and recorded to Crashlytics, then
            // reported with the HTTP status and message.
            FirebaseCrashlytics.getInstance().log("ApiFailure serviceClass:" + serviceName + ", body:" + body)
            FirebaseCrashlytics.getInstance()
                .recordException(Throwable("Failed RetrofitClientManager getApiFailure.", e))
            apiFailure =
                ApiFailException(statusCode, statusMessage, body)
        } catch (e: JSONException) {
            apiFailure =
                ApiFailException(statusCode, statusMessage, body)
        }
        if (apiFailure != null) {
            throw IOException(apiFailure)
        } else {
            return response.newBuilder()
                .body(body.toResponseBody(responseBody!!.contentType()))
                .build()
        }
    }
}
