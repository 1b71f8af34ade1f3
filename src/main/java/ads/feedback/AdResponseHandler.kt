/*
 * Posted to the main looper by AdRequestCallback, it turns one AdResponseData into loader state.
 * It parses adJsonString, maps the design code to a DesignCategory and builds one NativeAdData per
 * parsed ad. It then stores the list, the iterator and aCookie on the loader, clears stored video
 * state when any ad carries VAST, sends mimp beacons, and finally notifies the listener and calls
 * finishRequest. Each error path notifies the listener and calls finishRequest with the response
 * and error before returning.
 */
package ads.feedback

import ad.sdk.core.AdLogger
import ads.model.AdErrorInfo
import ads.model.NativeAdData
import ads.network.AdResponseData
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.ad.parser.NativeAdParser
import app.text.StringUtils
import http.BeaconRequestData
import http.BeaconSender
import http.YahooRequestHeaders
import jp.co.weltalin.android.ads.data.DesignCategory
import jp.co.weltalin.android.ads.data.YJAdErrorCode
import prefs.AdPreferences

/**
 * Handles a successful ad response: parses native ad data, stores it in the loader,
 * clears stored video state, sends impression beacons, and notifies the ad listener.
 */
internal class AdResponseHandler(
    private val response: AdResponseData,
    private val loader: AdLoader,
    private val cylaLixJs: String?
) : Runnable {

    override fun run() {
        // A missing JSON string is parsed as empty; only a null parser result counts as a failure,
        // so an empty list goes on with no ads.
        val adJsonString = response.adJsonString ?: ""
        val nativeAdParser = NativeAdParser()
        val nativeAdDataList = nativeAdParser.parseNativeAds(adJsonString)
        if (nativeAdDataList == null) {
            val errorCode = YJAdErrorCode.FAILED_TO_PARSE_AD_JSON
            AdLogger.logWarning(errorCode.message)
            loader.notifyError(AdErrorInfo(errorCode.code, errorCode.message))
            loader.finishRequest(response, errorCode.code, errorCode.message)
            return
        }

        val designCode = response.designCategory
        var designCategoryEnum: DesignCategory? = null
        if (designCode != null) {
            // Matches by value; a code that fits none of the four is logged and leaves the
            // category null, while a null code stays null without a log.
            designCategoryEnum = when {
                designCode == DesignCategory.DEFAULT.value -> DesignCategory.DEFAULT
                designCode == DesignCategory.RECTANGLE.value -> DesignCategory.RECTANGLE
                designCode == DesignCategory.BAR.value -> DesignCategory.BAR
                designCode == DesignCategory.INFEED.value -> DesignCategory.INFEED
                else -> null
            }
            if (designCategoryEnum == null) {
                AdLogger.logDebug("Ad response has unknown DesignCategory: $designCode")
            }
        }

        // Every ad gets the response-level fields (cylaLixJs, ad unit id, ad type, design
        // category, request id, aCookie) plus its own parsed fields.
        val nativeAdList = ArrayList<NativeAdData>()
        for (data in nativeAdDataList) {
            val native = NativeAdData(
                cylaLixJs,
                data.verificationScripts,
                response.adUnitId,
                response.adType,
                designCategoryEnum,
                response.requestId,
                response.aCookie,
                data.title,
                data.description,
                data.displayText,
                data.displayUrl,
                data.lpUrl,
                data.adId,
                data.imageUrl,
                data.imageUrl,
                data.imageWidth,
                data.imageHeight,
                data.vast,
                data.feedbackData,
                data.imarkText,
                data.imarkOptoutUrl,
                data.principal,
                data.buttonText,
                data.price,
                data.badgeText,
                data.badgeType,
                data.ratingStars,
                data.ratingText,
                data.impsUrl,
                data.designCode,
                data.questions,
                data.transitionCode,
                data.exImpsUrl,
                data.isLogTarget,
                data.itemShownRatio,
                data.items,
                data.templateCode,
                data.fixedMediaImageUrl,
                data.fixedMediaLpUrl,
                data.ctaIsShown
            )
            // designOptions is assigned after construction because the constructor does not take
            // it.
            native.designOptions = data.designOptions
            nativeAdList.add(native)
        }

        // Loader state is set before the VAST check, so an empty ad unit id there still leaves
        // this list and iterator on the loader while the listener gets an error.
        loader.nativeAdList = nativeAdList
        loader.userAgent = response.aCookie
        loader.adIterator = nativeAdList.iterator()

        // Clear stored video state when VAST ads are included
        for (nativeAd in nativeAdList) {
            val vastXml = nativeAd.vast
            if (vastXml != null && !StringUtils.isEmpty(vastXml)) {
                val adUnitId = loader.adUnitId
                // This checks the loader's own adUnitId, not response.adUnitId.
                if (StringUtils.isEmpty(adUnitId)) {
                    val errorCode = YJAdErrorCode.AD_UNITID_RETURNED_BY_AD_SERVER_IS_NULL
                    AdLogger.logWarning(errorCode.message)
                    loader.notifyError(AdErrorInfo(errorCode.code, errorCode.message))
                    loader.finishRequest(response, errorCode.code, errorCode.message)
                    return
                } else {
                    val context = loader.context
                    // For each VAST ad, the video_adsdk file is wiped, every non-empty id stored
                    // for this ad unit is removed from the history file, and then the ad unit's
                    // entry is removed from the management file.
                    val launchPref = context.getSharedPreferences("video_adsdk", Context.MODE_PRIVATE)
                    launchPref.edit().clear().apply()
                    var pref: SharedPreferences? = context.getSharedPreferences(
                        "jp.co.weltalin.android.ads.sharedlib.video.management_id", Context.MODE_PRIVATE)
                    val pref2: SharedPreferences? = context.getSharedPreferences(
                        "jp.co.weltalin.android.ads.sharedlib.video.history", Context.MODE_PRIVATE)
                    val ids = AdPreferences.loadIds(pref, adUnitId)
                    for (id in ids) {
                        if (pref2 != null && !TextUtils.isEmpty(id)) {
                            pref2.edit().remove(id).apply()
                        }
                    }
                    if (pref != null && !TextUtils.isEmpty(adUnitId)) {
                        pref.edit().remove(adUnitId).apply()
                    }
                }
            }
        }

        // Send the response's mimp beacons
        val mimpsList = response.mimpsList
        // Empty URLs are skipped; the cookie comes from userAgent, which was just set to aCookie
        // above.
        if (!mimpsList.isEmpty()) {
            for (mimpUrl in mimpsList) {
                if (StringUtils.isEmpty(mimpUrl)) continue
                val headers = YahooRequestHeaders(mimpUrl)
                val cookie = loader.userAgent
                if (cookie != null) {
                    headers.cookie = cookie
                }
                val requestHeaders = headers.buildHeaders()
                val beaconData = BeaconRequestData(mimpUrl, requestHeaders, false)
                BeaconSender.send(beaconData)
            }
        }

        val adListener = loader.adListener
        if (adListener != null) {
            // Posting queues the callback behind this runnable, so finishRequest below has already
            // run when onAdLoadFinished is called.
            Handler(Looper.getMainLooper()).post { adListener.onAdLoadFinished() }
        }
        loader.finishRequest(response, null, null)
    }
}
