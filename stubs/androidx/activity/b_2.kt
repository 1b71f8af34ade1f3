// Stand-in for the ad server's request task (ad services are not rebuilt; this shrunk class is
// served by no package): TaskRunner starts it for an ad request. The setting transit.ad.server
// (a system property) names the ad server to ask, such as stubs/adserver/AdServer on localhost:
// the task asks it with a GET of "ad" carrying the ad unit, the SDK version, the theme type and the
// request's targeting (the access token as a bearer header, the SDK's user agent), and hands the
// answer to the request's listener. With no ad server set it answers "no fill": the server sent
// no content (HTTP 204).
package androidx.activity

import ads.network.AdRequestData
import ads.network.AdResponseData
import ads.network.ResponseParser
import ads.network.UrlParams
import http.HttpRequest
import http.YahooRequestHeaders
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

internal class b_2(private val request: AdRequestData, @Suppress("unused") private val kind: Int) : Runnable {
    override fun run() {
        val listener = request.listener
        val server = System.getProperty("transit.ad.server")
        if (server.isNullOrEmpty()) {
            listener.onErrorCode(204)
            listener.onComplete()
            return
        }
        val query = StringBuilder()
        UrlParams.appendParam(UrlParams.buildParam("adunit_id", request.adUnitId), query)
        query.append('&')
        UrlParams.appendParam(UrlParams.buildParam("sdkver", "9.11.0"), query)
        query.append('&')
        UrlParams.appendParam(UrlParams.buildParam("theme_type", request.themeType.toString()), query)
        request.customParameter?.forEach { (name, value) ->
            if (name != null && value != null) {
                query.append('&')
                UrlParams.appendParam(UrlParams.buildParam(name, value), query)
            }
        }
        val url = URL(server.trimEnd('/') + "/ad?" + query)
        val headers = YahooRequestHeaders(url.toString()).buildHeaders()
        request.accessToken?.let { headers["Authorization"] = "Bearer $it" }
        listener.onUrlLoaded(url, "")
        val call = HttpRequest(url.toString(), headers)
        call.setMethod(1, null)
        val connection: HttpURLConnection? = call.connection
        val status: Int
        val body: String?
        try {
            status = connection?.responseCode ?: 0
            body = if (status == 200) connection!!.inputStream.use { HttpRequest.readStream(it) } else null
        } catch (e: IOException) {
            listener.onComplete()
            listener.onErrorCode(0)
            return
        }
        listener.onComplete()
        val parsed = try {
            body?.let { ResponseParser.parseResponse(it) }
        } catch (e: org.json.JSONException) {
            null
        }
        if (status != 200 || parsed == null) {
            listener.onErrorCode(status)
            return
        }
        // The ad cookie comes back as the cookie "A", which the impression beacons send again.
        val aCookie = connection!!.headerFields["Set-Cookie"].orEmpty()
            .map { it.substringBefore(';').trim() }
            .firstOrNull { it.startsWith("A=") }?.substring(2)
        listener.onAdReceived(
            AdResponseData(
                parsed.adUnitId, parsed.adType, parsed.designCategory, parsed.responseCode, parsed.message,
                parsed.adJsonString, aCookie, parsed.requestId, parsed.cylalixJs, parsed.mimpsList,
                parsed.latencyLogUrl,
            ),
        )
    }
}
