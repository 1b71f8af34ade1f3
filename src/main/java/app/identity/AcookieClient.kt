/*
 * Fetches a cookie lookup from a remote HTTPS service and reports the outcome through an
 * ItemActionListener. fetchAcookie hands its inputs to AcookieRequestBuilder. The builder sends a
 * GET request with identity headers and runs it synchronously on the shared OkHttpClient in the
 * companion object. The response body is read as text, parsed with JsonHelper, and picked apart
 * with the null-returning JsonObjectHelper extensions into an ACookieResponse. The HTTP status and
 * the body's response_code then decide whether the listener gets onStop, onStart or onUpdate with
 * an ACookieError.
 */
package app.identity

import acookie.ACookieError
import acookie.ACookieResponse
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebSettings
import androidx.annotation.WorkerThread
import app.identity.AcookieClient.JsonObjectHelper.getInt
import app.identity.AcookieClient.JsonObjectHelper.getJSONObject
import app.identity.AcookieClient.JsonObjectHelper.getLong
import app.identity.AcookieClient.JsonObjectHelper.getStringOrNull
import app.listener.ItemActionListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * A cookie management class to send requests to the server and receive responses.
 */
internal class AcookieClient {

    /**
     * Blocks on network I/O, so it must run off the main thread; results arrive only through the
     * listener, never as a return value.
     */
    @WorkerThread
    fun fetchAcookie(
        context: Context,
        yahooJCookie: String?,
        sharedAcookie: String?,
        backupAcookie: String?,
        preId: String?,
        ifa: String?,
        optout: Boolean,
        appId: String?,
        type: Int,
        priority: Int,
        listener: ItemActionListener
    ) {
        // Any exception while building or executing the request becomes a null response, so it is
        // reported to the listener as an error instead of propagating.
        val responseObj = try {
            AcookieRequestBuilder.executeRequest(
                context,
                yahooJCookie,
                sharedAcookie,
                backupAcookie,
                preId,
                ifa,
                optout,
                appId,
                type,
                priority,
            )
        } catch (e: Exception) {
            null
        }
        if (responseObj == null) {
            // No HTTP response at all, so the listener gets no result and an error whose two
            // numeric fields are both -1.
            listener.onUpdate(null, ACookieError("", "", -1, -1))
        } else {
            val status = responseObj.code
            val statusMessage = responseObj.message
            val body = responseObj.body
            // A response body can be read only once, so it is read into a string and closed right
            // away; a missing body leaves jsonStr null.
            val jsonStr = body?.string()
            body?.close()

            // Only an empty or missing body yields null here. A non-empty body that is not valid
            // JSON still produces an ACookieResponse, because every lookup on a null JSONObject
            // returns null, which leaves all its fields null.
            val updateRet = if (!jsonStr.isNullOrEmpty()) {
                val obj = JsonHelper.getJsonObjOrNull(jsonStr)
                // obj is nullable, so these calls resolve to the JsonObjectHelper extensions,
                // which return null for a missing key or a wrong type instead of throwing.
                val code = obj.getInt("response_code")
                val message = obj.getStringOrNull("message")
                val ttl = obj.getInt("status")
                val expire = obj.getLong("expire")
                var aCookie: ACookieResponse.ACookie? = null
                val objAcookie = obj.getJSONObject("acookie")
                if (objAcookie != null) {
                    val name = objAcookie.getStringOrNull("name")
                    val value = objAcookie.getStringOrNull("value")
                    val sharedValue = objAcookie.getStringOrNull("shared_value")
                    val backupValue = objAcookie.getStringOrNull("backup_value")

                    var setCookies: ArrayList<ACookieResponse.SetCookie>? = null
                    // JsonObjectHelper has no array lookup, so a missing or non-array set_cookie
                    // is caught here and leaves setCookies null rather than an empty list.
                    val setCookiesJsonArray = try {
                        objAcookie.getJSONArray("set_cookie")
                    } catch (e: JSONException) {
                        null
                    }
                    if (setCookiesJsonArray != null) {
                        setCookies = ArrayList(setCookiesJsonArray.length())
                        for (i in 0 until setCookiesJsonArray.length()) {
                            val jsonObject = setCookiesJsonArray.getJSONObject(i)
                            val setCookie = ACookieResponse.SetCookie(
                                jsonObject.getStringOrNull("cookie"),
                                jsonObject.getStringOrNull("url")
                            )
                            setCookies.add(setCookie)
                        }
                    }
                    val preId = objAcookie.getStringOrNull("pre_id")
                    aCookie = ACookieResponse.ACookie(
                        name,
                        value,
                        sharedValue,
                        backupValue,
                        setCookies,
                        preId
                    )
                }
                ACookieResponse(
                    code,
                    message,
                    ttl,
                    expire,
                    aCookie
                )
            } else {
                null
            }
            // Reached only when the body was empty or missing; the error carries the HTTP status
            // and message, with -1 in place of a response_code.
            if (updateRet == null) {
                listener.onUpdate(
                    null,
                    ACookieError(
                        statusMessage,
                        "",
                        status,
                        -1
                    )
                )
            } else {
                val retCode = updateRet.responseCode
                val retMessage = updateRet.message
                // Any HTTP status other than 200 is reported as an update carrying both the parsed
                // response and an error, whatever the body's response_code says.
                if (status != 200) {
                    listener.onUpdate(
                        updateRet,
                        ACookieError(
                            statusMessage,
                            retMessage,
                            status,
                            retCode
                        )
                    )
                } else {
                    // With HTTP 200 the body's response_code picks the callback. For example,
                    // 20003 gives onStop and 20012 gives onStart. A code of 30000, or a missing
                    // code, falls to onUpdate with an error, because a null Int is in neither
                    // range.
                    when (retCode) {
                        in 20000..20009 -> {
                            listener.onStop(updateRet)
                        }

                        in 20010..20019 -> {
                            listener.onStart(updateRet)
                        }

                        else -> {
                            listener.onUpdate(
                                updateRet,
                                ACookieError(
                                    statusMessage,
                                    retMessage,
                                    status,
                                    retCode
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Exceptions from building or executing the request are not caught here; they propagate to
     * fetchAcookie, which turns them into a null response.
     */
    internal object AcookieRequestBuilder {
        internal fun executeRequest(
            context: Context,
            yjCookie: String?,
            sharedCookie: String?,
            backupCookie: String?,
            preId: String?,
            ifa: String?,
            optout: Boolean,
            appId: String?,
            type: Int,
            priority: Int,
        ): Response? {
            val builder = Request.Builder()
            // A non-empty appId selects the elookup path and, further down, adds a bearer
            // Authorization header; otherwise the plain lookup path is used with no Authorization
            // header.
            val path: String = if (appId.isNullOrEmpty()) {
                "/v2/acookie/lookup"
            } else {
                "/v2/acookie/elookup"
            }
            // Both branches put type and priority in the query; for example, type 1 and priority 2
            // with an appId end the URL in ?type=1&priority=2.
            val urlStr = URL("https", "lookup.example", path).let {
                if (appId.isNullOrEmpty()) "$it?appid=YOUR_APP_ID&type=$type&priority=$priority" else "$it?type=$type&priority=$priority"
            }

            builder.url(urlStr)
            builder.header("Host", "lookup.example")
            // The device's default WebView user agent is reused, with the SDK name and version
            // appended after a space.
            val agent = "${WebSettings.getDefaultUserAgent(context)} YJACookie-ANDROID/2.4.0"
            builder.header("User-Agent", agent)
            builder.header("X-Z-Appname", context.packageName)
            // A package that cannot be found leaves the version null, and the next line turns null
            // or empty into "", so the X-Z-Appversion header is always set.
            var versionName = try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                packageInfo.versionName
            } catch (ex: PackageManager.NameNotFoundException) {
                null
            }
            versionName = if (versionName.isNullOrEmpty()) "" else versionName
            // OkHttp header values cannot be null, so absent cookies and ifa are sent as empty
            // strings rather than dropped; only the pre-id header is omitted when its value is
            // null.
            builder.header("X-Z-YahooJ-A-Cookie", yjCookie ?: "")
            builder.header("X-Z-Shared-A-Cookie", sharedCookie ?: "")
            builder.header("X-Z-Backup-A-Cookie", backupCookie ?: "")
            if (preId != null) {
                builder.header("X-Z-YahooJ-A-Cookie-Pre-Id", preId)
            }
            builder.header("X-Z-Ifa", ifa ?: "")
            builder.header("X-Z-Optout", optout.toString())
            if (!appId.isNullOrEmpty()) {
                val appToken = "Bearer $appId"
                builder.header("Authorization", appToken)
                // Masked form of the token
                appToken.takeLast(12).padEnd((appId.length - 12).coerceAtLeast(0), '*')
            }

            builder.header("X-Z-Appversion", versionName)
            builder.header("X-Z-Sdkversion", "2.4.0")
            builder.header("X-Z-Os", "Android")
            // A null or empty release string is replaced by "1.0", so the OS version header is
            // never blank.
            val osVer = if (Build.VERSION.RELEASE.isNullOrEmpty()) "1.0" else Build.VERSION.RELEASE
            builder.header("X-Z-Osversion", osVer)
            builder.method("GET", null)
            val request = builder.build()

            // execute blocks the calling thread until a response arrives or the call fails; the
            // caller must close the returned body, which fetchAcookie does after reading it.
            val mAsyncHttpCall = client.newCall(request)
            val responseObj = mAsyncHttpCall.execute()
            return responseObj
        }
    }

    /**
     * Malformed JSON gives null; a null input is parsed as an empty string, which is not a JSON
     * object, so it also gives null.
     */
    internal object JsonHelper {
        internal fun getJsonObjOrNull(jsonStr: String?): JSONObject? {
            val ret = try {
                JSONObject(
                    jsonStr ?: ""
                )
            } catch (e: JSONException) {
                null
            }
            return ret
        }
    }

    /**
     * These are null-tolerant lookups: a null receiver, a missing key or a value of the wrong type
     * all give null instead of a JSONException.
     */
    internal object JsonObjectHelper {
        internal fun JSONObject?.getInt(key: String): Int? {
            val ret = try {
                // On the non-null receiver, the org.json member function of the same name takes
                // precedence over this extension, so the call does not recurse.
                this?.getInt(key)
            } catch (e: JSONException) {
                null
            }
            return ret
        }
        internal fun JSONObject?.getStringOrNull(key: String): String? {
            val ret = try {
                this?.getString(key)
            } catch (e: JSONException) {
                null
            }
            return ret
        }
        internal fun JSONObject?.getLong(key: String): Long? {
            val ret = try {
                this?.getLong(key)
            } catch (e: JSONException) {
                null
            }
            return ret
        }
        internal fun JSONObject?.getJSONObject(key: String): JSONObject? {
            val ret = try {
                this?.getJSONObject(key)
            } catch (e: JSONException) {
                null
            }
            return ret
        }
    }

    companion object {
        // okhttp
        internal const val DEFAULT_HTTP_CONNECT_TIMEOUT: Long = 20
        internal const val DEFAULT_HTTP_READ_TIMEOUT: Long = 20

        /**
         * One client is built when the companion object is initialised and is reused by every
         * request, so its connection pool is shared across calls; both constants are applied in
         * seconds.
         */
        internal val client: OkHttpClient = OkHttpClient
            .Builder()
            .a(DEFAULT_HTTP_CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .c(DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.SECONDS)
            .build()
    }
}
