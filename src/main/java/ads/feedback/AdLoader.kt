/*
 * Runs one native ad request and hands out its results. startRequest checks the INTERNET
 * permission and foreground state, then builds an AdRequestData bound to an AdRequestCallback for
 * this loader; that callback, and the AdResponseHandler it posts, fill nativeAdList, adIterator
 * and userAgent. latencyTracker is timed along that path: startRequest opens TOTAL and
 * PRE_PROCESSING, the callback moves through RESPONSE_TIME into POST_PROCESSING, and finishRequest
 * closes the rest and sends the measurement. Callers then loop over hasNextAd and nextAd.
 */
package ads.feedback

import ad.inline.player.ViewUpdateRunnable
import ad.sdk.core.AdLogger
import ads.measurement.ClientMeasurementReporter
import ads.measurement.ErrorInfo
import ads.measurement.ResponseInfo
import ads.model.AdErrorInfo
import ads.model.NativeAdData
import ads.network.AdRequestData
import ads.network.AdResponseData
import ads.network.MainThreadPoster
import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.text.StringUtils
import http.BeaconRequestData
import http.BeaconSender
import http.YahooRequestHeaders
import jp.co.weltalin.android.ads.clientmeasurement.LatencyItem
import jp.co.weltalin.android.ads.data.YJAdErrorCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import transit.ui.findOwnProcessInfo

/**
 * Runs a YJ ad request and iterates over the received native ads.
 */
class AdLoader(
    internal val context: Context,
    val adUnitId: String,
) {

    /**
     * Passed unchanged into AdRequestData. deviceType defaults to -1.
     */
    var accessToken: String? = null
    var requestParams: String? = null
    var adListener: AdLoadListener? = null
    /**
     * Set by AdResponseHandler to the response's aCookie and sent as the cookie header on
     * impression beacons; null until a response has been handled.
     */
    var userAgent: String? = null
        internal set

    var deviceType = -1
    /**
     * Both are replaced by AdResponseHandler on each parsed response and nulled by clearAdList, so
     * hasNextAd is false until a response arrives.
     */
    internal var nativeAdList: ArrayList<NativeAdData>? = null
    internal var adIterator: Iterator<NativeAdData>? = null
    /**
     * Keyed by header name, so calling addTargeting twice with one name keeps only the last value;
     * the map is handed to AdRequestData in startRequest.
     */
    internal val requestHeaders = HashMap<String?, String?>()

    /**
     * Consulted only below API 26, where a locked keyguard moves the request onto a background
     * coroutine.
     */
    internal val keyguardManager = context.getSystemService(
        Context.KEYGUARD_SERVICE,
    ) as KeyguardManager
    /**
     * Shared with AdRequestCallback, which records request info and the middle latency phases into
     * it.
     */
    internal val latencyTracker = ClientMeasurementReporter(context)

    fun addTargeting(name: String, value: String) {
        requestHeaders[name] = value
    }

    /**
     * Shares the loader's monitor with startRequest; the iterator is dropped first, so hasNextAd
     * returns false afterwards.
     */
    @Synchronized
    fun clearAdList() {
        adIterator = null
        nativeAdList?.clear()
        nativeAdList = null
    }

    /**
     * Does nothing without a listener; otherwise delivery is posted to the main looper, so it is
     * asynchronous even when called on the main thread.
     */
    fun notifyError(errorInfo: AdErrorInfo?) {
        val adListener = adListener ?: return
        Handler(Looper.getMainLooper()).post(
            ViewUpdateRunnable(adListener, errorInfo),
        )
    }

    /**
     * Ends a request on both success and error paths. The response summary records the current
     * nativeAdList size, or null when no list is set. Error info is recorded only when both code
     * and message are non-null, so a success call with two nulls leaves errorInfo unset.
     */
    internal fun finishRequest(
        response: AdResponseData?,
        errorCode: Int?,
        errorMessage: String?,
    ) {
        val latencyTracker = latencyTracker
        if (response != null) {
            latencyTracker.adResponse =
                ResponseInfo(response, nativeAdList?.size)
        }
        if (errorCode != null && errorMessage != null) {
            latencyTracker.errorInfo = ErrorInfo(errorCode, errorMessage)
        }
        val nativeAdList = nativeAdList
        if (nativeAdList != null) {
            for (nativeAdData in nativeAdList) {
                if (nativeAdData.isLogTarget) {
                    break
                }
            }
        }
        latencyTracker.recordLatencyEnd(LatencyItem.POST_PROCESSING_TIME)
        latencyTracker.recordLatencyEnd(LatencyItem.TOTAL_TIME)
        latencyTracker.sendMeasurement()
    }

    /**
     * Returns `true` if the ad list has the next `NativeAdData`.
     *
     * @return `true` if the ad list has the next `NativeAdData`
     */
    fun hasNextAd(): Boolean = adIterator?.hasNext() ?: false

    /**
     * Retrieves the next `NativeAdData` in the ad list.
     *
     * @return `NativeAdData` or `null` if it doesn't exist
     */
    fun nextAd(): NativeAdData? {
        // Returns null only when no iterator is set; an exhausted iterator throws
        // NoSuchElementException from next(), so callers check hasNextAd first.
        val iterator = adIterator
        if (iterator == null) {
            return null
        }
        val ad = iterator.next()
        // Each nextAd call fires the impression beacon for the ad it returns; a null or empty
        // imps_url is only logged.
        val impsUrl = ad.impsUrl
        if (impsUrl == null) {
            AdLogger.logDebug("imps_url does not exist")
        } else if (StringUtils.isEmpty(impsUrl)) {
            AdLogger.logDebug("imps_url is an empty string")
        } else {
            val headers = YahooRequestHeaders(impsUrl)
            val userAgent = userAgent
            if (userAgent != null) {
                headers.cookie = userAgent
            }
            val requestHeaders = headers.buildHeaders()
            val data = BeaconRequestData(impsUrl, requestHeaders, false)
            BeaconSender.send(data)
        }
        val exImpsUrlList = ad.exImpsUrl
        // Every non-empty exImpsUrl entry gets its own beacon with the same cookie handling; empty
        // entries are skipped.
        if (exImpsUrlList != null && !exImpsUrlList.isEmpty()) {
            for (exImpsUrl in exImpsUrlList) {
                if (StringUtils.isEmpty(exImpsUrl as String)) continue
                val headers = YahooRequestHeaders(exImpsUrl)
                val cookie = userAgent
                if (cookie != null) {
                    headers.cookie = cookie
                }
                val requestHeaders = headers.buildHeaders()
                val data = BeaconRequestData(exImpsUrl, requestHeaders, false)
                BeaconSender.send(data)
            }
        }
        return ad
    }

    fun startRequest() {
        synchronized(this) {
            AdLogger.logDebug("[ START AD REQUEST ]")
            latencyTracker.recordLatencyStart(LatencyItem.TOTAL_TIME)
            latencyTracker.recordLatencyStart(LatencyItem.PRE_PROCESSING_TIME)
            val context = context
            // 0 is PackageManager.PERMISSION_GRANTED; any other result reports
            // MISSING_PERMISSION_INTERNET and no request is built.
            val permissionResult = context.checkCallingOrSelfPermission(
                "android.permission.INTERNET",
            )
            if (permissionResult != 0) {
                val yjAdErrorCode = YJAdErrorCode.MISSING_PERMISSION_INTERNET
                AdLogger.logWarning(yjAdErrorCode.message)
                notifyError(
                    AdErrorInfo(yjAdErrorCode.code, yjAdErrorCode.message),
                )
            } else {
                // AdRequestCallback(this) passed for AdListener
                val adRequestData = AdRequestData(
                    context,
                    adUnitId,
                    accessToken,
                    requestParams,
                    requestHeaders,
                    deviceType,
                    null,
                    null,
                    null,
                    false,
                    AdRequestCallback(this),
                )
                // From API 26 the process's own importance decides: above 125 the request is
                // dropped with NOT_IN_FOREGROUND, so 100 passes and 200 is rejected. When the
                // process list or the own entry is missing, the request goes ahead.
                if (Build.VERSION.SDK_INT >= 26) {
                    val activityManager =
                        context.getSystemService(
                            Context.ACTIVITY_SERVICE,
                        ) as ActivityManager
                    val processes =
                        activityManager.runningAppProcesses
                    if (processes != null) {
                        val process = processes.findOwnProcessInfo()
                        if (process != null) {
                            if (process.importance > 125) {
                                val yjAdErrorCode = YJAdErrorCode.NOT_IN_FOREGROUND
                                AdLogger.logWarning(yjAdErrorCode.message)
                                notifyError(
                                    AdErrorInfo(yjAdErrorCode.code, yjAdErrorCode.message),
                                )
                                return
                            } else {
                                MainThreadPoster.runOnMainThread(adRequestData)
                                return
                            }
                        } else {
                            MainThreadPoster.runOnMainThread(adRequestData)
                            return
                        }
                    }
                    MainThreadPoster.runOnMainThread(adRequestData)
                } else {
                    // Below API 26 a locked keyguard routes the request through loadAd on a
                    // Dispatchers.Default coroutine instead of the main-thread poster.
                    if (keyguardManager.isKeyguardLocked()) {
                        CoroutineScope(Dispatchers.Default).launch {
                            loadAd(this@AdLoader, adRequestData)
                        }
                    } else {
                        MainThreadPoster.runOnMainThread(adRequestData)
                    }
                }
            }
        }
    }
}
