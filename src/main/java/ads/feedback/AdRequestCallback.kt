/*
 * Receives the network layer's results for one AdLoader request and routes them back into that
 * loader. HTTP errors become an AdErrorInfo plus a finishRequest call, URL and completion events
 * advance the loader's latency phases, and a received response goes to AdResponseHandler on the
 * main looper.
 */
package ads.feedback

import ad.sdk.core.AdLogger
import ads.measurement.RequestInfo
import ads.model.AdErrorInfo
import ads.network.AdListener
import ads.network.AdResponseData
import android.os.Handler
import android.os.Looper
import app.cylalix.CylaLixScriptLoader
import app.text.StringUtils
import jp.co.weltalin.android.ads.clientmeasurement.LatencyItem
import jp.co.weltalin.android.ads.data.YJAdErrorCode
import java.net.URL

/**
 * [AdListener] callback from the network layer, delegating results
 * back to the [AdLoader].
 */
internal class AdRequestCallback(private val loader: AdLoader) : AdListener {

    override fun onErrorCode(statusCode: Int) {
        val yjAdErrorCode: YJAdErrorCode
        var suffix: String? = null
        // Known statuses map to fixed codes; any other status gets UNEXPECTED_HTTP_STATUS with the
        // status appended to the message, so 404 yields the message followed by "404: ".
        when (statusCode) {
            200 -> yjAdErrorCode = YJAdErrorCode.AD_REQUEST_ERROR
            401 -> yjAdErrorCode = YJAdErrorCode.ACCESSTOKEN_AUTHENTICATION_ERROR
            500 -> yjAdErrorCode = YJAdErrorCode.AD_SERVER_ERROR
            else -> {
                yjAdErrorCode = YJAdErrorCode.UNEXPECTED_HTTP_STATUS
                suffix = "$statusCode: "
            }
        }
        val message = yjAdErrorCode.message + (suffix ?: "")
        val errorInfo = AdErrorInfo(yjAdErrorCode.code, message)
        loader.notifyError(errorInfo)
        // notifyError only posts, so finishRequest runs first, with no response summary recorded.
        loader.finishRequest(null, yjAdErrorCode.code, message)
    }

    override fun onUrlLoaded(url: URL, deviceInfo: String) {
        // Only the URL's host is recorded; this ends pre-processing and starts the response timer,
        // which onComplete ends when it opens post-processing.
        loader.latencyTracker.adRequest = RequestInfo(loader.adUnitId, url!!.host, false)
        val chain = loader.latencyTracker
        chain.setDeviceInfo(deviceInfo)
        chain.recordLatencyEnd(LatencyItem.PRE_PROCESSING_TIME)
        chain.recordLatencyStart(LatencyItem.RESPONSE_TIME)
    }

    override fun onComplete() {
        val tracker = loader.latencyTracker
        tracker.recordLatencyEnd(LatencyItem.RESPONSE_TIME)
        tracker.recordLatencyStart(LatencyItem.POST_PROCESSING_TIME)
    }

    override fun onAdReceived(responseData: AdResponseData) {
        val response = responseData!!
        val cylalixJsUrl = response.cylalixJs
        var cylaLixJs: String? = null
        // The OM SDK script is loaded on the calling thread before the handler is posted. On
        // failure the ads are still delivered, with cylaLixJs null.
        if (cylalixJsUrl != null && !StringUtils.isEmpty(cylalixJsUrl)) {
            val scriptLoader = CylaLixScriptLoader(loader.context)
            if (scriptLoader.loadCylaLixJs(cylalixJsUrl)) {
                AdLogger.logDebug("Request for OM SDK JS completed.")
                cylaLixJs = scriptLoader.payload as String?
            } else {
                AdLogger.logError("Request for OM SDK JS failed.")
            }
        }
        // Parsing and loader updates run on the main looper, not on the thread that received the
        // response.
        val nextRunnable = AdResponseHandler(response, loader, cylaLixJs)
        Handler(Looper.getMainLooper()).post(nextRunnable)
    }
}
